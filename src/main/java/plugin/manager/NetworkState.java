/*
 * One static flag, false by default, that callers may also assign directly; isTestMode only
 * returns it.
 */
package plugin.manager;

/**
 * Switches the request builders between the test and the live servers.
 */
public final class NetworkState {
    public static boolean testMode = false;

    public static boolean isTestMode() {
        return testMode;
    }
}
