/*
 * Checks that ClientInfoManager's getters report the device and package values the host supplies.
 * The getters must stay empty until the host registers and fill in afterwards. A bad or missing
 * answer from the realtime provider must not be cached. The log switches must follow the host and
 * fall back to false once it is gone.
 */
package plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qihoo.manage.ClientInfoManager;

import org.junit.Test;

import java.util.Collections;

public class ClientInfoManagerTest extends PluginTestBase {

    @Test
    public void clientInfoComesFromHostDevice() throws Exception {
        // The permission and the IMEI are set through Robolectric shadows before start, so the
        // IMEI lookup has a value to return.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        host.start();

        assertEquals(app.getPackageName(), ClientInfoManager.getPkgName());
        assertEquals("100", ClientInfoManager.getVersionCode());
        assertEquals("1.0.0", ClientInfoManager.getVersionName());
        assertEquals("861234567890123", ClientInfoManager.getIMEI());
        // Ties ClientInfoManager's IMEI hash to DeviceInfo.md5 of the same IMEI.
        assertEquals(DeviceInfo.md5("861234567890123"), ClientInfoManager.getIMEIMd5());
        assertEquals("a1b2c3", ClientInfoManager.getAndroidId());
    }

    @Test
    public void withoutHostGettersAreEmptyUntilHostAnswers() throws Exception {
        // Only the entry runs here and no binder is registered. The getters are therefore expected
        // to return empty strings and cache nothing.
        PluginEntry.create(app);
        assertEquals("", ClientInfoManager.getPkgName());
        assertEquals("", ClientInfoManager.getIMEIMd5());
        assertNull(ClientInfoManager.clientInfo);

        // Registering afterwards must be enough: the getter picks up the host without a restart,
        // which shows that the empty answer was not cached.
        host.register();
        assertEquals(app.getPackageName(), ClientInfoManager.getPkgName());
    }

    @Test
    public void answerThatIsNotJsonOrLacksTheResultIsNotCached() {
        for (String answer : new String[] {"not json", null}) {
            // Cleared each round so that ProviderRegistry builds a fresh interface for the new
            // stub instead of reusing the previous one.
            ProviderRegistry.INSTANCE.realtimeProvider = null;
            // The stub goes in as the main plug-in's IRealtimeProvider binder, the key that
            // ProviderRegistry looks up.
            AppContextHolder.binders.put("main", Collections.singletonMap("IRealtimeProvider", HostStandIn.remote(new RealtimeProvider.Stub() {
                @Override
                public Bundle invoke(String method, String key, Bundle param) {
                    Bundle result = new Bundle();
                    // A null answer stands for a result bundle with no KEY_HOST_RESULT at all.
                    if (answer != null) {
                        result.putString("KEY_HOST_RESULT", answer);
                    }
                    return result;
                }
            })));

            // Both cases must yield null and leave the cached client info unset.
            assertNull(ClientInfoManager.getClientInfo());
            assertNull(ClientInfoManager.clientInfo);
        }
    }

    @Test
    public void logSwitchesComeFromHostAndAreOffWithoutIt() throws Exception {
        host.canLog = true;
        host.isDebug = true;
        host.writeLogFile = true;
        host.start();
        assertTrue(LogConfig.isDebug && LogConfig.canLog && LogConfig.isWriteLogFile);
        assertTrue(PluginInstaller.INSTANCE.isLogEnabled());

        // Turning the host flag off and calling initLogUtils again must clear canLog, so the flags
        // are expected to be read again on each call.
        host.canLog = false;
        ClientInfoManager.initLogUtils();
        assertFalse(LogConfig.canLog);
        assertFalse(PluginInstaller.INSTANCE.isLogEnabled());

        // Both the binder table and the cached provider are cleared; with only one cleared, the
        // host could still be reached.
        AppContextHolder.binders.clear();
        ProviderRegistry.INSTANCE.realtimeProvider = null;
        ClientInfoManager.initLogUtils();
        // With no host reachable, all three switches are expected to be false.
        assertFalse(LogConfig.isDebug || LogConfig.canLog || LogConfig.isWriteLogFile);
    }
}
