/*
 * Event with no fields that UtilsBridge.getChannel posts on the default EventBus.
 */
package eldetia.events;

public class MsgGetChannel {
    public MsgGetChannel() {
    }
}
