package demo;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.beectory.beefactory.R;

/**
 * Full-screen splash shown over the activity until the game's first screen is up
 * (JSBridge.hideSplash dismisses it).
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView splash = new ImageView(context);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageResource(R.drawable.splash);
        setContentView(splash);
    }

    public void showSplash() {
        show();
    }
}
