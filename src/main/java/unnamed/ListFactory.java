/*
 * Makes lists: a fixed one-element list, and a growable builder whose build step returns that same
 * object rather than a copy.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ListFactory {
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    public static ListAccumulator newBuilder() {
        return new ListAccumulator();
    }

    public static List build(ListAccumulator builder) {
        return builder;
    }
}
