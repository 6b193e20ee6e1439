/*
 * Event carrying a level string, posted on the default EventBus by TrackBridge.startLevel.
 */
package eldetia.events;

public class MsgStartLevel {
    public String level;
    public MsgStartLevel(String l){level = l;}
}
