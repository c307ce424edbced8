/*
 * Gives each test a fresh application and host object. Before every test it resets each static
 * cache the plug-in keeps, so binders, client info, provider, stat wrapper, channel, test mode or
 * config from one test cannot leak into the next.
 */
package plugin.manager;

import android.app.Application;

import com.qihoo.manage.ClientInfoManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Clears the plug-in's process-wide state, which Robolectric keeps between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected Application app;
    protected HostStandIn host;

    @Before
    public void resetPlugin() {
        app = RuntimeEnvironment.getApplication();
        host = new HostStandIn(app);
        AppContextHolder.plugins.clear();
        AppContextHolder.binders.clear();
        ClientInfoManager.clientInfo = null;
        // Cleared along with the binder table, since a cached provider would otherwise still
        // answer after its binder is gone.
        ProviderRegistry.INSTANCE.realtimeProvider = null;
        StatHolder.service = null;
        // Null rather than empty, so ChannelReader reads the meta-data again instead of keeping a
        // cached empty channel.
        ChannelReader.channel = null;
        NetworkState.testMode = false;
        PluginConfigSync.config = null;
    }
}
