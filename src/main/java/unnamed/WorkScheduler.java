/*
 * Schedules upload work for a destination with an attempt number and a force flag.
 */
package unnamed;

public interface WorkScheduler {
    void schedule(Destination destination, int attempt, boolean force);
}
