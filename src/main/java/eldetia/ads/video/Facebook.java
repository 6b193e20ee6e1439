/*
 * Wraps an Audience Network rewarded video in a singleton that listens to its own ad objects. init
 * registers test devices and makes the first load. isLoaded and show depend on that load, because
 * rewardedVideoAd starts null. load raises isLoading, and onAdLoaded or onError lowers it. show
 * stores the caller's callback and displays only an already loaded ad. It never starts a request,
 * and none of these callbacks reloads, so a new ad comes only when load is called again. onDestroy
 * releases the ad and nulls the field.
 */
package eldetia.ads.video;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import eldetia.utils.TrackBridge;

public class Facebook implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;
    private static final Facebook ourInstance = new Facebook();

    public static Facebook getInstance() {
        return ourInstance;
    }

    private boolean isLoading ;

    private final static String placement_id = "YOUR_FB_REWARDED_PLACEMENT_ID";

    /**
     * Set by each show call and read by the completion and close callbacks.
     */
    private VideoCallbackInterface videoCallbackInterface;

    private Facebook() {

    }

    public void init(Context activity) {
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_3");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_4");
        load(activity);
    }

    /**
     * Each call destroys the last RewardedVideoAd and creates a new one that listens to this object,
     * so isLoaded and show then refer to the newest request.
     */
    public void load(Context context) {
        if (rewardedVideoAd != null) rewardedVideoAd.destroy();
        rewardedVideoAd = new RewardedVideoAd(context, placement_id);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
        isLoading = true;
    }

    public boolean isLoaded() {
        // This throws if called before the first load or after onDestroy, since the field is then
        // null.
        return rewardedVideoAd.isAdLoaded();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void show(VideoCallbackInterface videoCallbackInterface) {
        this.videoCallbackInterface = videoCallbackInterface;
        // If no ad is loaded, the call returns quietly: nothing is shown, requested or reported to
        // the callback.
        if (isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        // For this network the reward notification is tied to playback completion, not to a
        // separate reward event.
        if (videoCallbackInterface != null) {
            videoCallbackInterface.onVideoRewarded();
        }
        Log.d("FACEBOOK VIDEO", "--rewarded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Rewarded video ad failed to load
        Log.d("FACEBOOK VIDEO", "--failed_to_load");
        TrackBridge.getInstance().onEvent("video_load","fb","error_" + adError.getErrorMessage());
        // Resetting the flag stops isLoading from reporting a request that has already failed.
        isLoading = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rewarded video ad is loaded and ready to be displayed
        Log.d("FACEBOOK VIDEO", "--loaded");
        TrackBridge.getInstance().onEvent("video_load", "fb", "succ");
        isLoading = false;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Rewarded video ad clicked
        Log.d("FACEBOOK VIDEO", "--left_application");
        TrackBridge.getInstance().onEvent("video_click", "fb", "succ");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Rewarded Video View Impression logged
        Log.d("FACEBOOK VIDEO", "--opened");
        TrackBridge.getInstance().onEvent("video_imp", "fb", "succ");
    }

    @Override
    public void onRewardedVideoClosed() {
        if (videoCallbackInterface != null) {
            videoCallbackInterface.onVideoClosed();
        }
        Log.d("FACEBOOK VIDEO", "--closed");
    }

    /**
     * After this runs, isLoaded and show would dereference a null field until load runs again.
     */
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

}
