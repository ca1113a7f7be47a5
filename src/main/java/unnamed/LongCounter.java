/*
 * asMap returns this same map, not a copy, so a change made through either reference shows in
 * both.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts by id, in the order the ids were first put.
 */
public final class LongCounter extends LinkedHashMap<Long, Integer> {
    public Map asMap() {
        return this;
    }
}
