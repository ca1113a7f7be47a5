/*
 * Copies an array into a new growable ArrayList that no longer depends on the array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class MutableListFactory {
    public static ArrayList of(Object[] elements) {
        return new ArrayList(Arrays.asList(elements));
    }
}
