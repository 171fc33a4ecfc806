// Stand-in for AndroidX ActivityResultLauncher (androidx.activity.result): starts what its contract
// describes for the activity that registered it; the result comes back to the callback.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
