/*
 * Event carrying a level string, posted on the default EventBus by TrackBridge.endLevel.
 */
package eldetia.events;

public class MsgEndLevel {
    public String level;
    public MsgEndLevel(String l){level = l;}
}
