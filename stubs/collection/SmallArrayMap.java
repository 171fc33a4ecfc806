// Stand-in for AndroidX androidx.collection.ArrayMap (the app's build names it collection.SmallArrayMap
// and collection.KeyedMap): a plain Map, here over java.util.HashMap.
package collection;

import java.util.HashMap;

public class SmallArrayMap<K, V> extends HashMap<K, V> {
}
