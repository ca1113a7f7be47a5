/*
 * Estimates how many elements an iterable holds, so that a collection can be presized for them.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionSizing {
    // The size of a collection, or 10 for an iterable of unknown size.
    public static int sizeHint(Iterable iterable) {
        // Only a Collection reports an exact size; any other iterable gets the guess 10 without
        // being walked.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
