// Stand-in for the Firebase rollouts subscriber interface (no member is called).
package app.rollout;

public interface RolloutSubscriber {
}
