/*
 * Carries no state; MediaProcessor passes an instance to DispatchHandler.
 */
package unnamed;

public final class ChannelConfig {
}
