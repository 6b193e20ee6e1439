/*
 * Event with no fields that UtilsBridge.vibrate posts on the default EventBus.
 */
package eldetia.events;

public class MsgVibrate {
    public MsgVibrate() {
    }
}
