/*
 * Converts microseconds to milliseconds by integer division, so 1999 µs gives 1 ms and negative
 * values round toward zero.
 */
package unnamed;

public abstract class TimeUtils {
    public static long usToMs(long timeUs) {
        return timeUs / 1000;
    }
}
