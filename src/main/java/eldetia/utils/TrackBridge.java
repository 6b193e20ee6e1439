/*
 * Analytics fan-out in two layers. The static methods turn strings into event objects and post
 * them on the default EventBus, without logging anything themselves. The singleton's instance
 * methods send each event straight to UMeng game analytics, Firebase Analytics and the Facebook
 * app-events logger, except that purchases skip Firebase. init must receive a Context before any
 * instance method runs, because it sets the context and creates both loggers those methods use.
 */
package eldetia.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.game.UMGameAgent;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import eldetia.events.MsgEndLevel;
import eldetia.events.MsgFailLevel;
import eldetia.events.MsgLayaEvent;
import eldetia.events.MsgStartLevel;

import org.greenrobot.eventbus.EventBus;

public class TrackBridge {

    /**
     * Set by init and null until then, as are the two loggers below.
     */
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger mFacebookEventLogger;

    public static void startLevel(String s) {
        EventBus.getDefault().post(new MsgStartLevel(s));
    }

    public static void failLevel(String s) {
        EventBus.getDefault().post(new MsgFailLevel(s));
    }

    public static void endLevel(String s) {

        EventBus.getDefault().post(new MsgEndLevel(s));
    }

    /**
     * Posts an event that has only an id; its map is null.
     */
    public static void onLayaEvent(String s) {
        EventBus.getDefault().post(new MsgLayaEvent(s, null));
    }

    /**
     * Expects "eventId:key:value", and any other number of colon-separated parts drops the event
     * silently. For example, "shop:item:gem" posts id shop with map {item=gem}. "shop:item:"
     * splits into only two parts, because split drops trailing empty strings, so it is dropped
     * too.
     */
    public static void onLayaEvent1(String s) {
        String[] strs = s.split(":");
        if (strs.length != 3) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String eventId = strs[0];
        String k1 = strs[1];
        String v1 = strs[2];
        map.put(k1, v1);
        EventBus.getDefault().post(new MsgLayaEvent(eventId, map));
    }

    /**
     * Same scheme with two pairs in exactly five parts, "id:k1:v1:k2:v2". If k1 equals k2, the
     * second value overwrites the first and the map keeps one entry.
     */
    public static void onLayaEvent2(String s) {
        String[] strs = s.split(":");
        if (strs.length != 5) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String eventId = strs[0];
        String k1 = strs[1];
        String v1 = strs[2];
        String k2 = strs[3];
        String v2 = strs[4];

        map.put(k1, v1);
        map.put(k2, v2);

        EventBus.getDefault().post(new MsgLayaEvent(eventId, map));
    }
    /**
     * Three pairs in exactly seven parts; a value that contains a colon changes the part count, so
     * the event is dropped.
     */
    public static void onLayaEvent3(String s) {
        String[] strs = s.split(":");
        if (strs.length != 7) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String eventId = strs[0];

        String k1 = strs[1];
        String v1 = strs[2];
        String k2 = strs[3];
        String v2 = strs[4];
        String k3 = strs[5];
        String v3 = strs[6];

        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        EventBus.getDefault().post(new MsgLayaEvent(eventId, map));
    }

    private static final TrackBridge ourInstance = new TrackBridge();

    public static TrackBridge getInstance() {
        return ourInstance;
    }

    private TrackBridge() {
    }

    /**
     * Must run before any instance method, since it builds the Firebase and Facebook loggers from
     * the given context.
     */
    public void init(Context context) {
        mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFacebookEventLogger = AppEventsLogger.newLogger(mContext);
    }

    /**
     * Logs a parameterless event under the same name in all three services, using an empty Bundle
     * for the two that take one.
     */
    public void onEvent(String s) {
        UMGameAgent.onEvent(mContext, s);

        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(s, bundle);

        mFacebookEventLogger.logEvent(s, bundle);
    }

    /**
     * Copies every map entry into the Bundle as a string, so Firebase and Facebook get the same
     * parameters UMeng receives as a map.
     */
    public void onEvent(String s, HashMap<String, String> maps) {
        UMGameAgent.onEvent(mContext, s, maps);

        Bundle bundle = new Bundle();

        for (Map.Entry<String, String> entry : maps.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        mFirebaseAnalytics.logEvent(s, bundle);
        mFacebookEventLogger.logEvent(s, bundle);
    }

    /**
     * One-pair form that builds both the map for UMeng and an equivalent one-entry Bundle.
     */
    public void onEvent(String s, String key, String value) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put(key, value);

        UMGameAgent.onEvent(mContext, s, maps);

        Bundle bundle = new Bundle();
        bundle.putString(key, value);

        mFirebaseAnalytics.logEvent(s, bundle);
        mFacebookEventLogger.logEvent(s, bundle);
    }

    /**
     * Firebase gets its standard LEVEL_START event and Facebook a custom level_start name, both
     * with the level under the key "level".
     */
    public void StartLevel(String s) {
        UMGameAgent.startLevel(s);

        Bundle bundle = new Bundle();
        bundle.putString("level", s);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);

        mFacebookEventLogger.logEvent("level_start", bundle);
    }

    /**
     * Facebook gets its standard achieved-level event with the level under EVENT_PARAM_LEVEL, so
     * it needs a Bundle separate from the Firebase one.
     */
    public void EndLevel(String s) {
        UMGameAgent.finishLevel(s);

        Bundle bundle = new Bundle();
        bundle.putString("level", s);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);

        Bundle fbBundle = new Bundle();
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_LEVEL, s);

        mFacebookEventLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, fbBundle);
    }

    /**
     * No standard event name is used for a fail; both Firebase and Facebook receive level_fail.
     */
    public void FailLevel(String s) {
        UMGameAgent.failLevel(s);

        Bundle bundle = new Bundle();
        bundle.putString("level", s);
        mFirebaseAnalytics.logEvent("level_fail", bundle);

        mFacebookEventLogger.logEvent("level_fail", bundle);
    }

    /**
     * Records revenue in UMeng through exchange and in Facebook through logPurchase. coinType must
     * be an ISO 4217 code, otherwise Currency.getInstance throws IllegalArgumentException. The
     * cart, item, count and price values reach only the Facebook parameters.
     */
    public void onPurchase(double money, String coinType, String cartType, String item, String itemType, int itemNum, double price, String iap, String extras) {
        UMGameAgent.exchange(money, coinType, itemNum, 1, null);

        Bundle bundle = new Bundle();
        bundle.putDouble("money", money);
        bundle.putString("item", item);
        bundle.putString("cartType", cartType);
        bundle.putString("itemType", itemType);
        bundle.putInt("itemNum", itemNum);
        bundle.putDouble("price", price);

        mFacebookEventLogger.logPurchase(BigDecimal.valueOf(money), Currency.getInstance(coinType), bundle);
    }


}
