/*
 * Event pairing an event id with a key/value map; TrackBridge.onLayaEvent posts it with a null
 * map.
 */
package eldetia.events;

import java.util.HashMap;

public class MsgLayaEvent {
    public String eventId;
    public HashMap<String, String> kvs;

    public MsgLayaEvent(String e, HashMap<String, String> map) {
        eventId = e;
        kvs = map;
    }
}
