/*
 * Holds a plain boolean that starts false; nothing here synchronizes access to it.
 */
package unnamed;

/**
 * Set once a job has been answered, so that it is answered once only.
 */
public final class DoneFlag {
    public boolean done;
}
