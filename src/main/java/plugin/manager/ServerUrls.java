/*
 * Builds request URLs for plugin information, plugin status and a cloud start key, choosing test
 * or production bases by NetworkState.isTestMode(). Each builder passes its URL through
 * appendCommonParams. That method parses the existing query into an ordered map, adds device, app
 * and channel fields, and rebuilds the query. Later puts replace earlier ones, so a common field
 * name already in the query gets the common value but keeps its original position. The base URL
 * fields are mutable statics read on each call.
 */
package plugin.manager;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServerUrls {

    public static String recommendBaseUrl = "https://recommend.api.appstore.example/";

    public static String testBaseUrl = "http://test1.appstore.example/";

    public static String dataBaseUrl = "https://data.api.appstore.example/";

    public static String testDataBaseUrl = "http://test.data.api.appstore.example/";


    /**
     * Sends the installed plugin's version, or 0 when no plugin is found for pkgName. For example,
     * package a.b at version 7 with manual true gives pnames=a.b&plugver=7&new=1&manual=1 before
     * the common params.
     */
    public static final URL buildPluginInfoUrl(String pkgName, boolean manual) throws MalformedURLException {
        String currentVersion;
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        PluginInfo pi = AppContextHolder.findPlugin(pkgName);
        if (pi == null || (currentVersion = Integer.valueOf(pi.getVersion()).toString()) == null) {
            currentVersion = "0";
        }
        String params = "pnames=" + pkgName + "&plugver=" + currentVersion + "&new=1";
        if (manual) {
            params = params + "&manual=1";
        }
        return appendCommonParams((NetworkState.isTestMode() ? testBaseUrl : recommendBaseUrl) + "channel/getPlugInfoByPnames?" + params);
    }

    public static final URL buildPluginStatusUrl() throws MalformedURLException {
        return appendCommonParams((NetworkState.isTestMode() ? testBaseUrl : recommendBaseUrl) + "iservice/pluginStatus?");
    }

    public static final URL buildCloudStartUrl() throws MalformedURLException {
        return appendCommonParams((NetworkState.isTestMode() ? testDataBaseUrl : dataBaseUrl) + "data?key=cloudStart");
    }

    @SuppressLint({"HardwareIds"})
    public static final URL appendCommonParams(String url) throws MalformedURLException {
        String version;
        PackageInfo packageInfo;
        // LinkedHashMap keeps the original query order first, then the appended fields in put
        // order.
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();

        // split the query into name=value pairs
        List<String> pairs = null;
        // A URL with no query leaves pairs null, so only the common fields are added.
        if (query != null) {
            String[] delimiters = {"&"};
            if (delimiters.length == 1 && delimiters[0].length() != 0) {
                String delimiter = delimiters[0];
                StringsKt.requireNonNegativeLimit(0);
                // Splits on each & and keeps empty pieces: a=1&&b=2 yields a=1, an empty string,
                // and b=2.
                int index = StringsKt.indexOf(query, delimiter, 0, false);
                if (index != -1) {
                    ArrayList<String> parts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        parts.add(query.subSequence(start, index).toString());
                        start = delimiter.length() + index;
                        index = StringsKt.indexOf(query, delimiter, start, false);
                    } while (index != -1);
                    parts.add(query.subSequence(start, query.length()).toString());
                    pairs = parts;
                } else {
                    // A query without any & is treated as a single pair.
                    pairs = Collections.singletonList(query);
                }
            }
            // Fallback split over delimiter ranges, used when the path above leaves pairs unset;
            // each range's last index is inclusive, hence the +1.
            if (pairs == null) {
                StringsKt.requireNonNegativeLimit(0);
                CharRangeSource ranges = new CharRangeSource(query, 0, 0,
                        new DelimiterRangeFinder(Arrays.asList(delimiters), false));
                Iterable iterable = new RangeSequence(ranges);
                ArrayList<String> parts = new ArrayList<>(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
                for (Object item : iterable) {
                    IndexProgression range = (IndexRange) item;
                    parts.add(query.subSequence(range.first, range.last + 1).toString());
                }
                pairs = parts;
            }
        }

        if (pairs != null) {
            for (String str : pairs) {
                int index = StringsKt.indexOf(str, "=", 0, false);
                // Pieces with no = or starting with = are dropped; x=1=2 splits at the first =,
                // giving key x and value 1=2.
                if (index > 0) {

                   String key = str.substring(0, index);
                   String value = str.substring(index + 1);
                   // A repeated key keeps its last value, at the position where the key first
                   // appeared.
                   params.put(key, value);
                }
            }
        }
        params.put("os", String.valueOf(Build.VERSION.SDK_INT));

		// A missing package info sends empty vc and v values rather than omitting those fields.
		packageInfo = DeviceInfo.getPackageInfo();
        if (packageInfo == null) {
            version =  "";
        } else {
            version = String.valueOf(packageInfo.versionCode);
        }
        params.put("vc", version);

		packageInfo = DeviceInfo.getPackageInfo();
        if (packageInfo == null) {
            version =  "";
        } else {
            version = packageInfo.versionName;
        }
        params.put("v", version);

        params.put("os_version", Build.VERSION.RELEASE);

        params.put("prod", AppContextHolder.context.getPackageName());
        params.put("md", Build.DEVICE);
        params.put("br", Build.BRAND);

        params.put("ca1", DeviceInfo.getCa1());
        params.put("ca2", DeviceInfo.getCa2());
        params.put("m", DeviceInfo.getM());
        params.put("m2", DeviceInfo.getM2());

        // The stat service is looked up once and cached in StatHolder.service; a null binder or a
        // failed conversion leaves it null, so the next call tries again.
        if (StatHolder.service == null) {
        	IBinder binder = AppContextHolder.getBinder("main", "IStatWrapper");
        	if (binder != null) {
            	try {
                StatHolder.service = StatService.Stub.asInterface(binder);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
		}
        StatService service = StatHolder.service;
        // Defaults to empty so the qdasm2 field is sent even when the service, the Bundle or the
        // call result is unavailable.
        String qdasm2 = "";
        if (service != null) {
            Bundle args;
            try {
                args = new Bundle();
            } catch (Throwable th) {
                args = null;
            }
            if (args != null) {
                StatService.Stub.Proxy proxy = (StatService.Stub.Proxy) service;
                try {
                    Bundle resultWrapper = proxy.callMethod("METHOD_GET_M2", "com.qihoo.appstore.lite.plugin.manager", args);
                    if (resultWrapper != null) {
                        qdasm2 = resultWrapper.getString("KEY_RETURN_RESULT", "");
                    }
                } catch (Throwable th) {
                    // the value stays empty when the service call fails
                }
            }
        }
        params.put("qdasm2", qdasm2);
        // Fixed plugin version code and name, sent with every request.
        params.put("pvc", "100");
        params.put("pvn", "1.0.0");

        params.put("ch", ChannelReader.readChannel(ChannelConfig.config, false));
        Uri.Builder builder = uri.buildUpon();
        // Clearing the query first stops the original pairs from appearing twice, since all of
        // them are already in params.
        builder.query("");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Because getQuery returns the decoded query, appendQueryParameter re-encodes each
            // original value along with the new ones.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return new URL(builder.build().toString());
    }
}
