/*
 * Wraps one Audience Network interstitial in a singleton. init registers test devices, creates the
 * ad with its placement ID, attaches an anonymous listener and starts the first load. The other
 * methods assume init has run. The isLoading flag tracks a pending request: load raises it, and
 * onAdLoaded or onError lowers it, so show does not fire a second request while one is
 * outstanding. Dismissal reloads, which keeps one ad queued. Load, click and impression outcomes
 * go to TrackBridge.
 */
package eldetia.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import eldetia.utils.TrackBridge;

public class Facebook {

    private InterstitialAd interstitialAd;
    /**
     * This flag is true from load until onAdLoaded or onError, and show reads it to skip duplicate
     * requests.
     */
    private boolean isLoading;

    private final String TAG = "FACEBOOK_INTERSTITIAL";


    private static final Facebook ourInstance = new Facebook();

    public static Facebook getInstance() {
        return ourInstance;
    }

    private Facebook() {
    }

    public void init(Context context) {

        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_3");
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID_4");

        interstitialAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");

                // Requesting the next ad on dismissal lets a later show find one ready.
                load();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Clearing the flag on failure lets the next show call retry; if it stayed true,
                // show would never start another load.
                isLoading = false;
                // The label is error_ followed by the SDK's message text.
                TrackBridge.getInstance().onEvent("interstitial_load", "fb", "error_" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                isLoading = false;
                TrackBridge.getInstance().onEvent("interstitial_load","fb","succ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
                TrackBridge.getInstance().onEvent("interstitial_click", "fb", "succ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
                TrackBridge.getInstance().onEvent("interstitial_imp", "fb", "succ");
            }
        });

        load();
    }

    public void load() {
        // The flag is raised before loadAd, so a result callback can only lower it afterwards and
        // never be followed by a stale true.
        isLoading = true;
        interstitialAd.loadAd();
    }

    public boolean isLoaded() {
        return interstitialAd.isAdLoaded();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void show() {
        // There are three outcomes: a ready ad is shown, a pending request is left alone, or an
        // idle state starts a new load. Nothing is displayed in the last two cases.
        if (isLoaded()) {
            interstitialAd.show();
        } else {
            if (!isLoading()) {
                load();
            }
        }
    }

}
