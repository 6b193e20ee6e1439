package eldetia.game.IMarket;

/**
 * What the host hands the engine so the engine can reach back into the app.
 */
public interface IPluginRuntimeProxy {
}
