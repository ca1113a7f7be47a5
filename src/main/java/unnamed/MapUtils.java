/*
 * Is a varargs entry point to MapFactory.of for building an ordered map.
 */
package unnamed;

import java.util.Map;

public abstract class MapUtils {
    public static Map mapOf(KeyValue... pairs) {
        return MapFactory.of(pairs);
    }
}
