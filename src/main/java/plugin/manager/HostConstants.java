/*
 * A single compile-time constant, passed as the package argument when EventReporter calls the
 * host.
 */
package plugin.manager;

public final class HostConstants {
    /** The name by which the plug-in calls the host: its package. */
    public static final String HOST_KEY = "com.qihoo.appstore.lite.plugin.manager";
}
