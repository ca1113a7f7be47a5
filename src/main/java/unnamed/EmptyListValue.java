/*
 * Every index is out of range because size is 0, and AbstractList's add and set throw
 * UnsupportedOperationException, so the list stays empty.
 */
package unnamed;

import java.util.AbstractList;

/**
 * The shared immutable empty list.
 */
public final class EmptyListValue extends AbstractList {
    public static final EmptyListValue INSTANCE = new EmptyListValue();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
