// Stand-in for UMeng's common SDK setup (an analytics service): the settings are logged under
// "UMConfigure".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setProcessEvent(boolean processEvent) {
        Log.i("UMConfigure", "setProcessEvent " + processEvent);
    }
}
