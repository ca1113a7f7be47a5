/*
 * Receives a new playback speed.
 */
package unnamed;

public interface Observer {
    void setSpeed(float speed);
}
