/*
 * Application subclass whose onCreate sets up every SDK once per process, before any activity
 * starts. The order is UMeng analytics, AdMob, the TrackBridge singleton, Facebook Audience
 * Network, and then AppsFlyer with a listener that forwards attribution results to TrackBridge.
 * TrackBridge.init has to run here, ahead of AppsFlyer, because the listener callbacks call
 * TrackBridge instance methods, and those methods use the loggers that init creates.
 */
package eldetia.game;

import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.beectory.beefactory.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import eldetia.utils.TrackBridge;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        //UMeng
        UMConfigure.init(this, getString(R.string.umeng_app_id), getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);

        //AdMob
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        //Tracker
        TrackBridge.getInstance().init(this);

        //FBAudience
        AudienceNetworkAds.isInAdsProcess(this);
        AudienceNetworkAds.initialize(this);

        //AppsFlyer
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // Each conversion attribute becomes its own "appsflyer" event, with the attribute
                // name as key and its value as value, so a map with three entries logs three
                // separate events.
                for (String attrName : conversionData.keySet()) {
                    TrackBridge.getInstance().onEvent("appsflyer", attrName, conversionData.get(attrName));
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                TrackBridge.getInstance().onEvent("appsflyer", "conversation_fail", errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // App-open attribution data is forwarded key by key, in the same way as install
                // conversion data.
                for (String attrName : conversionData.keySet()) {
                    TrackBridge.getInstance().onEvent("appsflyer", attrName, conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                TrackBridge.getInstance().onEvent("appsflyer", "attr_fail",  errorMessage);
            }
        };

        String afDevKey = "YOUR_APPSFLYER_DEV_KEY";
        // init registers the dev key and the listener, and startTracking then begins reporting for
        // this application.
        AppsFlyerLib.getInstance().init(afDevKey, conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
        // The device's ANDROID_ID is read from secure settings and passed to AppsFlyer as extra
        // identifier data.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AppsFlyerLib.getInstance().setAndroidIdData(android_id);
    }
}
