/*
 * Wraps the AdMob rewarded video instance in a singleton that acts as its listener. init fetches
 * the shared instance from MobileAds, attaches this object and starts a load, so the other methods
 * need init first. The isLoading flag is set after each loadAd call and cleared by the loaded and
 * failed callbacks. isLoaded is not a pure query: when no ad is ready and none is pending, it
 * starts a load before answering. show stores the caller's VideoCallbackInterface, which receives
 * reward and close notifications from the callbacks, and then shows a ready ad or requests one.
 */
package eldetia.ads.video;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import eldetia.utils.TrackBridge;

public class Admob implements RewardedVideoAdListener {

    private static final String adUnitId = "YOUR_ADMOB_REWARDED_UNIT_ID";

    private RewardedVideoAd rewardedVideoAd;
    private static final Admob ourInstance = new Admob();

    public static Admob getInstance() {
        return ourInstance;
    }

    private boolean isLoading;

    /**
     * Holds the callback from the latest show call. Each show replaces it, and it is kept after
     * close, so reward and close events go to the most recent caller.
     */
    private VideoCallbackInterface videoCallbackInterface;

    private Admob() {

    }

    public void init(Context context) {

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        load();
    }

    public void load() {

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        rewardedVideoAd.loadAd(adUnitId, builder.build());
        isLoading = true;
    }

    public boolean isLoaded() {

        // Example: with no ad ready and isLoading false, this calls load, which sets isLoading to
        // true, and the method returns false. A second call also returns false but starts no new
        // request.
        if(!rewardedVideoAd.isLoaded() && !isLoading()){
            load();
        }

        return rewardedVideoAd.isLoaded();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void show(VideoCallbackInterface videoCallbackInterface) {
        this.videoCallbackInterface = videoCallbackInterface;
        // isLoaded may itself start a load, after which isLoading is true and the else branch does
        // nothing, so each show starts at most one request.
        if (isLoaded()) {
            rewardedVideoAd.show();
        } else {
            if (!isLoading()) {
                load();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("ADMOB VIDEO", "--loaded");
        TrackBridge.getInstance().onEvent("video_load", "admob", "succ");
        isLoading = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {

        Log.d("ADMOB VIDEO", "--opened");
        TrackBridge.getInstance().onEvent("video_imp", "admob", "succ");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("ADMOB VIDEO", "--started");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads at once after a close.
        load();
        // The load is requested before the caller is notified, so a request is already pending
        // when onVideoClosed runs.
        if (videoCallbackInterface != null) {
            videoCallbackInterface.onVideoClosed();
        }
        Log.d("ADMOB VIDEO", "--closed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward arrives through its own callback, separate from close, so a caller may
        // receive onVideoRewarded before onVideoClosed.
        if (videoCallbackInterface != null) {
            videoCallbackInterface.onVideoRewarded();
        }
        Log.d("ADMOB VIDEO", "--rewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("ADMOB VIDEO", "--left_application");
        TrackBridge.getInstance().onEvent("video_click", "admob", "succ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("ADMOB VIDEO", "--failed_to_load");
        TrackBridge.getInstance().onEvent("video_load", "admob", "error_" + String.valueOf(errorCode));
        // Resetting the flag lets the next isLoaded or show call retry.
        isLoading = false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("ADMOB VIDEO", "--video_completed");
    }
}
