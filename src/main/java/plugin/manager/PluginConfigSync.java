/*
 * Holds the parsed config in a volatile static, so a write made on the update thread is seen by
 * readers on other threads. loadCachedConfig restores the config from preferences. save replaces
 * it and writes the raw body back only when the body parses.
 */
package plugin.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the plug-in's current config, as fetched from the server and cached in the plugin_update
 * preferences.
 */
public final class PluginConfigSync {
    private static final String KEY_CONFIG = "plugin_config";
    public static volatile JSONObject config;

    public static void loadCachedConfig() {
        String body = preferences().getString(KEY_CONFIG, null);
        if (body != null) {
            apply(body);
        }
    }

    /** Keeps the body as the current config when it parses as JSON. */
    public static boolean apply(String body) {
        try {
            // The field is assigned only on success, so a body that fails to parse leaves the
            // previous config in place.
            config = new JSONObject(body);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Keeps the body as the current config and caches it, when it parses as JSON. */
    public static void save(String body) {
        if (apply(body)) {
            preferences().edit().putString(KEY_CONFIG, body).apply();
        }
    }

    private static SharedPreferences preferences() {
        // Needs AppContextHolder.appContext, so every call here must come after
        // PluginEntry.create.
        return AppContextHolder.appContext.getSharedPreferences("plugin_update", Context.MODE_PRIVATE);
    }
}
