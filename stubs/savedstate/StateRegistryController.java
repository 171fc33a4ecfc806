// Stand-in for AndroidX SavedStateRegistryController (androidx.savedstate; the files name it
// savedstate.StateRegistryController): the saved-state keeper of one owner. The app saves no state
// through it.
package savedstate;

public final class StateRegistryController {
    public StateRegistryController(StateRegistryOwner owner) {
    }
}
