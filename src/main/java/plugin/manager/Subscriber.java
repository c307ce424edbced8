/*
 * A base class with a priority fixed at construction; subclasses decide what onState does with
 * each state.
 */
package plugin.manager;

/**
 * Receives the registry's state.
 */
public abstract class Subscriber {
    public final int priority;

    protected Subscriber(int priority) {
        this.priority = priority;
    }

    public abstract void onState(Object state);
}
