/*
 * Adds no state; the piece of text a range covers is substring(first, last + 1).
 */
package plugin.manager;

/** A range of indices in a text; empty when last is first - 1. */
public final class IndexRange extends IndexProgression {

    public IndexRange(int first, int last) {
        super(first, last);
    }
}
