/*
 * Tests UrlShow: it loads the Url extra in a WebView, saves finished page addresses under
 * CurrentURL in the "data" preferences, hands non-web links and downloads to other apps, wires
 * four navigation buttons and warns when offline. ShadowWebView records loads, history and
 * navigation calls, so the tests inspect those records instead of a real page.
 */
package com.example.ShuangSeQiuYuCe12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UrlShowTest {
    private static UrlShow open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlShow.class).putExtra("Url", url);
        // setup runs the whole start, so the URL is already loaded when this returns.
        return Robolectric.buildActivity(UrlShow.class, intent).setup().get();
    }

    private static String currentUrl() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).getString("CurrentURL", null);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheUrlSavesFinishedPagesAndHandsOffLinksAndDownloads() {
        UrlShow activity = open("http://m.baidu.com/s?word=双色球开奖结果");
        WebView webView = activity.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(webView);

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().supportZoom());
        assertEquals("http://m.baidu.com/s?word=双色球开奖结果", shadow.getLastLoadedUrl());
        // No offline toast appears, since the test environment reports a connected network by
        // default.
        assertEquals(0, ShadowToast.shownToastCount());

        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(webView, "http://m.baidu.com/s?word=双色球开奖结果");
        assertEquals("http://m.baidu.com/s?word=双色球开奖结果", currentUrl());
        // A tel: link is handled outside and started as an activity, while an http link returns
        // false, stays in the WebView and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals("tel:10086", nextStarted().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://www.example.com/"));
        assertNull(nextStarted());

        // The listener uses only the URL, so the other arguments can be empty.
        shadow.getDownloadListener().onDownloadStart("http://www.example.com/a.apk", "", "", "", 1);
        assertEquals("http://www.example.com/a.apk", nextStarted().getDataString());

        // Two history entries give back and forward somewhere to go; each click is counted once.
        shadow.pushEntryToHistory("http://www.example.com/1");
        shadow.pushEntryToHistory("http://www.example.com/2");
        activity.findViewById(R.id.button1).performClick();
        activity.findViewById(R.id.button2).performClick();
        activity.findViewById(R.id.button3).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(1, shadow.getGoForwardInvocations());
        assertEquals(1, shadow.getReloadInvocations());
        activity.findViewById(R.id.button4).performClick();
        // button4 loads a fixed search page.
        assertEquals("http://m.baidu.com/s?word=双色球", shadow.getLastLoadedUrl());
    }

    @Test
    public void theMarkerIsDroppedAndItsPagesAreNotSaved() {
        // A URL ending in the marker is loaded without it and gets no WebViewClient, so its pages
        // are never saved to CurrentURL.
        UrlShow activity = open("http://www.example.com/*NotPracticalWebView");
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.webView1));

        assertEquals("http://www.example.com/", shadow.getLastLoadedUrl());
        assertNull(shadow.getWebViewClient());
    }

    @Test
    public void withoutNetworkTheUserIsTold() {
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkTest report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("http://www.example.com/");

        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
