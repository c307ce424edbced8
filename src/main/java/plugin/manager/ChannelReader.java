/*
 * Reads the manifest meta-data through the package manager of AppContextHolder.context and caches
 * the value in a static field. Later calls skip the lookup unless reload is set.
 */
package plugin.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the channel that the plug-in ships as manifest meta-data, once, and keeps it.
 */
public final class ChannelReader {
    public static String channel;

    public static String readChannel(String key, boolean reload) {
        if (channel == null || reload) {
            String value = null;
            try {
                Context context = AppContextHolder.context;
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                value = metaData != null ? metaData.getString(key) : null;
            } catch (Exception e) {
                // no channel
            }
            // A failure, a missing key or a null context all store the empty string rather than
            // null. The cache then counts as filled, and the lookup is not retried without reload.
            channel = value != null ? value : "";
        }
        return channel;
    }
}
