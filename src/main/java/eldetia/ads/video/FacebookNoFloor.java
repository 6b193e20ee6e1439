/*
 * Wraps a second Audience Network rewarded video in a singleton, with its own placement ID, test
 * device set, stored callback and loading flag, so it runs independently of the other rewarded
 * wrapper. init registers three test devices and performs the first load, which isLoaded and show
 * need because the ad field starts null. show keeps the caller's callback and displays only an ad
 * that has already loaded. No callback here reloads, so each new ad needs an explicit load call.
 * Tracking events use the fb label, the same label the other wrapper uses.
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

public class FacebookNoFloor implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;

    private static final FacebookNoFloor ourInstance = new FacebookNoFloor();

    public static FacebookNoFloor getInstance() {
        return ourInstance;
    }

    private boolean isLoading ;

    private final static String placement_id = "YOUR_FB_REWARDED_NO_FLOOR_PLACEMENT_ID";

    /**
     * Replaced on every show call; the completion and close callbacks report to whichever callback
     * was stored last.
     */
    private VideoCallbackInterface videoCallbackInterface;

    private FacebookNoFloor() {

    }

    public void init(Context activity) {
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_3");
        load(activity);
    }

    /**
     * Each call destroys rewardedVideoAd and replaces it with a new instance listening to this
     * object. isLoading stays true until onAdLoaded or onError.
     */
    public void load(Context context) {
        if (rewardedVideoAd != null) rewardedVideoAd.destroy();
        rewardedVideoAd = new RewardedVideoAd(context, placement_id);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
        isLoading = true;
    }

    public boolean isLoaded() {
        // This throws if load has never run or onDestroy has nulled the field.
        return rewardedVideoAd.isAdLoaded();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void show(VideoCallbackInterface videoCallbackInterface) {
        this.videoCallbackInterface = videoCallbackInterface;
        // An unloaded ad makes this a silent no-op: it starts no request and sends no callback.
        if (isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (videoCallbackInterface != null) {
            // Playback completion is the point at which the caller is told to grant the reward.
            videoCallbackInterface.onVideoRewarded();
        }
        Log.d("FacebookNoFloor VIDEO", "--rewarded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Rewarded video ad failed to load
        Log.d("FacebookNoFloor VIDEO", "--failed_to_load");
        // The failure is tracked as error_ plus the SDK message, under the same fb label used by
        // the other Audience Network video wrapper.
        TrackBridge.getInstance().onEvent("video_load","fb","error_" + adError.getErrorMessage());
        // Lowering the flag on failure means isLoading reports no pending request afterwards.
        isLoading = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rewarded video ad is loaded and ready to be displayed
        Log.d("FacebookNoFloor VIDEO", "--loaded");
        TrackBridge.getInstance().onEvent("video_load", "fb", "succ");
        isLoading = false;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Rewarded video ad clicked
        Log.d("FacebookNoFloor VIDEO", "--left_application");
        TrackBridge.getInstance().onEvent("video_click", "fb", "succ");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Rewarded Video View Impression logged
        Log.d("FacebookNoFloor VIDEO", "--opened");
        TrackBridge.getInstance().onEvent("video_imp", "fb", "succ");
    }

    @Override
    public void onRewardedVideoClosed() {
        if (videoCallbackInterface != null) {
            videoCallbackInterface.onVideoClosed();
        }
        Log.d("FacebookNoFloor VIDEO", "--closed");
    }

    /**
     * Clearing the field after destroy means the next load skips its own destroy step and simply
     * creates a fresh ad.
     */
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

}
