package plugin.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host app that loads the plug-in; the host itself is not part of this project.
 * It answers the realtime provider and the stat wrapper from this device's own values, records the
 * events reported to it, fills AppContextHolder's plug-in and binder tables and calls the entry.
 */
public class HostStandIn {
    public final Context context;
    public boolean isDebug = true;
    public boolean canLog = true;
    public boolean writeLogFile = false;
    public final Map<String, Integer> eventCounts = new HashMap<>();
    public final Map<String, Bundle> eventExtras = new HashMap<>();

    public HostStandIn(Context context) {
        this.context = context;
    }

    /** Registers the binders and the installed plug-ins, then calls the plug-in's entry. */
    public void start() throws Exception {
        register();
        PluginEntry.create(context);
    }

    public void register() throws Exception {
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        AppContextHolder.plugins.put(pkg.packageName, new PluginInfo(pkg.versionCode));
        Map<String, IBinder> main = AppContextHolder.binders.computeIfAbsent("main", k -> new HashMap<>());
        main.put("IRealtimeProvider", remote(new RealtimeProvider.Stub() {
            @Override
            public Bundle invoke(String method, String key, Bundle param) {
                Bundle result = new Bundle();
                if ("METHOD_GET_CLIENT_INFO".equals(method)) {
                    result.putString("KEY_HOST_RESULT", clientInfo().toString());
                } else if ("METHOD_GET_REALTIME_INFO".equals(method)
                        && "REALTIME_KEY_LOG".equals(param.getString("GET_REALTIME_INFO_ITEM_KEY"))) {
                    result.putBoolean("REALTIME_KEY_LOG_IS_DEBUG", isDebug);
                    result.putBoolean("REALTIME_KEY_LOG_CAN_LOG", canLog);
                    result.putBoolean("REALTIME_KEY_LOG_WRITE_FILE", writeLogFile);
                }
                return result;
            }
        }));
        main.put("IStatWrapper", remote(new StatService.Stub() {
            @Override
            public Bundle callMethod(String method, String pkg, Bundle args) {
                Bundle result = new Bundle();
                if ("METHOD_GET_M2".equals(method)) {
                    result.putString("KEY_RETURN_RESULT", m2());
                } else if ("METHOD_ON_EVENT".equals(method)) {
                    String event = args.getString("KEY_EVENT_ID");
                    eventCounts.merge(event, args.getInt("KEY_EVENT_COUNT"), Integer::sum);
                    eventExtras.put(event, args.getBundle("KEY_EVENT_EXTRA"));
                }
                return result;
            }
        }));
    }

    /** The client info that the host gives, read from this device. */
    public JSONObject clientInfo() {
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String imei = imei(false);
            return new JSONObject()
                    .put("pkgName", pkg.packageName)
                    .put("version_code", String.valueOf(pkg.versionCode))
                    .put("version_name", pkg.versionName)
                    .put("imei", imei)
                    .put("imei_md5", imei.isEmpty() ? "" : DeviceInfo.md5(imei))
                    .put("imei2", imei(true))
                    .put("androidId", androidId())
                    .put("serialNum", Build.SERIAL);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host's device id: the MD5 of IMEI, ANDROID_ID and serial number. */
    public String m2() {
        return DeviceInfo.md5(imei(false) + androidId() + Build.SERIAL);
    }

    private String imei(boolean second) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = second ? telephony.getImei(1) : telephony.getImei();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    private String androidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Wraps a host binder so that the plug-in reaches it through Parcels, as from another process. */
    public static IBinder remote(Binder target) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }
}
