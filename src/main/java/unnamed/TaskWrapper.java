/*
 * Holds one untyped source, such as a TaskSource, for a handler to read.
 */
package unnamed;

public final class TaskWrapper {
    public final Object source;

    public TaskWrapper(Object source) {
        this.source = source;
    }
}
