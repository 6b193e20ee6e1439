/*
 * Hosts a game engine view and connects it to Android services, ad networks, analytics and a
 * leaderboard. onCreate sets up analytics, crash reporting and the ad, IAP and user singletons,
 * then loads config.ini and runs an update check; the check's callback starts the engine when it
 * gets 1 and finishes the activity on any other value. Starting the engine sets it as the content
 * view and begins loading a bottom banner over it. EventBus messages are handled on the main
 * thread only between onStart and onStop, and results go back to script through
 * ExportJavaFunction.CallBackToJS, keyed by a bridge class and a method name. The isLoad flag
 * guards every engine lifecycle call because the engine exists only after the update check passes.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.beectory.beefactory.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.Profile;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import eldetia.ads.interstitial.Facebook;
import eldetia.ads.video.Admob;
import eldetia.ads.video.Applovin;
import eldetia.ads.video.FacebookNoFloor;
import eldetia.ads.video.Ironsource;
import eldetia.ads.video.VideoCallbackInterface;
import eldetia.autoupdateversion.AutoUpdateAPK;
import eldetia.backend.Leaderboard;
import eldetia.backend.OnFirebaseResult;
import eldetia.backend.User;
import eldetia.events.MsgEndLevel;
import eldetia.events.MsgFailLevel;
import eldetia.events.MsgGetChannel;
import eldetia.events.MsgGetLeaderboard;
import eldetia.events.MsgGetUser;
import eldetia.events.MsgIsInterstitialLoaded;
import eldetia.events.MsgIsVideoLoaded;
import eldetia.events.MsgLayaEvent;
import eldetia.events.MsgLoginFacebook;
import eldetia.events.MsgLoginFacebookResult;
import eldetia.events.MsgRateUs;
import eldetia.events.MsgShowInterstial;
import eldetia.events.MsgShowVideo;
import eldetia.events.MsgStartLevel;
import eldetia.events.MsgUploadScore;
import eldetia.events.MsgVibrate;
import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.browser.ExportJavaFunction;
import eldetia.game.config.config;
import eldetia.iap.IAP;
import eldetia.utils.TrackBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends Activity {
    /**
     * Stays null until initEngine runs, so lifecycle methods reach it only through the isLoad
     * guard.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set true only at the end of initEngine, after the engine view is in place; before that, the
     * guarded engine calls in onPause, onResume and onDestroy would dereference a null mPlugin.
     */
    boolean isLoad = false;
    /**
     * Request code that settingNetwork passes to startActivityForResult; onActivityResult reruns
     * the whole update check when this code returns, whatever the result code.
     */
    public final static int AR_CHECK_UPDATE = 1;
    boolean isExit = false;
    /**
     * Static, so code with no activity reference can reach the splash; each onCreate replaces it
     * with a new instance.
     */
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //友盟统计
        UMGameAgent.init(this);
        Fabric.with(this, new Crashlytics());

        // requestFeature must come before any content is set, which holds here because
        // setContentView happens later in initEngine; calling it afterwards throws
        // AndroidRuntimeException.
        super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The static back-reference is set before the engine starts, so bridge code can reach this
        // activity from the first engine call.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        // The splash is shown before the update check, so it stays up while the network dialog or
        // the update runs.
        mSplashDialog.showSplash();

        //初始化apk升级
        checkApkUpdate(this);

        //初始化广告
        Facebook.getInstance().init(this);
        // Each wrapper is a singleton initialized on every onCreate; the show and is-loaded
        // handlers below query these same instances.
        Admob.getInstance().init(this);
        eldetia.ads.video.Facebook.getInstance().init(this);
        eldetia.ads.video.FacebookNoFloor.getInstance().init(this);
        eldetia.ads.interstitial.Admob.getInstance().init(this);
        AppLovinSdk.initializeSdk(this);
        Applovin.getInstance().init(this);
        Ironsource.getInstance().init(this);
        //初始化IAP
        IAP.getInstance().init(this);
        //初始化User
        User.getInstance().init(this);
    }

    /**
     * The runtime proxy is attached before options are set and before game_plugin_init, and the
     * engine view is fetched only after init. Then isLoad is raised and the banner is layered on
     * top.
     */
    public void initEngine () {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.html");
        mPlugin.game_plugin_init(3);
        this.setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
        // Must follow setContentView, because both banner paths use addContentView, which adds on
        // top of the existing content.
        initFBBannerView();
    }

    public boolean isOpenNetwork(Context context) {
        // When config turns network checking off, this reports online without asking the system,
        // so the update check always proceeds.
        if (!config.GetInstance().m_bCheckNetwork)
            return true;

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null test comes first, so the availability and connection calls are never made when
        // there is no active network.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a modal network dialog that cannot be dismissed by touching outside. Yes opens
     * wireless settings for a result so onActivityResult can retry; No closes the activity. The
     * context is cast to Activity, so callers must pass one or a ClassCastException follows.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Load failed, please check your network.").setMessage("Check your network?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    // The legacy SDK string is parsed as an integer; above API 10 the public
                    // settings action is used, and older systems get an explicit settings
                    // component.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, requestCode);
                } catch (Exception ex) {
                    // A failure to start settings is only logged; the dialog still closes on the
                    // button press, and nothing here restarts the update check.
                    ex.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog is cancelled before finishing so it does not outlive the activity
                // window.
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Has three outcomes: offline shows the network dialog and never calls back here;
     * IsHandleUpdateAPK equal to "0" calls back with 1 at once; any other value hands the decision
     * to AutoUpdateAPK, whose value is passed through.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (this.isOpenNetwork(context)) {
            // The default "0" means a missing key is treated like "0", so no self-managed update
            // runs.
            if (! "0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        // The value is forwarded unchanged; the caller treats only 1 as permission
                        // to start the engine.
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE
            );
        }
    }

    public void checkApkUpdate(Context context) {
        // The config is reloaded from the classpath resource on every call, including each retry
        // from onActivityResult, so config reads after this see the file's current contents.
        String path = "/assets/config.ini";
        InputStream stream = this.getClass().getResourceAsStream(path);
        config.GetInstance().init(stream);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // The Integer is unboxed for the comparison, so it must be non-null; 1 starts the
                // engine, and any other value, such as 0, closes the activity.
                if (integer == 1) {
                    MainActivity.this.initEngine();
                } else {
                    MainActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from wireless settings reruns the full check, including the config reload,
        // since the user may now be online.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
        // Every result, the update request code included, is also handed to User.
        User.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /********************* 回调引擎事件 **********************/
    @Override
    protected void onPause() {
        super.onPause();
        // Skipped until initEngine has run, because mPlugin is still null.
        if (isLoad)
            mPlugin.game_plugin_onPause();
        MobclickAgent.onPause(this);
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IMMERSIVE_STICKY needs API 19; it is reapplied on every resume so the navigation bar is
        // hidden again when the user comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (isLoad)
            mPlugin.game_plugin_onResume();
        // The analytics and IronSource SDKs are paused and resumed in step with the activity.
        MobclickAgent.onResume(this);
        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
        // Of the ad wrappers, only the Facebook video one is told about destruction.
        eldetia.ads.video.Facebook.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so messages posted while the activity is
        // stopped never reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Kept as a field so the listener callbacks can lay out the same banner instance once it
     * loads.
     */
    AdView adView;
    /**
     * Loads a Facebook banner and places it only when it loads. On error it falls back to one
     * AdMob banner and logs the error message; load, click and impression are each logged as
     * banner events.
     */
    public void initFBBannerView() {
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID");
        adView = new AdView(this,"YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to the AdMob banner
                initAdmobBannerView();
                TrackBridge.getInstance().onEvent("banner_load","fb","error_" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A full-screen RelativeLayout is the overlay container, so the banner can be
                // pinned to the bottom with ALIGN_PARENT_BOTTOM over the engine view.
                RelativeLayout relativeLayout = new RelativeLayout(MainActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                relativeLayout.setLayoutParams(layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adView.setLayoutParams(layoutParams);

                relativeLayout.addView(adView);
                // addContentView keeps the engine view and stacks this layer above it instead of
                // replacing it.
                addContentView(relativeLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                TrackBridge.getInstance().onEvent("banner_load","fb","succ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                TrackBridge.getInstance().onEvent("banner_click","fb","succ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                TrackBridge.getInstance().onEvent("banner_show","fb","succ");
            }
        });
        adView.loadAd();
    }

    /**
     * Builds the AdMob banner with the same bottom-pinned overlay and adds it before the request
     * is loaded. Here banner_show is logged from onAdOpened, while the Facebook path logs it from
     * onLoggingImpression.
     */
    public void initAdmobBannerView() {
        RelativeLayout relativeLayout = new RelativeLayout(MainActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);

        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The numeric code is appended to the label, so code 3 is logged as "error_3".
                TrackBridge.getInstance().onEvent("banner_load","admob","error_" + String.valueOf(errorCode));
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackBridge.getInstance().onEvent("banner_show","admob","succ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackBridge.getInstance().onEvent("banner_load","admob","succ");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                TrackBridge.getInstance().onEvent("banner_click","admob","succ");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setLayoutParams(layoutParams);

        relativeLayout.addView(adView);
        // The overlay is attached before loadAd, so the banner appears in place as soon as it
        // fills.
        addContentView(relativeLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The request is built with two test device ids before loading.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID_1");
        builder.addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID_2");

        adView.loadAd(builder.build());
    }

    /**
     * Tries the networks in a fixed order, Facebook, AdMob, AppLovin, IronSource, then Facebook
     * no-floor, and shows the first one loaded, then returns. Every network sends "reward" and
     * "close" to showVideo. Facebook, AppLovin and no-floor reload on close; AdMob and IronSource
     * are not reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgShowVideo(MsgShowVideo msgEvent) {
        //facebook video
        if (eldetia.ads.video.Facebook.getInstance().isLoaded()) {
            eldetia.ads.video.Facebook.getInstance().show(new VideoCallbackInterface() {
                @Override
                public void onVideoRewarded() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "reward");
                }

                @Override
                public void onVideoClosed() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "close");
                    // Reloads on close so a later request can find a Facebook video ready.
                    eldetia.ads.video.Facebook.getInstance().load(MainActivity.this);
                }
            });
            return;
        } else {
            // A load starts only when none is in progress, which avoids duplicate requests; then
            // the waterfall falls through to the next network.
            if (!eldetia.ads.video.Facebook.getInstance().isLoading()) {
                eldetia.ads.video.Facebook.getInstance().load(this);
            }
        }

        //admob video
        if (Admob.getInstance().isLoaded()) {
            Admob.getInstance().show(new VideoCallbackInterface() {
                @Override
                public void onVideoRewarded() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "reward");
                }

                @Override
                public void onVideoClosed() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "close");
                }
            });
            return;
        }

        //applovin  video
        if (Applovin.getInstance().isLoaded()) {
            Applovin.getInstance().show(this, new VideoCallbackInterface() {
                @Override
                public void onVideoRewarded() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "reward");
                }

                @Override
                public void onVideoClosed() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "close");
                    Applovin.getInstance().load();
                }
            });
            return;
        }

        //ironsource video
        if (Ironsource.getInstance().isLoaded()) {
            Ironsource.getInstance().show(new VideoCallbackInterface() {
                @Override
                public void onVideoRewarded() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "reward");
                }

                @Override
                public void onVideoClosed() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "close");
                }
            });
            return;
        }

        //fb nofloor shot
        if (FacebookNoFloor.getInstance().isLoaded()) {
            FacebookNoFloor.getInstance().show(new VideoCallbackInterface() {
                @Override
                public void onVideoRewarded() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "reward");
                }

                @Override
                public void onVideoClosed() {
                    ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "showVideo", "close");
                    FacebookNoFloor.getInstance().load(MainActivity.this);
                }
            });
            return;
        } else {
            // The no-floor load starts only when every other network was empty. If nothing was
            // loaded, the handler ends without any callback to script.
            if (!FacebookNoFloor.getInstance().isLoading()) {
                FacebookNoFloor.getInstance().load(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgShowInterstitial(MsgShowInterstial msgEvent) {
        // Facebook is tried first, then AdMob. Nothing reports back to script, and when neither is
        // loaded, nothing happens.
        if (Facebook.getInstance().isLoaded()) {
            Facebook.getInstance().show();
        } else if (eldetia.ads.interstitial.Admob.getInstance().isLoaded()) {
            eldetia.ads.interstitial.Admob.getInstance().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgIsVideoLoaded(MsgIsVideoLoaded msgIsVideoLoaded) {
        boolean isLoaded;
        // Covers the same five networks as the show waterfall, so true means onMsgShowVideo will
        // find something to show. The order here only decides which isLoaded calls
        // short-circuiting skips.
        isLoaded = Admob.getInstance().isLoaded() ||
                eldetia.ads.video.Facebook.getInstance().isLoaded() ||
                FacebookNoFloor.getInstance().isLoaded() ||
                Applovin.getInstance().isLoaded() ||
                Ironsource.getInstance().isLoaded();

        ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "isVideoLoaded", isLoaded);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgIsInterstitalLoaded(MsgIsInterstitialLoaded msgIsInterstitialLoaded) {
        boolean isLoaded;
        // Checks the same two networks that onMsgShowInterstitial chooses between.
        isLoaded = eldetia.ads.interstitial.Admob.getInstance().isLoaded() ||
                Facebook.getInstance().isLoaded() ;

        ExportJavaFunction.CallBackToJS(eldetia.ads.AdsBridge.class, "isInterstitialLoaded", isLoaded);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRateUs(MsgRateUs rateUs) {
        // Outside the "Google Play" channel this returns without a callback, so script gets no
        // jumpToStore reply.
        if (!getString(R.string.umeng_channel).equals("Google Play")) return;

        String appName = this.getPackageName();
        try {
            // The market URI opens a store app; if no activity handles it,
            // ActivityNotFoundException falls back to the web page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
        // "1" is sent after either launch path.
        ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "jumpToStore", "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChannel(MsgGetChannel msgGetChannel) {
        // The channel string resource is returned exactly as stored.
        ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "getChannel", getString(R.string.umeng_channel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLevel(MsgStartLevel msgEvent) {
        // The level is prefixed by string concatenation, so level 5 is tracked as "lvl_5"; the end
        // and fail handlers use the same form.
        TrackBridge.getInstance().StartLevel("lvl_" + msgEvent.level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndLevel(MsgEndLevel msgEvent) {
        TrackBridge.getInstance().EndLevel("lvl_" + msgEvent.level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailLevel(MsgFailLevel msgEvent) {
        TrackBridge.getInstance().FailLevel("lvl_" + msgEvent.level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayaEvent(MsgLayaEvent msgEvent) {
        // A null key-value set selects the event-only overload instead of passing null on.
        if (msgEvent.kvs == null) {
            TrackBridge.getInstance().onEvent(msgEvent.eventId);
        } else {
            TrackBridge.getInstance().onEvent(msgEvent.eventId, msgEvent.kvs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVibrate(MsgVibrate msgEvent) {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later use a 30 ms one-shot effect at default amplitude; older systems use the
        // plain 30 ms call. Both skip a null vibrator service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != vibrator)
                vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            if (null != vibrator) {
                vibrator.vibrate(30);
            }
        }
        // "1" is sent even when no vibrator service exists.
        ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "vibrate", "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadScore(MsgUploadScore msgEvent) {
        Leaderboard.getInstance().uploadScore(msgEvent.score, msgEvent.level, new OnFirebaseResult() {
            @Override
            public void onResult(String ret) {
                // The Firebase result string is ignored; script always gets "1" once the result
                // callback fires.
                ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "uploadScore", "1");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLeaderboard(MsgGetLeaderboard msgEvent) {
        Leaderboard.getInstance().getLeaderboard(msgEvent.start, msgEvent.limit, new OnFirebaseResult() {
            @Override
            public void onResult(String ret) {
                // The raw result string is forwarded unchanged, so script must parse whatever
                // format Leaderboard returns.
                ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "getLeaderboard", ret);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFacebook(MsgLoginFacebook msgEvent) {
        // No reply is sent here; script learns the outcome only when a MsgLoginFacebookResult
        // reaches the handler below.
        User.getInstance().loginFacebook(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFacebookResult(MsgLoginFacebookResult msgEvent) {
        ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "loginFacebook", msgEvent.result);
    }

    /**
     * Returns the signed-in user as JSON with uid, avatar and name. Firebase fields win, the
     * Facebook profile fills gaps, and an empty string stands in when both are absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUser(MsgGetUser msgEvent) {
        Map<String,String> userInfo = new HashMap<>();

        FirebaseUser firebaseUser = User.getInstance().getCurrentUser();
        Profile fbUser = Profile.getCurrentProfile();

        // With no Firebase user the map stays empty, and Gson serializes it as "{}".
        if (firebaseUser != null) {
            userInfo.put("uid", firebaseUser.getUid());

            // prefer Firebase data, fall back to the Facebook profile
            if (firebaseUser.getPhotoUrl() == null) {
                if (fbUser != null) {
                    // The Facebook fallback picture is requested at 180 by 180 pixels.
                    userInfo.put("avatar", fbUser.getProfilePictureUri(180,180).toString());
                } else {
                    userInfo.put("avatar", "");
                }
            } else {
                userInfo.put("avatar", firebaseUser.getPhotoUrl().toString());
            }

            if (firebaseUser.getDisplayName() == null) {
                if (fbUser != null) {
                    userInfo.put("name",fbUser.getName());
                } else {
                    userInfo.put("name","");
                }
            } else {
                userInfo.put("name", firebaseUser.getDisplayName());
            }
        }

        // The keys come out in HashMap order, so script must look fields up by name and not by
        // position.
        String json = new Gson().toJson(userInfo);

        ExportJavaFunction.CallBackToJS(eldetia.utils.UtilsBridge.class, "getUser", json);
    }
}
