/*
 * Two stateless helpers: a limit check that throws for negative values, and a direct substring
 * search over the text.
 */
package plugin.manager;

/**
 * String search helpers used to split query strings.
 */
public final class StringsKt {

    /**
     * Checks a split limit: zero means no limit, a negative one is rejected.
     */
    public static void requireNonNegativeLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    /**
     * The first index at or after startIndex where str occurs in the input, or -1.
     */
    public static int indexOf(CharSequence input, String str, int startIndex, boolean ignoreCase) {
        String text = input.toString();
        // A negative startIndex is clamped to 0. The loop stops once str would run past the end.
        // An empty str matches at once, provided startIndex is within the length.
        for (int i = Math.max(startIndex, 0); i + str.length() <= text.length(); i++) {
            // With ignoreCase set, characters are compared case-insensitively, one by one.
            if (text.regionMatches(ignoreCase, i, str, 0, str.length())) {
                return i;
            }
        }
        return -1;
    }
}
