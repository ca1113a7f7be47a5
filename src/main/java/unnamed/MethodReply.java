package unnamed;

/**
 * The reply handed to a channel handler with each call.
 */
public interface MethodReply extends ResultCallback {
}
