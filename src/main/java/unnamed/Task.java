/*
 * Exposes a single clearLogs operation that returns an Object; what it clears depends on the
 * implementing class.
 */
package unnamed;

public interface Task {
    Object clearLogs();
}
