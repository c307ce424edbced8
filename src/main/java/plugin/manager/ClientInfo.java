/*
 * A mutable holder of strings with no logic; every field stays null until something fills it.
 */
package plugin.manager;

/**
 * Client and device details from the host.
 */
public class ClientInfo {
    public String pkgName;
    public String versionCode;
    public String versionName;
    public String imei;
    public String imeiMd5;
    public String imei2;
    public String androidId;
    public String oaid;
    public String serialNum;
}
