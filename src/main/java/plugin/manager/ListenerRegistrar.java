/*
 * Keeps the registry's per-subscriber listener sets. Adding creates a subscriber's set on first
 * use. Removing an inactive listener drops the set once it is empty, and also unsubscribes
 * low-priority subscribers.
 */
package plugin.manager;

import java.util.HashSet;

public class ListenerRegistrar implements ListenerHub.Registrar {

    public final Registry registry;

    public ListenerRegistrar(Registry registry) {
        this.registry = registry;
    }

    @Override
    public void removeListener(Subscriber subscriber, Listener listener) {
        // Active listeners are left registered, so the call does nothing for them.
        if (!listener.isActive()) {
           HashSet<Listener> listeners = registry.listeners.get(subscriber);
           if (listeners == null) {
              return;
           }

            if (listeners.remove(listener) && listeners.isEmpty()) {
                registry.listeners.remove(subscriber);

                // Only subscribers below priority 5 are unsubscribed and given the registry's
                // current state; others keep their subscription with no listeners.
                if (subscriber.priority < 5) {
                    registry.unsubscribe(subscriber);
                    registry.notifyState(subscriber, registry.state);
                }
            }
        }
    }

    @Override
    public void addListener(Subscriber subscriber, Listener listener) {
        if (registry.listeners.get(subscriber) == null) {
            registry.listeners.put(subscriber, new HashSet<>());
        }

        registry.listeners.get(subscriber).add(listener);
    }
}
