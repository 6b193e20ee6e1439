/*
 * Event carrying a level string, posted on the default EventBus by TrackBridge.failLevel.
 */
package eldetia.events;

public class MsgFailLevel {
    public String level;
    public MsgFailLevel(String l){level = l;}
}
