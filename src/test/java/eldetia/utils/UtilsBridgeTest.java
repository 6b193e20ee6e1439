/*
 * Calls the utility bridge's static methods as the game's JS does and checks their effect on the
 * device and their answers: vibration, store links, the channel, score upload and leaderboard
 * reads in Firestore, Facebook login and the user record. Answers are read from js(), with idle
 * first for calls whose work comes back through the main looper. Tests that need an account call
 * newDevice before start. Tests that need none sign out and only create and start the activity,
 * without idling.
 */
package eldetia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import demo.AppTestBase;
import demo.MainActivity;
import eldetia.backend.Leaderboard;
import eldetia.backend.User;

public class UtilsBridgeTest extends AppTestBase {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.beectory.beefactory";

    @Test
    public void vibrateBuzzes30msAndAnswers1() {
        start();
        UtilsBridge.vibrate(true);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The buzz is expected to last 30 ms, and the answer to JS is 1.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertEquals(List.of("UtilsBridge.vibrate 1"), js());
    }

    @Test
    public void jumpToStoreOpensTheMarketPage() {
        start();
        UtilsBridge.jumpToStore(true);
        // The market scheme is tried first.
        assertEquals("market://details?id=com.beectory.beefactory",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of("UtilsBridge.jumpToStore 1"), js());
    }

    @Test
    public void jumpToStoreFallsBackToTheWebPageWithoutAStoreApp() {
        start();
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web URL is given a resolver, so the market intent fails and the bridge must fall back to
        // STORE.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        UtilsBridge.jumpToStore(true);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of("UtilsBridge.jumpToStore 1"), js());
    }

    @Test
    public void getChannelAnswersTheChannel() {
        start();
        UtilsBridge.getChannel(true);
        // This is the same channel string the application passes to UMConfigure.
        assertEquals(List.of("UtilsBridge.getChannel Google Play"), js());
    }

    private static List<Map<String, Object>> board() {
        List<Map<String, Object>> entries = new ArrayList<>();
        // getResult is read at once, so the query task must already be complete here.
        for (DocumentSnapshot entry : FirebaseFirestore.getInstance()
                .collection(Leaderboard.getInstance().getLeaderboardIdentifier()).get().getResult()) {
            entries.add(entry.getData());
        }
        return entries;
    }

    @Test
    public void uploadScoreSavesTheUsersScore() {
        newDevice();
        start();
        // The input is score:level; 1200:3 is expected to be stored as the double 1200.0 and the
        // int 3.
        UtilsBridge.uploadScore("1200:3");
        idle();
        String uid = User.getInstance().getCurrentUser().getUid();
        assertTrue(board().stream().anyMatch(entry -> entry.get("uid").equals(uid)
                && entry.get("score").equals(1200.0) && entry.get("level").equals(3)));
        assertEquals(List.of("UtilsBridge.uploadScore 1"), js());
    }

    @Test
    public void uploadScoreIgnoresMalformedInputAndNoAccount() {
        start();
        // These have no colon, a non-numeric score and a non-numeric level, and none of them is
        // uploaded or answered.
        UtilsBridge.uploadScore("1200");
        UtilsBridge.uploadScore("high:3");
        UtilsBridge.uploadScore("1200:third");
        idle();
        assertTrue(js().isEmpty());

        stopActivity();
        FirebaseAuth.getInstance().signOut();
        // Signed out and never resumed or idled, so no account exists when the upload runs.
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        UtilsBridge.uploadScore("1200:3");
        idle();
        assertTrue(js().isEmpty());
    }

    @Test
    public void getLeaderboardAnswersTheTopScoresHighestFirst() {
        start();
        String board = Leaderboard.getInstance().getLeaderboardIdentifier();
        // The scores are written out of order; 0:2 is expected to give the two highest, 1e9+3 then
        // 1e9+2, and drop 1e9+1.
        double[] scores = {1e9 + 1, 1e9 + 3, 1e9 + 2};
        for (double score : scores) {
            FirebaseFirestore.getInstance().collection(board).document("top" + score)
                    .set(Map.of("uid", "top" + score, "score", score));
        }
        UtilsBridge.getLeaderboard("0:2");
        idle();
        assertEquals(1, js().size());
        // Gson reads untyped JSON numbers as Double, so the scores compare against double values.
        List<?> top = new Gson().fromJson(js().get(0).substring("UtilsBridge.getLeaderboard ".length()), List.class);
        assertEquals(2, top.size());
        assertEquals(1e9 + 3, ((Map<?, ?>) top.get(0)).get("score"));
        assertEquals(1e9 + 2, ((Map<?, ?>) top.get(1)).get("score"));
    }

    private ShadowActivity.IntentForResult facebookLogin() {
        UtilsBridge.loginFacebook(true);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login screen must use its own request code, so that its result is not taken for the
        // network-settings return.
        assertNotEquals(MainActivity.AR_CHECK_UPDATE, login.requestCode);
        return login;
    }

    @Test
    public void loginFacebookGivesTheAccountTheFacebookNameAndAvatar() {
        newDevice();
        start();
        ShadowActivity.IntentForResult login = facebookLogin();
        // The id is expected inside the avatar URL, and the name becomes the display name.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "10001").putExtra("name", "Bee"));
        idle();
        assertEquals(List.of("UtilsBridge.loginFacebook succ"), js());
        assertEquals("Bee", User.getInstance().getCurrentUser().getDisplayName());
        assertTrue(User.getInstance().getCurrentUser().getPhotoUrl().toString().contains("10001"));
    }

    @Test
    public void loginFacebookCancelledOrWithoutAUserFails() {
        start();
        ShadowActivity.IntentForResult login = facebookLogin();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        login = facebookLogin();
        // An OK result with no extras counts as no user and also answers fail.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("UtilsBridge.loginFacebook fail", "UtilsBridge.loginFacebook fail"), js());
    }

    @Test
    public void getUserAnswersTheAccount() {
        newDevice();
        start();
        UtilsBridge.getUser(true);
        // The answer is the method name followed by a JSON object, so the prefix is stripped
        // before parsing.
        Map<?, ?> user = new Gson().fromJson(js().get(0).substring("UtilsBridge.getUser ".length()), Map.class);
        assertEquals(User.getInstance().getCurrentUser().getUid(), user.get("uid"));
        assertTrue(user.containsKey("name") && user.containsKey("avatar"));
    }

    @Test
    public void getUserWithNoAccountAnswersEmpty() {
        FirebaseAuth.getInstance().signOut();
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        UtilsBridge.getUser(true);
        assertEquals(List.of("UtilsBridge.getUser {}"), js());
    }
}
