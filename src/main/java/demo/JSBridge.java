package demo;

/**
 * Called by the game's JS by name.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    // The game calls this once its first screen is up.
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }
}
