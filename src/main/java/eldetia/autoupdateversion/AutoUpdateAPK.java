package eldetia.autoupdateversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import eldetia.game.config.config;

/**
 * Checks the version file named by UpdateAPKUrl in config.ini (key=value lines: versionCode and
 * apkUrl). A newer version opens the apk's URL and answers 0; otherwise, or when the check cannot
 * be made, it answers 1. The answer comes on the main thread.
 */
public class AutoUpdateAPK {
    private final Context mContext;
    private final ValueCallback<Integer> mCallback;

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        mContext = context;
        mCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                answer(newApkUrl());
            }
        }).start();
    }

    // The apk's URL when a newer version is out, else null.
    private String newApkUrl() {
        String url = config.GetInstance().getProperty("UpdateAPKUrl", "");
        if (url.isEmpty()) return null;
        try {
            Properties version = new Properties();
            InputStream stream = new URL(url).openStream();
            version.load(stream);
            stream.close();
            int installed = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            if (Integer.parseInt(version.getProperty("versionCode", "0").trim()) <= installed) return null;
            return version.getProperty("apkUrl").trim();
        } catch (Exception e) {
            Log.e("AutoUpdateAPK", "update check failed", e);
            return null;
        }
    }

    private void answer(final String apkUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (apkUrl == null) {
                    mCallback.onReceiveValue(1);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                mCallback.onReceiveValue(0);
            }
        });
    }
}
