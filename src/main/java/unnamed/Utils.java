/*
 * Static helper that tells a missing key apart from a real one.
 */
package unnamed;

public abstract class Utils {
    // True for a null or empty key.
    public static boolean test(String key) {
        return key == null || key.isEmpty();
    }
}
