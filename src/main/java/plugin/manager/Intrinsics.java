/*
 * Throws a NullPointerException that names the parameter, so a null argument is reported where it
 * enters.
 */
package plugin.manager;

/**
 * The null check of a parameter that must not be null.
 */
public final class Intrinsics {

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
