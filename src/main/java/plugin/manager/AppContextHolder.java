/*
 * Static tables that the rest of the code reads: the two contexts set by the entry, plug-ins keyed
 * by package name, and a two-level binder map keyed first by plug-in and then by name.
 */
package plugin.manager;

import android.content.Context;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the plug-in to its host: the host's context, its installed plug-ins by package name and the
 * binders it registered per plug-in and name. The host fills the tables before it calls the entry.
 */
public final class AppContextHolder {
    public static Context appContext;
    public static Context context;
    public static final Map<String, PluginInfo> plugins = new HashMap<>();
    public static final Map<String, Map<String, IBinder>> binders = new HashMap<>();

    public static PluginInfo findPlugin(String pkgName) {
        return plugins.get(pkgName);
    }

    public static IBinder getBinder(String plugin, String name) {
        Map<String, IBinder> pluginBinders = binders.get(plugin);
        // A plug-in with no binder map yields null rather than throwing, so callers only need to
        // test the result.
        return pluginBinders != null ? pluginBinders.get(name) : null;
    }
}
