package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android would and reads what reached the game's JS and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Starts (or restarts) MainActivity and lets the main looper run. */
    protected MainActivity start() {
        stopActivity();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** What the app answered to the game's JS, as "Bridge.method value". */
    protected static List<String> js() {
        return logs("ExportJavaFunction");
    }

    /** A device not seen before, so the app makes a new anonymous account for it. */
    protected static void newDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
    }

    protected void stopActivity() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    @After
    public void stopApp() {
        stopActivity();
        AdSettings.noFill = false;
        MobileAds.noFill = false;
        AppLovinSdk.noFill = false;
        IronSource.noFill = false;
    }
}
