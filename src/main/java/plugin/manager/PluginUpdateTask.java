/*
 * scheduleUpdate queues update on one background thread, so fetches never overlap and run in
 * submission order. update opens the plugin status URL and reads the whole body only on HTTP 200.
 * It then hands the body, decoded as UTF-8, to PluginConfigSync.save, which parses and caches it.
 */
package plugin.manager;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the plugin config from the server off the main thread and caches it; on any failure the
 * cache stays as it was.
 */
public final class PluginUpdateTask {
    public static final PluginUpdateTask INSTANCE = new PluginUpdateTask();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void scheduleUpdate() {
        executor.execute(this::update);
    }

    void update() {
        try {
            HttpURLConnection connection = (HttpURLConnection) ServerUrls.buildPluginStatusUrl().openConnection();
            try {
                // Any answer other than 200 returns early, and the finally block still
                // disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                // The charset-name overload decodes the whole buffer as UTF-8 in one step.
                PluginConfigSync.save(body.toString(StandardCharsets.UTF_8.name()));
            } finally {
                // Runs on every exit path, including the early return and exceptions, so the
                // connection is always released.
                connection.disconnect();
            }
        } catch (Exception e) {
            // the cached config stays
        }
    }
}
