// Stand-in for the game engine's Java-to-JS bridge: each answer to the game's JS is logged as
// "<BridgeSimpleName>.<method> <value>" under "ExportJavaFunction".
package eldetia.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> bridge, String method, Object value) {
        Log.i("ExportJavaFunction", bridge.getSimpleName() + "." + method + " " + value);
    }
}
