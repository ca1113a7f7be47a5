/*
 * Takes an Event and sends it on.
 */
package unnamed;

public interface Dispatcher {
    void dispatch(Event event);
}
