// Stand-in for AndroidX FragmentStore (androidx.fragment.app): the fragments a FragmentManager has
// added, in the order they were added.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public final class FragmentStore {
    final ArrayList<Fragment> added = new ArrayList<>();

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }
}
