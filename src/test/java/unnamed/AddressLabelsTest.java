/*
 * Checks that a known address type name maps to its code with an empty label. An unknown name maps
 * to code 0 and keeps the given label, or falls back to the name itself when the label is null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AddressLabelsTest {
    @Test
    public void mapsTypeNamesToCodesAndLabels() {
        assertPair(2, "", AddressLabels.toTypeAndLabel("work", "x"));
        assertPair(0, "Dock", AddressLabels.toTypeAndLabel("boat", "Dock"));
        assertPair(0, "boat", AddressLabels.toTypeAndLabel("boat", null));
        // The map's string form lists codes 1 to 3 in ascending order.
        assertEquals("{1=home, 2=work, 3=other}", AddressLabels.LABELS_BY_TYPE.toString());
    }

    private static void assertPair(int type, String label, KeyValue pair) {
        assertEquals(type, pair.key);
        assertEquals(label, pair.value);
    }
}
