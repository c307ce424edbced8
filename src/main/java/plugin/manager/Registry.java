/*
 * Shared state with no locking: each subscriber's listener set, the subscribed set and the last
 * state. unsubscribe leaves the subscriber's listener entry alone.
 */
package plugin.manager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each subscriber's listeners, the subscribed subscribers and the current state.
 */
public class Registry {
    public final HashMap<Subscriber, HashSet<Listener>> listeners = new HashMap<>();
    public final Set<Subscriber> subscribers = new HashSet<>();
    public Object state;

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void notifyState(Subscriber subscriber, Object state) {
        subscriber.onState(state);
    }
}
