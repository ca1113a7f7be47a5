/*
 * Holds an int of option flags, fixed when the object is built.
 */
package unnamed;

public final class FormatOptions {
    public final int flags;

    public FormatOptions(int flags) {
        this.flags = flags;
    }
}
