/*
 * Produces a value from a MediaProcessor, as ValueSupplier does in the media tests.
 */
package unnamed;

public interface TaskSupplierMarker {
    Object get(MediaProcessor mediaProcessor);
}
