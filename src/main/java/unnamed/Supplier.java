/*
 * Takes one object to act on and returns nothing.
 */
package unnamed;

public interface Supplier {
    void handle(Object object);
}
