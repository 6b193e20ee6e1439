/*
 * Checks which ad provider each kind of ad comes from and what the game's JS is told. Tests set
 * the providers' noFill flags before start, because ads load while the activity starts, and
 * AppTestBase clears the flags after each test. Banners are expected from Facebook, else AdMob.
 * Videos are expected from Facebook first, from AppLovin once Facebook and AdMob have no fill, and
 * then from IronSource. Interstitials are expected from Facebook, else AdMob.
 */
package eldetia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import java.util.List;

import org.junit.Test;

import demo.AppTestBase;

public class AdsBridgeTest extends AppTestBase {
    private void noFillAnywhere() {
        AdSettings.noFill = true;
        MobileAds.noFill = true;
        AppLovinSdk.noFill = true;
        IronSource.noFill = true;
    }

    /** The banner layered over the engine view, pinned to the bottom. */
    private Class<?> bannerClass() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content is the engine view and child 1 is the layout over it; a banner
        // missing from that layout fails the test here.
        View banner = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        return banner.getClass();
    }

    @Test
    public void facebookBannerShowsAtTheBottomOverTheEngine() {
        start();
        assertEquals(com.facebook.ads.AdView.class, bannerClass());
        assertTrue(logs("UMGameAgent").contains("onEvent banner_load {fb=succ}"));
    }

    @Test
    public void bannerFallsBackToAdmobWhenFacebookHasNoFill() {
        AdSettings.noFill = true;
        start();
        assertEquals(com.google.android.gms.ads.AdView.class, bannerClass());
        assertTrue(logs("UMGameAgent").containsAll(List.of(
                "onEvent banner_load {fb=error_No fill}", "onEvent banner_load {admob=succ}")));
    }

    @Test
    public void showVideoRewardsAndClosesToJs() {
        start();
        AdsBridge.showVideo(true);
        idle();
        assertTrue(logs("RewardedVideoAd").contains("impression YOUR_FB_REWARDED_PLACEMENT_ID"));
        // A shown video answers twice, reward then close, in that order.
        assertEquals(List.of("AdsBridge.showVideo reward", "AdsBridge.showVideo close"), js());
    }

    @Test
    public void showVideoTriesTheNextProviderAndIsSilentWhenNoneIsLoaded() {
        AdSettings.noFill = true;
        MobileAds.noFill = true;
        start();
        AdsBridge.showVideo(true);
        idle();
        // Only AppLovin logs an impression, so the providers with no fill were passed over.
        assertEquals(List.of("impression"), logs("AppLovinIncentivizedInterstitial"));
        assertEquals(List.of("AdsBridge.showVideo reward", "AdsBridge.showVideo close"), js());

        AppLovinSdk.noFill = true;
        start();
        AdsBridge.showVideo(true);
        idle();
        assertTrue(logs("IronSource").contains("impression"));
        // Logs build up across restarts: the first show gave 2 answers and IronSource's show gives
        // 2 more, making 4.
        assertEquals(4, js().size());

        noFillAnywhere();
        start();
        AdsBridge.showVideo(true);
        idle();
        // The count is still 4, because with no provider loaded nothing shows and nothing is
        // answered.
        assertEquals(4, js().size());
    }

    @Test
    public void showInterstitialShowsFacebookElseAdmob() {
        start();
        AdsBridge.showInterstital(true);
        idle();
        assertTrue(logs("InterstitialAd").contains("impression YOUR_FB_INTERSTITIAL_PLACEMENT_ID"));

        AdSettings.noFill = true;
        start();
        AdsBridge.showInterstital(true);
        idle();
        assertTrue(logs("InterstitialAd").contains("impression YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
        assertTrue(logs("UMGameAgent").contains("onEvent interstitial_imp {admob=succ}"));
    }

    @Test
    public void isVideoLoadedAnswersTrueOrFalse() {
        start();
        AdsBridge.isVideoLoaded(true);
        noFillAnywhere();
        start();
        // No idle follows this call, so its answer is expected to be logged while the call runs.
        AdsBridge.isVideoLoaded(true);
        assertEquals(List.of("AdsBridge.isVideoLoaded true", "AdsBridge.isVideoLoaded false"), js());
    }

    @Test
    public void isInterstitialLoadedAnswersTrueOrFalse() {
        start();
        AdsBridge.isInterstitialLoaded(true);
        AdSettings.noFill = true;
        // Blocking only these two providers is expected to make the answer false.
        MobileAds.noFill = true;
        start();
        AdsBridge.isInterstitialLoaded(true);
        assertEquals(List.of("AdsBridge.isInterstitialLoaded true", "AdsBridge.isInterstitialLoaded false"), js());
    }
}
