/*
 * Holds a destination name, fixed when the object is built.
 */
package unnamed;

public final class Destination {
    public final String name;

    public Destination(String name) {
        this.name = name;
    }
}
