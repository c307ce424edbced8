/*
 * Implements RangeFinder by searching each delimiter from the same start and keeping the earliest
 * hit, returned as its index and the delimiter's length.
 */
package plugin.manager;

import java.util.List;

/**
 * Matches the nearest of several delimiters.
 */
public final class DelimiterRangeFinder implements RangeFinder {
    public final List<String> delimiters;
    public final boolean ignoreCase;

    public DelimiterRangeFinder(List<String> delimiters, boolean ignoreCase) {
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int[] find(CharSequence input, int from) {
        int[] nearest = null;
        for (String delimiter : delimiters) {
            int index = StringsKt.indexOf(input, delimiter, from, ignoreCase);
            // The strict < means that on a tie the delimiter listed first wins. With "&" and "&&"
            // at the same index, list order decides the match length.
            if (index != -1 && (nearest == null || index < nearest[0])) {
                nearest = new int[]{index, delimiter.length()};
            }
        }
        return nearest;
    }
}
