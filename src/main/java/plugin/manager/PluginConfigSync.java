package plugin.manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the plug-in's current config, as fetched from the server and cached in the plugin_update
 * preferences.
 */
public final class PluginConfigSync {
    public static final String KEY_CONFIG = "plugin_config";
    public static volatile JSONObject config;

    public static void loadCachedConfig() {
        String body = AppContextHolder.appContext.getSharedPreferences("plugin_update", Context.MODE_PRIVATE)
                .getString(KEY_CONFIG, null);
        if (body != null) {
            apply(body);
        }
    }

    /** Keeps the body as the current config when it parses as JSON. */
    public static boolean apply(String body) {
        try {
            config = new JSONObject(body);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
