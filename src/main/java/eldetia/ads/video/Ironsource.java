/*
 * Wraps the IronSource rewarded-video SDK in one shared object that is also the SDK's listener.
 * init starts the SDK for rewarded video and registers this object. show stores the caller's
 * callback and asks the SDK to play. The SDK's events then reach the overrides below, which log
 * them, send tracking events through TrackBridge, and pass reward and close on to the stored
 * callback. isLoaded simply asks the SDK whether a video is ready.
 */
package eldetia.ads.video;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import eldetia.utils.TrackBridge;

/**
 * IronSource Video Ad SDK
 */
public class Ironsource implements RewardedVideoListener
{
    /**
     * Created eagerly at class load, so every caller shares this one listener and its stored
     * callback.
     */
    private static final Ironsource ourInstance = new Ironsource();

    public static Ironsource getInstance()
    {
        return ourInstance;
    }

    /* video callback */
    private VideoCallbackInterface videoCallbackInterface;

    private Ironsource()
    {

    }

    public void init(Activity activity)
    {
        // Registers this object so the overrides below receive the SDK's rewarded-video events.
        IronSource.init(activity, "IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setRewardedVideoListener(this);
    }

    public boolean isLoaded()
    {
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * show video
     */
    public void show(VideoCallbackInterface videoCallbackInterface)
    {
        // Stored before showing because the reward and close events that read it arrive afterward;
        // it stays set until the next show replaces it.
        this.videoCallbackInterface = videoCallbackInterface;

        IronSource.showRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        Log.d("IRONSOURCE VIDEO", "--opened");

        // track it.
        TrackBridge.getInstance().onEvent("video_imp", "ironsrc", "succ");
    }

    @Override
    public void onRewardedVideoAdStarted()
    {

    }

    @Override
    public void onRewardedVideoAdEnded()
    {

    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement)
    {
        // Null until the first show, so any event before that is only logged.
        if (videoCallbackInterface != null)
        {
            videoCallbackInterface.onVideoRewarded();
        }
        Log.d("IRONSOURCE VIDEO", "--rewarded");
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Log.d("IRONSOURCE VIDEO", "--closed");

        if (videoCallbackInterface != null)
        {
            videoCallbackInterface.onVideoClosed();
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available)
    {
        // An availability of true is tracked as a load success, false as a load failure.
        if (available)
        {
            Log.d("IRONSOURCE VIDEO", "--loaded");

            // track it.
            TrackBridge.getInstance().onEvent("video_load", "ironsrc", "succ");
        }
        else
        {
            Log.d("IRONSOURCE VIDEO", "--loaded error");

            // track it.
            TrackBridge.getInstance().onEvent("video_load", "ironsrc", "fail");
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError)
    {

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement)
    {
        Log.d("IRONSOURCE VIDEO", "--left_application");

        // track it.
        TrackBridge.getInstance().onEvent("video_click", "ironsrc", "succ");
    }
}
