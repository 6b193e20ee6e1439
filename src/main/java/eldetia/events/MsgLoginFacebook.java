/*
 * Event with no fields that UtilsBridge.loginFacebook posts on the default EventBus.
 */
package eldetia.events;

public class MsgLoginFacebook {
    public MsgLoginFacebook() {
    }
}
