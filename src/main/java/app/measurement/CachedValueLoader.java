/*
 * Fills a bounded cache, sized 20 through the superclass constructor, on a miss. The loader asks
 * the owning w2_2 store to refresh the key and then reads the result back out of the store's own
 * cache P.
 */
package app.measurement;

import app.measurement.w2_2;

import java.util.LinkedHashMap;

public final class CachedValueLoader extends t.f_2 {
    public final w2_2 owner;

    public CachedValueLoader(w2_2 owner) {
        super(20);
        this.owner = owner;
    }

    // Loads the entry for the key on a cache miss, reading the owner's current snapshot
    @Override
    public final Object a(Object obj) {
        String str = (String) obj;
        app.common.Preconditions.checkNotEmpty(str);
        w2_2 store = this.owner;
        store.q();
        app.common.Preconditions.checkNotEmpty(str);
        boolean enabled = store.G(str);
        com.google.android.gms.internal.measurement.w value = null;
        if (enabled) {
            // Uses the entry already held in N when the key is present with a non-null value;
            // otherwise it falls back to K for that key.
            if (store.N.containsKey(str) && store.N.getOrDefault(str, null) != null) {
                store.y(str, (com.google.android.gms.internal.measurement.q2_2) store.N.getOrDefault(str, null));
            } else {
                store.K(str);
            }
            t.f_2 cache = store.P;
            LinkedHashMap snapshot;
            // Copies P's map while holding its lock, so the lookup reads one consistent snapshot;
            // a key for which G is false, or one with no entry, yields null.
            synchronized (cache) {
                snapshot = new LinkedHashMap(cache.a);
            }
            value = (com.google.android.gms.internal.measurement.w) snapshot.get(str);
        }
        return value;
    }
}
