package plugin.manager;

/** A source of index ranges in a text. */
public interface RangeSource {
}
