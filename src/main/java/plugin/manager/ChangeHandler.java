package plugin.manager;

/**
 * Extends Handler2 with dispatch, which takes an event and a callback.
 */
public interface ChangeHandler extends Handler2 {
    void dispatch(Event event, Events.Callback callback);
}
