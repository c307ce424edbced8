package plugin.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qihoo.appstore.plugin.manager.service.UpdateService;
import com.qihoo.manage.ClientInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, not part of the plug-in: under Robolectric it does the host's part with the
 * host stand-in, points the API at the server given as -Dapi.server, calls the entry, starts the
 * update service from the intent the entry sent and prints what the plug-in computed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        String server = System.getProperty("api.server", "http://127.0.0.1:8000/");
        ServerUrls.recommendBaseUrl = ServerUrls.testBaseUrl = ServerUrls.dataBaseUrl = ServerUrls.testDataBaseUrl = server;
        Application app = RuntimeEnvironment.getApplication();
        HostStandIn host = new HostStandIn(app);
        host.start();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        PluginUpdateTask.INSTANCE.executor.submit(() -> { }).get();

        System.out.println("client info: pkg=" + ClientInfoManager.getPkgName() + " vc=" + ClientInfoManager.getVersionCode()
                + " vn=" + ClientInfoManager.getVersionName() + " androidId=" + ClientInfoManager.getAndroidId()
                + " serial=" + ClientInfoManager.getSerialNum());
        System.out.println("log enabled: " + PluginInstaller.INSTANCE.isLogEnabled());
        System.out.println("plugin info url: " + ServerUrls.buildPluginInfoUrl(app.getPackageName(), false));
        System.out.println("plugin config: " + PluginConfigSync.config);
        System.out.println("events reported: " + host.eventCounts);
    }
}
