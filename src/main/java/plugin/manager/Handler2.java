package plugin.manager;

/** A handler of events. */
public interface Handler2 {
}
