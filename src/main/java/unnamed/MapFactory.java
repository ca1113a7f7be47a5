/*
 * Builds insertion-ordered maps from key-value pairs, presized for their count.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapFactory {
    // Builds a map holding the pairs in their given order.
    public static Map of(KeyValue[] pairs) {
        LinkedHashMap map = new LinkedHashMap(capacityFor(pairs.length));
        for (KeyValue pair : pairs) {
            // A later pair with a repeated key replaces the earlier value but keeps the key's
            // first position.
            map.put(pair.key, pair.value);
        }
        return map;
    }

    // A HashMap capacity that holds the given number of entries without growing.
    public static int capacityFor(int expectedSize) {
        // 2 entries give a capacity of 3; 6 entries give 6 / 0.75 + 1 = 9, which stays under the
        // default load factor.
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }
}
