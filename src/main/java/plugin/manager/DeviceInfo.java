/*
 * Static getters gather package, ABI and identifier values from AppContextHolder.context, Build
 * and ClientInfoManager. md5 turns a string into lowercase hex.
 */
package plugin.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.qihoo.manage.ClientInfoManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device and package details sent with every request.
 */
public final class DeviceInfo {

    public static PackageInfo getPackageInfo() {
        try {
            Context context = AppContextHolder.context;
            // Flag 0 asks only for basic package info. Any failure, including a null context,
            // yields null, so callers must check the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCa1() {
        return Build.CPU_ABI;
    }

    public static String getCa2() {
        return Build.CPU_ABI2;
    }

    public static String getM() {
        return ClientInfoManager.getIMEIMd5();
    }

    /** The MD5 of IMEI, ANDROID_ID and serial number together; empty while all three are. */
    public static String getM2() {
        // Plain concatenation: a null from any getter becomes the text "null", so the result is
        // empty only when all three are empty strings.
        String ids = ClientInfoManager.getIMEI() + ClientInfoManager.getAndroidId() + ClientInfoManager.getSerialNum();
        return ids.isEmpty() ? "" : md5(ids);
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x gives every byte, negative ones included, exactly two lowercase hex digits,
                // so the 16-byte digest always becomes 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
