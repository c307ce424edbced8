/*
 * Splits a text lazily into index ranges. Each iterator starts at startIndex, asks the finder for
 * the next match from searchFrom, returns the span before that match and moves past it. When no
 * match is left or the limit is reached, the last range runs to the end of the text, and current
 * is pushed past the length to stop iteration.
 */
package plugin.manager;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The ranges of a text between the matches of a finder, from startIndex on; empty pieces are kept.
 * A positive limit caps the number of ranges, the last one running to the end; 0 means no limit.
 */
public final class CharRangeSource implements RangeSource, Iterable<IndexRange> {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final RangeFinder finder;

    public CharRangeSource(CharSequence input, int startIndex, int limit, RangeFinder finder) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.finder = finder;
    }

    @Override
    public Iterator<IndexRange> iterator() {
        return new Iterator<IndexRange>() {
            private int current = startIndex;
            private int searchFrom = startIndex;
            private int count = 0;

            @Override
            public boolean hasNext() {
                // The <= lets a text that ends in a delimiter still yield one final empty range
                // starting at its length.
                return current <= input.length();
            }

            @Override
            public IndexRange next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                count++;
                // count rises before the test. With limit 2, the second call skips the search and
                // returns the rest; with limit 1, the first call returns the whole tail.
                int[] match = (limit > 0 && count >= limit) || searchFrom > input.length()
                        ? null : finder.find(input, searchFrom);
                if (match == null) {
                    // For "a&&b", the third call finds nothing from index 3 and returns 3..3,
                    // which is "b". For "a&", it returns 2..1, an empty last piece.
                    IndexRange range = new IndexRange(current, input.length() - 1);
                    current = input.length() + 1;
                    return range;
                }
                IndexRange range = new IndexRange(current, match[0] - 1);
                current = match[0] + match[1];
                // After a zero-length match, current equals match[0], so a search from there would
                // find the same match again forever. Stepping one past forces progress.
                searchFrom = current + (match[1] == 0 ? 1 : 0);
                return range;
            }
        };
    }
}
