/*
 * Wraps one AppLovin incentivized interstitial in a singleton. init builds it from an Activity and
 * preloads. load does nothing until init has run, while isLoaded and show use the ad directly.
 * There is no loading flag, so every isLoaded call that finds no ready ad starts another preload.
 * show attaches new listeners on each call: a reward listener forwards verified rewards, a display
 * listener reports impressions and forwards closes, and a click listener reports clicks. Load
 * outcomes are logged and tracked through TrackBridge.
 */
package eldetia.ads.video;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

import eldetia.utils.TrackBridge;

public class Applovin {

    private AppLovinIncentivizedInterstitial myIncent;

    private static final Applovin ourInstance = new Applovin();

    public static Applovin getInstance() {
        return ourInstance;
    }

    private Applovin() {
    }

    public void init(Activity activity) {
        myIncent = AppLovinIncentivizedInterstitial.create(activity);
        load();
    }

    public void load() {

        // Guards against calls made before init, returning silently with no tracking event.
        if(myIncent == null){
            return;
        }

        myIncent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                Log.d("APPLOVIN VIDEO", "--loaded");
                TrackBridge.getInstance().onEvent("video_load", "applovin", "succ");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d("APPLOVIN VIDEO", "--loaded error " + String.valueOf(errorCode));
                // The error code is only logged, and the tracked label is the fixed text fail
                // rather than a coded one.
                TrackBridge.getInstance().onEvent("video_load", "applovin", "fail");
            }
        });
    }

    public boolean isLoaded() {

        // Returns true only when the ad reports ready. Otherwise it triggers a fresh preload and
        // answers false, even if a preload is already running.
        if(myIncent.isAdReadyToDisplay()){
            return myIncent.isAdReadyToDisplay();
        }else{
            load();
            return false;
        }
    }

    public void show(final Activity activity , final VideoCallbackInterface videoCallbackInterface) {

        // The listeners are created per call and capture the given callback, so each show reports
        // to its own caller. The null argument fills the SDK's video playback listener slot.
        myIncent.show(activity, new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                // Only verified rewards reach the caller; the four other reward outcomes below
                // have empty bodies, so the caller hears nothing for them.
                if (videoCallbackInterface != null) {
                    videoCallbackInterface.onVideoRewarded();
                }
                Log.d("APPLOVIN VIDEO", "--rewarded");
            }

            @Override
            public void userOverQuota(AppLovinAd ad, Map<String, String> response) {

            }

            @Override
            public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {

            }

            @Override
            public void validationRequestFailed(AppLovinAd ad, int responseCode) {

            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd ad) {

            }
        }, null, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Log.d("APPLOVIN VIDEO", "--opened");
                TrackBridge.getInstance().onEvent("video_imp", "applovin", "succ");
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Nothing reloads after a close here; the next isLoaded call starts the preload.
                if (videoCallbackInterface != null) {
                    videoCallbackInterface.onVideoClosed();
                }
                Log.d("APPLOVIN VIDEO", "--closed");
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                Log.d("APPLOVIN VIDEO", "--left_application");
                TrackBridge.getInstance().onEvent("video_click", "applovin", "succ");
            }
        });
    }
}
