package plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.qihoo.appstore.plugin.manager.service.UpdateService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class UpdateServiceTest extends PluginTestBase {
    private HttpServer server;
    /**
     * These fields are shared between the test thread and the server's handler thread, so they are
     * volatile.
     */
    private volatile int requests;
    private volatile int status = 200;
    private volatile String body = "{\"plugins\":[1]}";
    private Intent intent;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/iservice/pluginStatus", exchange -> {
            requests++;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length passed is the UTF-8 byte count, not the character count, and the headers
            // must be sent before the body is written.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The real port is read back from the bound address because 0 was requested, and it is set
        // before host.start() runs the entry.
        ServerUrls.recommendBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        host.start();
        // This is the service intent that PluginEntry.create started during host.start().
        intent = shadowOf(app).getNextStartedService();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private UpdateService startService() throws Exception {
        UpdateService service = Robolectric.buildService(UpdateService.class, intent)
                .create().startCommand(0, 1).get();
        awaitUpdate();
        return service;
    }

    private static void awaitUpdate() throws Exception {
        // Blocks until the no-op task has run on the update executor, which the tests use as the
        // point where earlier update work is done.
        PluginUpdateTask.INSTANCE.executor.submit(() -> { }).get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("plugin_update", 0);
    }

    private void moveClockPastInterval() {
        // 7200001 ms is two hours (7,200,000 ms) plus 1 ms, so the stored last update looks just
        // past the interval.
        prefs().edit().putLong("last_update_time", System.currentTimeMillis() - 7200001L).commit();
    }

    @Test
    public void firstStartFetchesConfigAndRecheckRunsTwoHoursLater() throws Exception {
        UpdateService service = startService();

        assertEquals(1, requests);
        assertEquals(body, prefs().getString("plugin_config", null));
        assertEquals(body, PluginConfigSync.config.toString());
        // A pending message 1 on the handler is the scheduled recheck.
        assertTrue(service.updateHandler.hasMessages(1));

        body = "{\"plugins\":[2]}";
        moveClockPastInterval();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        awaitUpdate();
        assertEquals(2, requests);
        assertEquals(body, prefs().getString("plugin_config", null));
        assertTrue(service.updateHandler.hasMessages(1));
    }

    @Test
    public void notDueLoadsCacheAndFailedFetchKeepsIt() throws Exception {
        String cached = body;
        startService();
        // Clearing the in-memory config forces the second start to restore it from the
        // plugin_update preferences.
        PluginConfigSync.config = null;

        UpdateService second = startService();
        // The first start stored a recent update time, so the second start is not due and sends no
        // request.
        assertEquals(1, requests);
        assertEquals(cached, PluginConfigSync.config.toString());
        assertTrue(second.updateHandler.hasMessages(1));

        // A 500 with a new body checks that a failed fetch still counts as a request but leaves
        // the cached config in place.
        status = 500;
        body = "{\"plugins\":[3]}";
        moveClockPastInterval();
        second.checkUpdate();
        awaitUpdate();
        assertEquals(2, requests);
        assertEquals(cached, prefs().getString("plugin_config", null));
    }

    @Test
    public void createReportsServiceStartToHost() throws Exception {
        startService();

        assertEquals(Integer.valueOf(1), host.eventCounts.get("plugin_mgr_update_srv_init"));
        assertEquals("100", host.eventExtras.get("plugin_mgr_update_srv_init").getString("vc"));
    }
}
