/*
 * Lazily fetches the client's package, version and device identifiers from the registered
 * RealtimeProvider. It calls "METHOD_GET_CLIENT_INFO" with the host key, parses the JSON string
 * under "KEY_HOST_RESULT", and caches the parsed ClientInfo in a static field. Every getter goes
 * through getClientInfo and falls back to an empty string while nothing is cached. initLogUtils
 * makes a separate provider call on every invocation to read three log flags, and it passes them
 * to LogConfig.configure.
 */
package com.qihoo.manage;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.manager.ClientInfo;
import plugin.manager.HostConstants;
import plugin.manager.LogConfig;
import plugin.manager.ProviderRegistry;
import plugin.manager.RealtimeProvider;

public class ClientInfoManager {
    /**
     * Stays null until a fetch parses successfully. A failed fetch leaves it null, so the next
     * getter call asks the provider again.
     */
    public static ClientInfo clientInfo;

    public static ClientInfo getClientInfo(){
        if (clientInfo == null) {
            JSONObject jo = null;
            RealtimeProvider provider = ProviderRegistry.INSTANCE.getRealtimeProvider();
            Bundle result;
            try {
                Bundle param = new Bundle();
                // Any Throwable from the cast or the remote call, and a missing provider, all end
                // up as a null result.
                result = provider!=null?((RealtimeProvider.Stub.Proxy) provider).invoke("METHOD_GET_CLIENT_INFO", HostConstants.HOST_KEY, param):null;
            } catch (Throwable e) {
                result = null;
            }

            // A missing result string and malformed JSON both leave jo null, so nothing is cached.
            if (result != null && result.getString("KEY_HOST_RESULT") != null) {
                try {
                    jo = new JSONObject(result.getString("KEY_HOST_RESULT"));
                } catch (JSONException e) {
                    jo = null;
                }
            }
            if(jo != null){
                ClientInfo ci = new ClientInfo();
                // optString returns "" for absent keys, so a JSON object that lacks some fields is
                // still cached, with those fields empty.
                ci.pkgName = jo.optString("pkgName");
                ci.versionCode = jo.optString("version_code");
                ci.versionName = jo.optString("version_name");

                ci.imei = jo.optString("imei");
                ci.imeiMd5 = jo.optString("imei_md5");

                ci.imei2 = jo.optString("imei2");

                ci.androidId = jo.optString("androidId");

                ci.oaid = jo.optString("oaid");

                ci.serialNum = jo.optString("serialNum");

                clientInfo = ci;
            }
        }
        return clientInfo;
    }

    public static String getPkgName(){
        ClientInfo info = getClientInfo();
        // An empty string, not null, when no client info could be fetched.
        return info!=null?info.pkgName:"";
    }

    public static String getVersionCode(){
        ClientInfo info = getClientInfo();
        return info!=null?info.versionCode:"";
    }

    public static String getVersionName(){
        ClientInfo info = getClientInfo();
        return info!=null?info.versionName:"";
    }

    public static String getIMEI(){
        ClientInfo info = getClientInfo();
        return info!=null?info.imei:"";
    }

    public static String getIMEIMd5(){
        ClientInfo info = getClientInfo();
        return info!=null?info.imeiMd5:"";
    }

    public static String getIMEI2(){
        ClientInfo info = getClientInfo();
        return info!=null?info.imei2:"";
    }

    public static String getAndroidId(){
        ClientInfo info = getClientInfo();
        return info!=null?info.androidId:"";
    }

    public static String getSerialNum(){
        ClientInfo info = getClientInfo();
        return info!=null?info.serialNum:"";
    }

    public static String getOAID(){
        ClientInfo info = getClientInfo();
        return info!=null?info.oaid:"";
    }

    /**
     * 初始化日志工具的Debug开关
     */
    public static void initLogUtils(){
        boolean isDebug = true;
        boolean canLog = true;
        boolean isWriteLogFile = true;
        RealtimeProvider provider = ProviderRegistry.INSTANCE.getRealtimeProvider();
        Bundle result;
        try {
            Bundle param = new Bundle();
            param.putString("GET_REALTIME_INFO_ITEM_KEY", "REALTIME_KEY_LOG");
            // Unlike getClientInfo, failure here yields an empty Bundle instead of null.
            result = provider!=null?((RealtimeProvider.Stub.Proxy) provider).invoke("METHOD_GET_REALTIME_INFO", HostConstants.HOST_KEY, param):new Bundle();
        } catch (Throwable e) {
            result = new Bundle();
        }
        // The true fallbacks apply only when result is null. Bundle.getBoolean returns false for
        // missing keys, so with no provider the empty Bundle gives false, false, false.
        isDebug = result!=null?result.getBoolean("REALTIME_KEY_LOG_IS_DEBUG"):true;
        canLog = result!=null?result.getBoolean("REALTIME_KEY_LOG_CAN_LOG"):true;
        isWriteLogFile = result!=null?result.getBoolean("REALTIME_KEY_LOG_WRITE_FILE"):true;
        LogConfig.configure(isDebug, canLog, isWriteLogFile);
    }
}
