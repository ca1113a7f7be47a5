/*
 * Supplies a TaskResult on request; DispatchHandler hands it back through a TaskWrapper.
 */
package unnamed;

public interface TaskSource {
    TaskResult getResult();
}
