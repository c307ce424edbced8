/*
 * Finds the binder that plug-in "main" registered as IStatWrapper, caches its interface in
 * StatHolder, and sends the event as a Bundle through callMethod, tagged with
 * HostConstants.HOST_KEY.
 */
package plugin.manager;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Hands events to the host's stat wrapper; without a host nothing is sent.
 */
public final class EventReporter {

    public static void report(String key, Bundle extras, int count) {
        // A null cache is retried on every call, so a binder registered later is still picked up.
        if (StatHolder.service == null) {
            IBinder binder = AppContextHolder.getBinder("main", "IStatWrapper");
            if (binder != null) {
                StatHolder.service = StatService.Stub.asInterface(binder);
            }
        }
        if (StatHolder.service == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("KEY_EVENT_ID", key);
        args.putBundle("KEY_EVENT_EXTRA", extras);
        args.putInt("KEY_EVENT_COUNT", count);
        try {
            // Remote and runtime failures are swallowed, so the caller never learns whether the
            // event arrived.
            StatHolder.service.callMethod("METHOD_ON_EVENT", HostConstants.HOST_KEY, args);
        } catch (Exception e) {
            // the event is lost when the host fails
        }
    }
}
