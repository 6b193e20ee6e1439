/*
 * Event with no fields that UtilsBridge.getUser posts on the default EventBus.
 */
package eldetia.events;

public class MsgGetUser {
    public MsgGetUser() {
    }
}
