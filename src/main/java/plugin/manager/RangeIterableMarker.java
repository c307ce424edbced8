package plugin.manager;

/** Marks an iterable of index ranges. */
public interface RangeIterableMarker {
}
