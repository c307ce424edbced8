/*
 * Drives ListenerRegistrar against a real Registry while recording the states each subscriber
 * receives. Duplicate listeners must collapse and active listeners must survive removal. Removing
 * the last inactive listener must drop the subscriber's entry. A subscriber below priority five
 * must also be unsubscribed and told the current state.
 */
package plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistrarTest {
    private final Registry registry = new Registry();
    private final ListenerRegistrar registrar = new ListenerRegistrar(registry);

    private static class RecordingSubscriber extends Subscriber {
        final List<Object> states = new ArrayList<>();

        RecordingSubscriber(int priority) {
            super(priority);
        }

        @Override
        public void onState(Object state) {
            states.add(state);
        }
    }

    @Test
    public void listenerAddedTwiceIsKeptOnceAndActiveOneStays() {
        Subscriber subscriber = new RecordingSubscriber(2);
        Listener active = () -> true;
        registrar.addListener(subscriber, active);
        // The second add must not grow the set. A lambda has no equals of its own, so the same
        // instance counts as one element.
        registrar.addListener(subscriber, active);
        assertEquals(1, registry.listeners.get(subscriber).size());

        // The listener reports itself active, so the removal request must leave it in place.
        registrar.removeListener(subscriber, active);
        assertTrue(registry.listeners.get(subscriber).contains(active));
    }

    @Test
    public void lastListenerRemovalUnsubscribesOnlyBelowPriorityFive() {
        registry.state = "ready";
        RecordingSubscriber low = new RecordingSubscriber(2);
        // Priority 5 is expected to keep its subscription, while 2 falls below that threshold.
        RecordingSubscriber high = new RecordingSubscriber(5);
        registry.subscribers.add(low);
        registry.subscribers.add(high);
        Listener inactive = () -> false;
        // Each subscriber holds exactly one inactive listener, so removing it empties that
        // subscriber's set.
        registrar.addListener(low, inactive);
        registrar.addListener(high, inactive);

        registrar.removeListener(low, inactive);
        registrar.removeListener(high, inactive);

        assertNull(registry.listeners.get(low));
        assertFalse(registry.subscribers.contains(low));
        // The low subscriber receives the registry's state exactly once, when it is unsubscribed.
        assertEquals(List.of("ready"), low.states);
        assertNull(registry.listeners.get(high));
        assertTrue(registry.subscribers.contains(high));
        // The high subscriber stays subscribed and is never notified.
        assertTrue(high.states.isEmpty());
    }
}
