// Stand-in for the AppsFlyer attribution SDK (an attribution service): there is no attribution
// server here, so tracking answers the conversion listener, later, with a failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib ourInstance = new AppsFlyerLib();
    private String mDevKey;
    private AppsFlyerConversionListener mListener;

    public static AppsFlyerLib getInstance() {
        return ourInstance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        mDevKey = devKey;
        mListener = listener;
        return this;
    }

    public void startTracking(Application application) {
        Log.i("AppsFlyerLib", "startTracking " + mDevKey);
        new Handler(Looper.getMainLooper()).post(
                () -> mListener.onInstallConversionFailure("no attribution server for " + mDevKey));
    }

    public void setAndroidIdData(String androidId) {
        Log.i("AppsFlyerLib", "androidId " + androidId);
    }
}
