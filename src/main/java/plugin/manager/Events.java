/*
 * Only a namespace for the nested Callback interface; it holds no state or methods.
 */
package plugin.manager;

public final class Events {

    /** Called back once an event is handled. */
    public interface Callback {
    }
}
