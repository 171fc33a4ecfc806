// Stand-in for the Mobile Ads OnUserEarnedRewardListener (R8 name m_2); no reward is ever earned.
package s5;

public interface m_2 {
    void h();
}
