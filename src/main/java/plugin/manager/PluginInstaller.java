/*
 * A stateless singleton whose answer changes whenever LogConfig's flags are set again.
 */
package plugin.manager;

public final class PluginInstaller {
    public static final PluginInstaller INSTANCE = new PluginInstaller();

    /** Logging is on when the host runs in debug and allows logging. */
    public boolean isLogEnabled() {
        return LogConfig.isDebug && LogConfig.canLog;
    }
}
