// Stand-in for AndroidX LifecycleObserver (androidx.lifecycle, lifecycle-common): marks a class
// that observes a Lifecycle.
package androidx.lifecycle;

public interface LifecycleObserver {
}
