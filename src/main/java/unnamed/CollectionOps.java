/*
 * Provides small helpers over lists and iterables: de-duplicating into an ordered set, dropping
 * nulls, splitting into fixed-size chunks and taking the first element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class CollectionOps {
    // Keeps the first occurrence of each element, in iteration order.
    public static Set toSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) {
            // A repeat is ignored by LinkedHashSet, so an element keeps the position of its first
            // occurrence.
            set.add(item);
        }
        return set;
    }

    public static ArrayList filterNotNull(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    // Splits the list into runs of at most size elements; the last run may be shorter.
    public static ArrayList chunked(List list, int size) {
        ArrayList chunks = new ArrayList();
        // Five items with size 2 give [a,b], [c,d], [e]. An empty list gives no chunks at all.
        for (int start = 0; start < list.size(); start += size) {
            // Each subList is copied into its own ArrayList, so a chunk no longer depends on the
            // source list and later changes to the source neither affect it nor invalidate it.
            chunks.add(new ArrayList(list.subList(start, Math.min(start + size, list.size()))));
        }
        return chunks;
    }

    public static Object firstOrNull(List list) {
        // Answers null for an empty list, which looks the same as a list whose first element is
        // null.
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object first(List list) {
        // Unlike firstOrNull, an empty list is an error here.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
