package plugin.manager;

/** A handler of events. */
public interface EventHandler {
}
