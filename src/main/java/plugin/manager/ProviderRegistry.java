/*
 * Lazily turns the binder that plug-in "main" registered as IRealtimeProvider into a
 * RealtimeProvider and keeps it in the singleton's public field.
 */
package plugin.manager;

import android.os.IBinder;

/**
 * Finds the host's realtime provider and keeps it once found.
 */
public final class ProviderRegistry {
    public static final ProviderRegistry INSTANCE = new ProviderRegistry();

    public RealtimeProvider realtimeProvider;

    public RealtimeProvider getRealtimeProvider() {
        // Only a non-null result is cached, so a failed lookup is retried on the next call.
        // Setting the field to null forces a new lookup.
        if (realtimeProvider == null) {
            IBinder binder = AppContextHolder.getBinder("main", "IRealtimeProvider");
            if (binder != null) {
                realtimeProvider = RealtimeProvider.Stub.asInterface(binder);
            }
        }
        return realtimeProvider;
    }
}
