/*
 * Writes keyed values into a Sink, either as given or gathered into a single list, and forwards
 * authorisation errors to a listener.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;

public abstract class HandlerUtils {
    public static void appendValue(long key, Sink sink, Object value) {
        sink.write(key, value);
    }

    // Writes the elements of an array or an iterable as one packed entry.
    public static void appendPacked(long key, Sink sink, Object values) {
        ArrayList packed = new ArrayList();
        if (values instanceof Iterable) {
            for (Object value : (Iterable) values) {
                packed.add(value);
            }
        } else {
            // Any value that is not Iterable is read reflectively as an array, so primitive arrays
            // such as int[] work too; a value that is not an array makes Array.getLength throw
            // IllegalArgumentException.
            for (int index = 0; index < Array.getLength(values); index++) {
                packed.add(Array.get(values, index));
            }
        }
        sink.write(key, packed);
    }

    public static void notifyError(AuthListener listener, AuthError error) {
        listener.onError(error);
    }
}
