/*
 * Maps one object to another.
 */
package unnamed;

public interface Filter {
    Object apply(Object object);
}
