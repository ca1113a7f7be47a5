/*
 * Handles one channel method call and answers it through the reply; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Callback {
    void onMethodCall(TaskArgs call, MethodReply result) throws IOException;
}
