/*
 * A single query, asked when something requests a listener's removal.
 */
package plugin.manager;

public interface Listener {
    /** An active listener is not removed. */
    boolean isActive();
}
