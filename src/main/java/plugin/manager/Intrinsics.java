package plugin.manager;

/**
 * Null checks and string concatenation used by the request builders.
 */
public final class Intrinsics {

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static String stringPlus(String self, Object other) {
        return self + other;
    }
}
