/*
 * Checks that host.start() runs the entry: both context slots must hold the application. The next
 * started service must be the update service component in the host's package.
 */
package plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class PluginEntryTest extends PluginTestBase {

    @Test
    public void entryJoinsHostAndStartsUpdateService() throws Exception {
        host.start();

        // assertSame holds because the test application is its own application context.
        assertSame(app, AppContextHolder.appContext);
        assertSame(app, AppContextHolder.context);
        // Robolectric records started services instead of running them, so the intent can be
        // inspected here.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.qihoo.appstore.lite.plugin.manager", intent.getComponent().getPackageName());
        assertEquals("com.qihoo.appstore.plugin.manager.service.UpdateService", intent.getComponent().getClassName());
    }
}
