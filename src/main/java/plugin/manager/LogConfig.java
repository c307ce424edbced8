/*
 * Three static flags that stay false until configure sets all three together;
 * PluginInstaller.isLogEnabled reads the first two.
 */
package plugin.manager;

/**
 * The host's log switches.
 */
public final class LogConfig {
    public static boolean isDebug;
    public static boolean canLog;
    public static boolean isWriteLogFile;

    public static void configure(boolean debug, boolean log, boolean writeLogFile) {
        isDebug = debug;
        canLog = log;
        isWriteLogFile = writeLogFile;
    }
}
