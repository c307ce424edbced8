/*
 * Only a namespace for Registrar, whose two calls both take the subscriber that owns the listener.
 */
package plugin.manager;

public final class ListenerHub {

    /** Adds and removes a subscriber's listeners. */
    public interface Registrar {
        void addListener(Subscriber subscriber, Listener listener);

        void removeListener(Subscriber subscriber, Listener listener);
    }
}
