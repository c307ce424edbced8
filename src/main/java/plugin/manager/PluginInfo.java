/*
 * An immutable record of one plug-in's version, stored as the values of AppContextHolder.plugins.
 */
package plugin.manager;

/**
 * An installed plug-in as the host lists it.
 */
public class PluginInfo {
    public final int version;

    public PluginInfo(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
