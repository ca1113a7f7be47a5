package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger, which is not available here. Handlers are kept by
 * channel name; call() hands a method call to its channel's handler with a Reply that records the
 * answer; send() keeps the events sent to the Dart side, in order, for whoever plays the Dart side.
 */
public final class EngineMessenger {
    public final Map handlers = new HashMap();
    public final List events = new ArrayList();

    public void setMethodCallHandler(String channel, Callback handler) {
        this.handlers.put(channel, handler);
    }

    public Reply call(String channel, String method, Object arguments) throws IOException {
        Reply reply = new Reply();
        Callback handler = (Callback) this.handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            // The handler runs at once on the calling thread, whereas Flutter delivers calls from
            // Dart asynchronously.
            handler.onMethodCall(new TaskArgs(method, arguments), reply);
        }
        return reply;
    }

    // An event for the Dart side, sent on the main thread: the channel, then the method call it carries.
    public void send(String channel, String method, Object arguments) {
        // Events are only recorded here, never delivered anywhere, unlike Flutter, which passes
        // them on to the Dart side.
        this.events.add(new KeyValue(channel, new TaskArgs(method, arguments)));
    }

    /**
     * Records the answer to one call: outcome is null until it comes, then "success", "error" or
     * "notImplemented"; value is the result or the error code.
     */
    public static final class Reply implements MethodReply {
        public volatile String outcome;
        public Object value;
        public String message;

        @Override
        public void success(Object result) {
            this.value = result;
            this.outcome = "success";
        }

        @Override
        public void error(String code, String message, Object details) {
            this.value = code;
            this.message = message;
            this.outcome = "error";
        }

        @Override
        public void notImplemented() {
            this.outcome = "notImplemented";
        }

        @Override
        public String toString() {
            return this.outcome + (this.value != null ? " " + this.value : "") + (this.message != null ? " (" + this.message + ")" : "");
        }
    }
}
