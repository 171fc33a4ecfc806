// Stand-in for AndroidX SavedStateRegistryOwner (androidx.savedstate; the files name it
// savedstate.StateRegistryOwner): a lifecycle owner that can save state.
package savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface StateRegistryOwner extends LifecycleOwner {
}
