/*
 * Robolectric tests that drive MainActivity as a user would and check what it leaves behind:
 * toasts, broadcasts, started intents, files on external storage and the "data" shared
 * preferences. Small helpers launch the activity, read field texts and pop started intents.
 * launchAgainst runs a local HTTP server in place of the update server, so the startup version
 * check and the apk download can be followed from start to end.
 */
package com.example.ShuangSeQiuYuCe12345;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.FileOper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Entry fields for the previous draw's seven numbers. OUTPUTS holds the seven predicted ones,
     * and the range checks below show that the last of them is the blue ball.
     */
    private static final int[] INPUTS = {R.id.EditText01, R.id.EditText02, R.id.EditText03,
            R.id.EditText04, R.id.EditText05, R.id.EditText06, R.id.EditText07};
    private static final int[] OUTPUTS = {R.id.EditText11, R.id.EditText12, R.id.EditText13,
            R.id.EditText14, R.id.EditText15, R.id.EditText16, R.id.EditText17};

    private HttpServer server;

    /**
     * Stops any server launchAgainst started, with no delay, so its port is freed after each test.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * The preferences file MainActivity saves its fields to, as the key assertions show.
     */
    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Removes and returns the oldest activity start not yet read, or null, so successive calls
     * step through the starts in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(MainActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startGreetsAddsShortcutPlacesApkAndRefillsFields() {
        // Seeds one saved input and one saved output, to show that a launch refills both kinds of
        // field.
        data().edit().putString("EditText01", "05").putString("EditText17", "09").commit();
        MainActivity activity = launch();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("欢迎使用双色球预测！", ShadowToast.getTextOfLatestToast());
        // The shortcut request is expected to be the first broadcast the app sends.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("双色球预测", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launchIntent = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), launchIntent.getComponent().getClassName());
        // The bundled apk is expected to be copied to the SD root during startup.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "网址大全.apk").exists());
        assertEquals("05", text(activity, R.id.EditText01));
        assertEquals("09", text(activity, R.id.EditText17));
        // On an ordinary day Button03 is shown, which the next test contrasts.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Button03).getVisibility());
    }

    @Test
    public void onTheHiddenDaysTheRelatedButtonsAndAdAreHidden() {
        // Pins the clock to the instant in the trailing comment, on which MainActivity hides these
        // views.
        SystemClock.setCurrentTimeMillis(1472126400000L); // 2016-08-25 12:00 UTC
        MainActivity activity = launch();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button03).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button04).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void predictWithAnEmptyFieldNamesItAndDrawsNothing() {
        MainActivity activity = launch();
        // Only six of the seven fields are filled, so the seventh (blue) entry stays empty.
        for (int i = 0; i < 6; i++) ((EditText) activity.findViewById(INPUTS[i])).setText("1");
        activity.findViewById(R.id.Button01).performClick();

        assertEquals("请输入上期开奖结果、第7个数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.EditText11));
        // With an empty field nothing is saved, not even the filled inputs.
        assertNull(data().getString("EditText01", null));
    }

    @Test
    public void predictDrawsDistinctNumbersAndTheNextLaunchShowsThem() {
        MainActivity activity = launch();
        for (int id : INPUTS) ((EditText) activity.findViewById(id)).setText("7");
        activity.findViewById(R.id.Button01).performClick();

        Set<String> reds = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            String red = text(activity, OUTPUTS[i]);
            // Each red is zero-padded to two digits and lies in 1 to 33; the set size below shows
            // all six differ.
            assertTrue(red, red.matches("\\d\\d") && Integer.parseInt(red) >= 1 && Integer.parseInt(red) <= 33);
            reds.add(red);
        }
        assertEquals(6, reds.size());
        String blue = text(activity, R.id.EditText17);
        assertTrue(blue, blue.matches("\\d\\d") && Integer.parseInt(blue) >= 1 && Integer.parseInt(blue) <= 16);
        // Input "7" is saved padded as "07". A fresh launch then shows the saved inputs and the
        // same outputs.
        assertEquals("07", data().getString("EditText07", null));

        MainActivity again = launch();
        assertEquals("07", text(again, R.id.EditText01));
        for (int id : OUTPUTS) assertEquals(text(activity, id), text(again, id));
    }

    @Test
    public void resultsAndRecommendationsOpenUrlShow() {
        MainActivity activity = launch();
        activity.findViewById(R.id.Button02).performClick();
        Intent results = nextStarted();
        assertEquals(UrlShow.class.getName(), results.getComponent().getClassName());
        assertEquals("http://m.baidu.com/s?word=双色球开奖结果", results.getStringExtra("Url"));

        activity.findViewById(R.id.Button04).performClick();
        assertEquals("http://www.recommend.example/tuijian.html", nextStarted().getStringExtra("Url"));
    }

    @Test
    public void relatedAppStartsWhenInstalledElseTheBundledApkIsInstalled() throws Exception {
        MainActivity activity = launch();
        // Three bytes are placed where the bundled apk goes; the click must replace them with the
        // 22-byte bundled copy before starting the installer.
        File stale = new File(Environment.getExternalStorageDirectory(), "db/yesllwzdq.apk");
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.Button03).performClick();

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(stale.getPath(), install.getData().getPath());
        assertEquals(22, stale.length());

        PackageInfo related = new PackageInfo();
        related.packageName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
        // Registering the related package makes the same click launch that app's main activity
        // instead of installing.
        shadowOf(activity.getPackageManager()).installPackage(related);
        activity.findViewById(R.id.Button03).performClick();
        assertEquals("com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity",
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void optionsMenuOffersTheRelatedAppAndRecommendations() {
        MainActivity activity = launch();
        // A fake menu that records the items the activity inflates into it.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("网址大全", menu.findItem(R.id.Options1).getTitle().toString());
        assertEquals("精彩推荐", menu.findItem(R.id.Options2).getTitle().toString());

        // Options1 is expected to start a view intent and Options2 the UrlShow screen.
        shadowOf(activity).clickMenuItem(R.id.Options1);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        shadowOf(activity).clickMenuItem(R.id.Options2);
        assertEquals(UrlShow.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In the exit dialog, Button01 closes the dialog and keeps the activity, while Button02
        // finishes the activity.
        dialog.getWindow().findViewById(R.id.Button01).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.Button02).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Serves the given files as the update server and launches the main screen once it fetched. */
    private ActivityController<MainActivity> launchAgainst(Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for UpdateServer.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash is the map key, so /versionCode.txt looks up
            // "versionCode.txt"; a name not in the map gets a 404, and -1 sends no body.
            byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        // UpdateServer is static, so setting it here points every UpdateManager download at this
        // server.
        UpdateManager.UpdateServer = "http://localhost:" + server.getAddress().getPort() + "/";
        // Stores -1 as the last download time so the launch below fetches versionCode.txt, which
        // the loop then waits for.
        data().edit().putString("ShuangSeQiuYuCe12345LastDownloadTime", "-1").commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String txt = Environment.getExternalStorageDirectory() + "/ShuangSeQiuYuCe12345/versionCode.txt";
        String expected = new String(files.get("versionCode.txt"), StandardCharsets.UTF_8).trim();
        // Polls up to 100 times at 50 ms, about five seconds, until the background fetch has
        // written the expected text; meanwhile dealFile gives "0".
        for (int i = 0; i < 100 && !expected.equals(FileOper.dealFile(txt)); i++) Thread.sleep(50);
        assertEquals(expected, FileOper.dealFile(txt));
        // Drops dialogs raised during setup, so callers see only those from the pause and resume
        // below.
        ShadowAlertDialog.reset();
        // Running the resume path again, now that versionCode.txt is on disk, is where the update
        // offer is expected.
        return controller.pause().resume();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        for (String name : new String[] {"versionCode.txt", "ShuangSeQiuYuCe12345.apk"}) {
            // Read from stubs/update-server relative to the working directory.
            files.put(name, Files.readAllBytes(Paths.get("stubs/update-server", name)));
        }
        launchAgainst(files);

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        // Accepting starts the apk download on a worker thread. Idling the main looper runs the
        // posted install, and the loop gives up after about five seconds.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = nextStarted();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("ShuangSeQiuYuCe12345.apk", apk.getName());
        // Matching the served byte count shows the whole apk arrived.
        assertEquals(files.get("ShuangSeQiuYuCe12345.apk").length, apk.length());
    }

    @Test
    public void aVersionNotAboveTheAppsOffersNothing() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // Serving the app's own version code means there is no newer version, so no dialog may
        // appear.
        files.put("versionCode.txt", String.valueOf(UpdateManager.versionCode).getBytes(StandardCharsets.UTF_8));
        launchAgainst(files);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
