/*
 * Checks the URLs ServerUrls builds: the plugin info path and its query values, and the switch of
 * every base URL in test mode. It also checks how common parameters merge into an existing query,
 * and that RangeSequence over CharRangeSource keeps empty pieces.
 */
package plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Build;

import org.junit.Test;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ServerUrlsTest extends PluginTestBase {

    private static Uri uri(URL url) {
        return Uri.parse(url.toString());
    }

    @Test
    public void pluginInfoUrlCarriesVersionAndCommonParams() throws Exception {
        host.start();
        // For the app's own package, the query is expected to carry plugver 100, and the true flag
        // adds manual=1.
        Uri known = uri(ServerUrls.buildPluginInfoUrl(app.getPackageName(), true));

        assertTrue(known.toString().startsWith(ServerUrls.recommendBaseUrl + "channel/getPlugInfoByPnames?"));
        assertEquals(app.getPackageName(), known.getQueryParameter("pnames"));
        assertEquals("100", known.getQueryParameter("plugver"));
        assertEquals("1", known.getQueryParameter("manual"));
        assertEquals("100", known.getQueryParameter("vc"));
        assertEquals("1.0.0", known.getQueryParameter("v"));
        // qdasm2 must equal the host's m2 value.
        assertEquals(host.m2(), known.getQueryParameter("qdasm2"));
        // ch is expected to be plugin_default.
        assertEquals("plugin_default", known.getQueryParameter("ch"));

        Uri unknown = uri(ServerUrls.buildPluginInfoUrl("a.b", false));
        // A package the host does not list reports version 0, and the false flag leaves manual out
        // entirely.
        assertEquals("0", unknown.getQueryParameter("plugver"));
        assertNull(unknown.getQueryParameter("manual"));
    }

    @Test
    public void testModeSwitchesAllBaseUrls() throws Exception {
        host.start();
        // Set after start and read while the URL is built, so the switch takes effect at once.
        NetworkState.testMode = true;

        assertTrue(ServerUrls.buildPluginInfoUrl("a.b", false).toString().startsWith(ServerUrls.testBaseUrl));
        assertTrue(ServerUrls.buildPluginStatusUrl().toString().startsWith(ServerUrls.testBaseUrl + "iservice/pluginStatus?"));
        assertTrue(ServerUrls.buildCloudStartUrl().toString().startsWith(ServerUrls.testDataBaseUrl + "data?key=cloudStart"));
    }

    @Test
    public void incomingPairsStayAndCommonOnesReplaceThem() throws Exception {
        PluginEntry.create(app);
        // The query holds a value containing '=', an old os value, an empty pair from "&&" and a
        // bare key x.
        Uri url = uri(ServerUrls.appendCommonParams("http://127.0.0.1/p?a=1=2&os=old&&x"));

        // Only the first '=' splits a pair, so a keeps "1=2".
        assertEquals("1=2", url.getQueryParameter("a"));
        // The common os parameter replaces the incoming one.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), url.getQueryParameter("os"));
        // A key with no '=' is dropped.
        assertNull(url.getQueryParameter("x"));
        // With only the entry run, qdasm2 is still present but empty.
        assertEquals("", url.getQueryParameter("qdasm2"));
    }

    @Test
    public void rangeSequenceKeepsEmptyPieces() {
        List<String> pieces = new ArrayList<>();
        String text = "a&&b";
        // Limit 0 means no cap, so "a&&b" is split at indices 1 and 2.
        for (Object item : new RangeSequence(new CharRangeSource(text, 0, 0, new DelimiterRangeFinder(List.of("&"), false)))) {
            IndexRange range = (IndexRange) item;
            // last is inclusive, hence last + 1 as the substring end; range 2..1 gives the empty
            // piece.
            pieces.add(text.substring(range.first, range.last + 1));
        }
        assertEquals(List.of("a", "", "b"), pieces);
    }
}
