// Stand-in for Guava ImmutableMap (also named app.collect.ImmutableList for its EMPTY instance): a
// map that cannot be changed.
package app.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ReadOnlyMap<K, V> extends AbstractMap<K, V> {
    public static final ReadOnlyMap EMPTY = new ReadOnlyMap(Collections.emptyMap());

    private final Map<K, V> entries;

    private ReadOnlyMap(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
