package plugin.manager;

/**
 * Extends EventHandler with dispatch, which takes an event and a callback.
 */
public interface ChangeHandler extends EventHandler {
    void dispatch(Event event, Events.Callback callback);
}
