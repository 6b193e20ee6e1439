/*
 * Event with no fields that UtilsBridge.jumpToStore posts on the default EventBus.
 */
package eldetia.events;

public class MsgRateUs {
    public MsgRateUs() {
    }
}
