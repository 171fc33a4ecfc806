// Stand-in for AndroidX DefaultLifecycleObserver (androidx.lifecycle, lifecycle-common; the files
// name it androidx.lifecycle.e_2): one call per lifecycle step of the observed owner.
package androidx.lifecycle;

public interface DefaultLifecycleObserver extends LifecycleObserver {
    default void onCreate(LifecycleOwner owner) {
    }

    default void onStart(LifecycleOwner owner) {
    }

    default void onResume(LifecycleOwner owner) {
    }

    default void onPause(LifecycleOwner owner) {
    }

    default void onStop(LifecycleOwner owner) {
    }

    default void onDestroy(LifecycleOwner owner) {
    }
}
