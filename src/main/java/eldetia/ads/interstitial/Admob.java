/*
 * Wraps one AdMob interstitial in an eager singleton that is also its own ad listener. init must
 * run before any other method, because it creates the InterstitialAd that load, isLoaded and show
 * use, and it then requests the first ad. show displays a ready ad. If no ad is ready and none is
 * loading, it starts a request instead. Closing an ad starts the next request, which keeps one ad
 * in the pipeline. The callbacks log load, impression and click outcomes and report them through
 * TrackBridge.
 */
package eldetia.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eldetia.utils.TrackBridge;

public class Admob extends AdListener {
    private static final String adUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    private InterstitialAd interstitialAd;

    private static final Admob ourInstance = new Admob();

    public static Admob getInstance() {
        return ourInstance;
    }

    private Admob() {
    }

    public void init(Context context){

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        // Registering this object routes the ad's callbacks below to reloading and tracking.
        interstitialAd.setAdListener(this);
        load();
    }
    public void load(){

        AdRequest.Builder builder =  new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        interstitialAd.loadAd(builder.build());
    }

    public boolean isLoaded(){
        return interstitialAd.isLoaded();
    }

    public boolean isLoading(){
        return interstitialAd.isLoading();
    }

    public void show(){
        // When show cannot display anything, it at most starts a request, and the ad appears only
        // on a later show call.
        if(isLoaded()){
            interstitialAd.show();
        }else{
            if(!isLoading()){
                load();
            }
        }
    }

    @Override
    public void onAdClosed() {
        // Reloading right after a close means the next show usually finds an ad ready.
        load();
        Log.d("ADMOB INTERSTITIAL","--closed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("ADMOB INTERSTITIAL","--failed to load");
        // The label is error_ plus the numeric code; for example, code 3 gives error_3. Nothing
        // reloads here, so the next request waits for show.
        TrackBridge.getInstance().onEvent("interstitial_load","admob","error_" + String.valueOf(errorCode));
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("ADMOB INTERSTITIAL","--lefet application");
    }

    @Override
    public void onAdOpened() {
        Log.d("ADMOB INTERSTITIAL","--opened");
        TrackBridge.getInstance().onEvent("interstitial_imp","admob","succ");
    }

    @Override
    public void onAdLoaded() {
        Log.d("ADMOB INTERSTITIAL","--loaded");
        TrackBridge.getInstance().onEvent("interstitial_load","admob","succ");
    }

    @Override
    public void onAdClicked() {
        Log.d("ADMOB INTERSTITIAL","--clicked");
        TrackBridge.getInstance().onEvent("interstitial_click","admob","succ");
    }

    @Override
    public void onAdImpression() {
        Log.d("ADMOB INTERSTITIAL","--impression");
    }
}
