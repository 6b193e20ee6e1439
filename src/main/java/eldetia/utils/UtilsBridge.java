/*
 * Static entry points that each post one event on the default EventBus; uploadScore and
 * getLeaderboard first parse colon-separated numbers from their string.
 */
package eldetia.utils;

import android.util.Log;

import eldetia.events.MsgGetChannel;
import eldetia.events.MsgGetLeaderboard;
import eldetia.events.MsgGetUser;
import eldetia.events.MsgLoginFacebook;
import eldetia.events.MsgRateUs;
import eldetia.events.MsgUploadScore;
import eldetia.events.MsgVibrate;

import org.greenrobot.eventbus.EventBus;

public class UtilsBridge {
    public static void vibrate(boolean b) { EventBus.getDefault().post(new MsgVibrate());}
    public static void jumpToStore(boolean b) {
        EventBus.getDefault().post(new MsgRateUs());
    }

    public static void getChannel(boolean b) {
        EventBus.getDefault().post(new MsgGetChannel());
    }

    // Expects "score:level"
    public static void uploadScore(final String s) {
        String[] arrays = s.split(":");
        // Parts after the second are ignored, so "120.5:3:x" still posts score 120.5 and level 3;
        // fewer than two parts returns quietly.
        if (arrays.length < 2) {
            return;
        }
        String scStr = arrays[0];
        String leStr = arrays[1];
        if (scStr == null || leStr == null) {
            return;
        }
        // A non-numeric part, or a level with a decimal point such as "10:2.0", throws
        // NumberFormatException, which is caught here so only an error is logged.
        try {
            double score = Double.valueOf(scStr);
            int level = Integer.valueOf(leStr);
            EventBus.getDefault().post(new MsgUploadScore(score, level));
        }catch (Exception e) {
            Log.e("Upload Score", "Parse Number Failed.");
        }
    }

    // Expects "start:limit"
    public static void getLeaderboard(final String s) {
        // "0:20" posts start 0 and limit 20. A string without a colon throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, both to
        // the caller.
        String[] arrays = s.split(":");
        String from = arrays[0];
        String take = arrays[1];
        int start = Integer.valueOf(from);
        int limit = Integer.valueOf(take);
        EventBus.getDefault().post(new MsgGetLeaderboard(start, limit));
    }

    public static void loginFacebook(boolean b) {
        EventBus.getDefault().post(new MsgLoginFacebook());
    }

    public static void getUser(boolean b) {
        EventBus.getDefault().post(new MsgGetUser());
    }
}
