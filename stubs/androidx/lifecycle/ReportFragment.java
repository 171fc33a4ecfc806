// Stand-in for AndroidX lifecycle-runtime ReportFragment: the invisible framework fragment added
// to every activity by the lifecycle dispatcher; this stand-in reports nothing.
package androidx.lifecycle;

public class ReportFragment extends android.app.Fragment {
    public ReportFragment() {
    }
}
