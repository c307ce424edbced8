package plugin.manager;

/**
 * Finds the next match in a text.
 */
public interface RangeFinder {
    /** The index and length of the first match at or after from, or null when there is none. */
    int[] find(CharSequence input, int from);
}
