/*
 * Holds one value of any type, fixed when the object is built.
 */
package unnamed;

public final class Binding {
    public final Object value;

    public Binding(Object value) {
        this.value = value;
    }
}
