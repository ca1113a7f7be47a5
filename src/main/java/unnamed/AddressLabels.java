/*
 * Converts between numeric address type codes and their text labels. The static block builds two
 * lookup maps once: codes 1 to 3 map to "home", "work" and "other", and the reverse map also sends
 * "custom" to 0. toTypeAndLabel reads the reverse map. A known label yields its code and an empty
 * label, and anything else yields code 0 with a label kept.
 */
package unnamed;

import java.util.Map;

public abstract class AddressLabels {
    public static final Map LABELS_BY_TYPE;
    public static final Map TYPES_BY_LABEL;

    static {
        KeyValue[] byLabel = new KeyValue[4];
        KeyValue[] byType = new KeyValue[3];
        Integer home = 1;
        byType[0] = new KeyValue(home, "home");
        Integer work = 2;
        byType[1] = new KeyValue(work, "work");
        Integer other = 3;
        byType[2] = new KeyValue(other, "other");
        LABELS_BY_TYPE = MapFactory.of(byType);
        byLabel[0] = new KeyValue("home", home);
        byLabel[1] = new KeyValue("work", work);
        byLabel[2] = new KeyValue("other", other);
        Integer custom = 0;
        byLabel[3] = new KeyValue("custom", custom);
        TYPES_BY_LABEL = MapFactory.of(byLabel);
    }

    // Maps a type name to its type code; unknown names count as custom and keep their label.
    public static KeyValue toTypeAndLabel(String typeName, String customLabel) {
        Map typesByLabel = AddressLabels.TYPES_BY_LABEL;
        Integer type = (Integer) typesByLabel.get(typeName);
        int typeCode;
        if (type != null) {
            typeCode = type;
        } else {
            typeCode = 0;
        }

        // Examples: ("work", "x") gives (2, ""); ("garage", null) gives (0, "garage"); ("custom",
        // "Cabin") gives (0, "Cabin").
        if (typeCode == 0) {
            if (customLabel != null) {
                typeName = customLabel;
            }
        } else {
            typeName = "";
        }

        return new KeyValue(typeCode, typeName);
    }
}
