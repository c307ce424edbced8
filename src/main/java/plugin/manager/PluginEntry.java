/*
 * Stores both contexts first, since the code here reaches Android only through AppContextHolder.
 * It then initialises logging and starts the update service.
 */
package plugin.manager;

import android.content.Context;

import com.qihoo.appstore.plugin.manager.service.UpdateService;
import com.qihoo.manage.ClientInfoManager;

/**
 * The plug-in's entry, called by the host once it has registered its plug-ins and binders.
 */
public final class PluginEntry {

    public static void create(Context context) {
        // The application context is kept separately from the caller's, and the preferences are
        // opened from it.
        AppContextHolder.appContext = context.getApplicationContext();
        AppContextHolder.context = context;
        ClientInfoManager.initLogUtils();
        UpdateService.startUpdateService(context);
    }
}
