/*
 * Keeps plugin updates on a two-hour cycle in a background started service. Each start command
 * runs checkUpdate, which compares the current time with the last update time stored in the
 * "plugin_update" preferences. If the gap is larger than the interval, it stores a new time and
 * schedules a PluginUpdateTask; otherwise it loads the cached PluginConfigSync data. It then posts
 * message 1, delayed by the same interval, to a main-looper UpdateHandler. Callers start the
 * service through startUpdateService, and onCreate reports an init event.
 */
package com.qihoo.appstore.plugin.manager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import plugin.manager.AppContextHolder;
import plugin.manager.EventReporter;
import plugin.manager.Intrinsics;
import plugin.manager.PluginConfigSync;
import plugin.manager.PluginInstaller;
import plugin.manager.PluginUpdateTask;
import plugin.manager.UpdateHandler;

public final class UpdateService extends Service {
    /**
     * Built in the constructor with this service and the main looper, so its delayed messages are
     * handled on the main thread.
     */
    public final Handler updateHandler;
    public final long updateIntervalMs;

    public UpdateService() {
        // 3,600,000 ms is one hour, so this is 7,200,000 ms (two hours). It serves both as the
        // staleness threshold and as the re-arm delay.
        updateIntervalMs = 3600000L * 2;
        Looper mainLooper = Looper.getMainLooper();
        updateHandler = new UpdateHandler(this, mainLooper);
    }

    public final void checkUpdate() {
        SharedPreferences sp = AppContextHolder.appContext.getSharedPreferences("plugin_update", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // The default of 0 means that on first run the gap is the whole epoch time, so the update
        // branch is taken.
        long lastUpdate = sp.getLong("last_update_time", 0L);

        PluginInstaller.INSTANCE.isLogEnabled();

        // Math.abs lets a clock moved back by more than two hours also count as stale. Example:
        // last at 10:00 and now at 11:00 gives 3,600,000, which is not above 7,200,000, so the
        // cached config is used.
        if (Math.abs(now - lastUpdate) > updateIntervalMs) {
            PluginInstaller.INSTANCE.isLogEnabled();
            // The new time is written before the update is scheduled. apply() writes
            // asynchronously.
            sp.edit().putLong("last_update_time", System.currentTimeMillis()).apply();
            PluginUpdateTask.INSTANCE.scheduleUpdate();
        } else {
            PluginInstaller.INSTANCE.isLogEnabled();
            PluginConfigSync.loadCachedConfig();
        }

        // Re-arm the periodic check if none is pending
        if (!updateHandler.hasMessages(1)) {
            updateHandler.sendEmptyMessageDelayed(1, updateIntervalMs);
        }
    }

    public static final void startUpdateService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent();
        // Explicit component by package and class name, so the intent targets exactly this service
        // class in that package.
        intent.setClassName("com.qihoo.appstore.lite.plugin.manager",
                "com.qihoo.appstore.plugin.manager.service.UpdateService");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        PluginInstaller.INSTANCE.isLogEnabled();
        super.onCreate();

        Bundle extra = new Bundle();
        extra.putString("vc", "100");
        // Init event with a fixed "vc" extra of "100".
        EventReporter.report("plugin_mgr_update_srv_init", extra, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PluginInstaller.INSTANCE.isLogEnabled();
        checkUpdate();
        // The restart behaviour comes from Service's default return value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
