/*
 * Callback the rewarded-video wrapper calls when a reward is granted and when the ad closes.
 */
package eldetia.ads.video;

public interface VideoCallbackInterface
{
    void onVideoRewarded();

    void onVideoClosed();
}
