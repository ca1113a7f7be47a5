/*
 * Wraps a fixed value together with a kind number: get always returns that value whatever
 * processor is passed. The three-argument constructor always sets kind 2 and ignores the source
 * and the long.
 */
package unnamed;

public final class ValueSupplier implements TaskSupplierMarker, Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ValueSupplier(RequestSource source, Object value, long l) {
        this.kind = 2;
        this.value = value;
    }

    @Override
    public final Object get(MediaProcessor mediaProcessor) {
        return this.value;
    }

    @Override
    public final void handle(Object object) {
        ((Request)object).getClass();
    }
}
