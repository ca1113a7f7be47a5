/*
 * Parses whole numbers from text, answering null instead of throwing.
 */
package unnamed;

public abstract class LongParsers {
    // The number, or null where the text is not one.
    public static Integer parseInt(String text) {
        try {
            // Null text and out-of-range text such as "3000000000" also throw
            // NumberFormatException, so both answer null.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
