// Stand-in for UMeng analytics (an analytics service): what it is given is logged under the
// class's simple name.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    protected static void record(Class<?> agent, String what) {
        Log.i(agent.getSimpleName(), what);
    }

    public static void onPause(Context context) {
        record(MobclickAgent.class, "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        record(MobclickAgent.class, "onResume " + context.getClass().getSimpleName());
    }
}
