/*
 * Starts the app under Robolectric and checks how it starts up: SDK set-up in the application, the
 * splash and engine view, lifecycle forwarding, the anonymous account tied to the device id, the
 * offline prompt loop and the update check. Each test goes through AppTestBase.start, which
 * restarts MainActivity and drains the main looper, then reads tagged log lines to see which calls
 * reached each library. Logs build up across restarts within one test, so later checks use
 * contains, first lines or counts.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import eldetia.backend.User;
import eldetia.game.MyApplication;
import eldetia.game.config.config;

public class AppStartTest extends AppTestBase {
    @Test
    public void applicationSetsUpAnalyticsAdsAndTracksAttribution() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logs("UMConfigure").contains("init YOUR_UMENG_APP_ID Google Play 1"));
        assertTrue(logs("MobileAds").contains("initialize YOUR_ADMOB_APP_ID"));
        assertTrue(logs("AudienceNetworkAds").contains("initialize com.beectory.beefactory"));
        assertTrue(logs("UMGameAgent").contains(
                "onEvent appsflyer {conversation_fail=no attribution server for YOUR_APPSFLYER_DEV_KEY}"));
    }

    @Test
    public void activityShowsSplashAndMakesTheEngineViewTheContent() {
        start();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // This is an exact match on the first engine line (thread mode 3, the two options and a
        // RuntimeProxy as proxy), so changing any option value breaks it.
        assertEquals("game_plugin_init 3 {localize=true, gameUrl=http://stand.alone.version/index.html} proxy RuntimeProxy",
                logs("GameEngine").get(0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The class must equal View exactly: the engine's plain View has to be the content's first
        // child, and anything else is layered after it.
        assertEquals(View.class, content.getChildAt(0).getClass());
        assertTrue(logs("UMGameAgent").contains("onEvent query_inapp_sku_details {restult=0}"));
        assertTrue(logs("IronSource").contains("init IRONSOURCE_APP_KEY"));
    }

    @Test
    public void gameHidesTheSplash() {
        start();
        JSBridge.hideSplash();
        // hideSplash only posts the dismiss to the UI thread, so the looper must run before the
        // dialog reads as hidden.
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void lifecycleReachesEngineAnalyticsAndIronSource() {
        start();
        assertTrue(logs("GameEngine").contains("game_plugin_onResume"));
        controller.pause();
        assertTrue(logs("GameEngine").contains("game_plugin_onPause"));
        assertTrue(logs("MobclickAgent").containsAll(List.of("onResume MainActivity", "onPause MainActivity")));
        assertTrue(logs("IronSource").containsAll(List.of("onResume MainActivity", "onPause MainActivity")));
        controller.stop().destroy();
        // Cleared so that the @After stopApp does not pause an activity that is already destroyed.
        controller = null;
        assertTrue(logs("GameEngine").contains("game_plugin_onDestory"));
    }

    @Test
    public void anonymousAccountIsMadeOnceAndSignedIntoAfter() {
        // An account made with the email and password derived from the device id still signs in.
        newDevice();
        // Makes the account the way the app derives it, using derivedEmail for the email and the
        // md5 of that email as the password.
        String old = FirebaseAuth.getInstance().createUserWithEmailAndPassword(derivedEmail(),
                User.getInstance().md5(derivedEmail())).getResult().getUser().getUid();
        FirebaseAuth.getInstance().signOut();
        // Signed out first, so this start must sign back into the existing account rather than
        // create a new one.
        start();
        assertEquals(old, User.getInstance().getCurrentUser().getUid());

        // A new random ANDROID_ID means no account exists yet, so start creates one.
        newDevice();
        start();
        String uid = User.getInstance().getCurrentUser().getUid();
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // A new account's password can't be derived from the device id.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(derivedEmail(),
                User.getInstance().md5(derivedEmail())).isSuccessful());
        FirebaseAuth.getInstance().signOut();
        // Signed out again, the restart must still reach the same uid.
        start();
        assertEquals(uid, User.getInstance().getCurrentUser().getUid());
    }

    private static String derivedEmail() {
        // The email is ANDROID_ID plus a fixed domain; newDevice changes it by writing a random
        // ANDROID_ID.
        return Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID) + "@studio.example";
    }

    @Test
    public void offlineStartAsksForTheNetworkUntilItIsUp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app asks instead of starting the engine, so no GameEngine
        // line appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertTrue(logs("GameEngine").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // The settings screen is started with AR_CHECK_UPDATE, so its result runs the network
        // check again.
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        // Still offline on return: asked again.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);
        assertTrue(logs("GameEngine").isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The same result, now with a network up, lets the engine start.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logs("GameEngine").get(0).startsWith("game_plugin_init"));
    }

    @Test
    public void updateCheckOpensANewerApkElseGoesOn() throws Exception {
        start();
        // Port 0 lets the system pick a free port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A one-slot array lets the handler lambda read whatever body each step stores.
        String[] served = {""};
        server.createContext("/version", exchange -> {
            byte[] body = served[0].getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Served code 2 is expected to be above the installed versionCode and 1 not, since
            // AutoUpdateAPK opens the apk only when the served code is strictly greater.
            served[0] = "versionCode=2\napkUrl=" + base + "/bee.apk\n";
            assertEquals(0, checkUpdate(base + "/version"));
            Intent update = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertEquals(base + "/bee.apk", update.getDataString());

            served[0] = "versionCode=1\napkUrl=" + base + "/bee.apk\n";
            assertEquals(1, checkUpdate(base + "/version"));
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
        // With the server stopped the download fails, and AutoUpdateAPK still answers 1 from its
        // catch.
        assertEquals(1, checkUpdate(base + "/version"));
    }

    /**
     * Waits up to 500 rounds of 10 ms, about 5 seconds, running the main looper each round because
     * AutoUpdateAPK answers through a main-thread Handler.
     */
    private int checkUpdate(String url) throws InterruptedException {
        // init replaces all settings, so only these two keys remain for the rest of the test.
        config.GetInstance().init(new ByteArrayInputStream(("IsHandleUpdateAPK=1\nUpdateAPKUrl=" + url).getBytes()));
        List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse("AutoUpdateAPK gave no answer", answers.isEmpty());
        return answers.get(0);
    }
}
