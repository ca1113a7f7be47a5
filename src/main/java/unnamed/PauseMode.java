/*
 * Lists three pause behaviours: none, pause, and pause then resume.
 */
package unnamed;

public enum PauseMode {
    NONE,
    PAUSE,
    PAUSE_RESUME
}
