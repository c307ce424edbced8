/*
 * An immutable pair of inclusive bounds with no checks, so last may lie below first.
 */
package plugin.manager;

/** Indices from first to last, both included. */
public class IndexProgression {
    public final int first;
    public final int last;

    public IndexProgression(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
