package plugin.manager;

/** An event to dispatch. */
public interface Event {
}
