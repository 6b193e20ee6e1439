/*
 * Each static method posts a new event object of its own type on the default EventBus, so that any
 * subscriber registered for that type can react to interstitial or video load checks and show
 * requests.
 */
package eldetia.ads;

import eldetia.events.MsgIsInterstitialLoaded;
import eldetia.events.MsgIsVideoLoaded;
import eldetia.events.MsgShowInterstial;
import eldetia.events.MsgShowVideo;

import org.greenrobot.eventbus.EventBus;

public class AdsBridge {

    public static void isInterstitialLoaded(boolean success){
        EventBus.getDefault().post(new MsgIsInterstitialLoaded());
    }
    public static void isVideoLoaded(boolean success){
        EventBus.getDefault().post(new MsgIsVideoLoaded());
    }
    public static void showVideo(boolean success){
        EventBus.getDefault().post(new MsgShowVideo());
    }
    public static void showInterstital(boolean success){
        EventBus.getDefault().post(new MsgShowInterstial());
    }

}
