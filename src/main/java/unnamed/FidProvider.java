/*
 * Supplies the installation id as a string.
 */
package unnamed;

public interface FidProvider {
    String getId();
}
