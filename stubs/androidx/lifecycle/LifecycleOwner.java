// Stand-in for AndroidX LifecycleOwner (androidx.lifecycle, lifecycle-common; the files name it
// androidx.lifecycle.s_2): something with a Lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
