// Stand-in for UMeng game analytics (an analytics service): each call is logged under
// "UMGameAgent".
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Only logs each call, unlike UMeng's agent, which records and sends the game statistics.
 */
public class UMGameAgent extends MobclickAgent {
    private static void record(String what) {
        record(UMGameAgent.class, what);
    }

    public static void init(Context context) {
        record("init " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        record("onEvent " + eventId + " " + values);
    }

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void exchange(double money, String coinType, int amount, int source, String item) {
        record("exchange " + money + " " + coinType + " " + amount + " " + source + " " + item);
    }
}
