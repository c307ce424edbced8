/*
 * Wraps a range source as an Iterable whose iterator comes from casting the source to
 * CharRangeSource.
 */
package plugin.manager;

import java.util.Iterator;

public final class RangeSequence implements Iterable, RangeIterableMarker {

    public final RangeSource source;

    public RangeSequence(RangeSource source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return ((CharRangeSource) source).iterator();
    }
}
