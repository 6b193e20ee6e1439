package eldetia.game.IMarket;

import android.view.View;

/**
 * The game engine as the host activity drives it: options and the runtime proxy are set before
 * init, then the engine's view is shown and the activity's lifecycle is passed on.
 */
public interface IPlugin {
    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

    void game_plugin_set_option(String key, String value);

    void game_plugin_init(int threadMode);

    View game_plugin_get_view();

    void game_plugin_onPause();

    void game_plugin_onResume();

    void game_plugin_onDestory();
}
