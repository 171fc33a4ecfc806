// Stand-in for an SDK provider piece (the files name it storage.ContextHolder): a provider that also
// gives its Context.
package storage;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
}
