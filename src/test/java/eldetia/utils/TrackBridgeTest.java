/*
 * Checks that level calls reach the analytics logs with the level written as lvl_ plus its number.
 * Also checks that the Laya event calls split a colon-separated string into an event name and
 * key:value pairs.
 */
package eldetia.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import demo.AppTestBase;

public class TrackBridgeTest extends AppTestBase {
    @Test
    public void levelsAreTrackedAsLvlLevel() {
        start();
        TrackBridge.startLevel("3");
        TrackBridge.endLevel("3");
        TrackBridge.failLevel("4");
        // Only the last three lines are compared, because start also logs to UMGameAgent.
        assertEquals(List.of("startLevel lvl_3", "finishLevel lvl_3", "failLevel lvl_4"),
                logs("UMGameAgent").subList(logs("UMGameAgent").size() - 3, logs("UMGameAgent").size()));
        assertEquals(List.of("level_start Bundle[{level=lvl_3}]", "level_end Bundle[{level=lvl_3}]",
                "level_fail Bundle[{level=lvl_4}]"),
                logs("FirebaseAnalytics").subList(logs("FirebaseAnalytics").size() - 3, logs("FirebaseAnalytics").size()));
        assertEquals("level_fail Bundle[{level=lvl_4}]", logs("AppEventsLogger").get(logs("AppEventsLogger").size() - 1));
    }

    @Test
    public void layaEventsCarryTheirPairsAndWrongCountsAreIgnored() {
        start();
        int before = logs("UMGameAgent").size();
        TrackBridge.onLayaEvent("open");
        TrackBridge.onLayaEvent1("e1:k:v");
        TrackBridge.onLayaEvent2("e2:a:1:b:2");
        TrackBridge.onLayaEvent3("e3:a:1:b:2:c:3");
        // Each string is one pair short of its method's count, so none is logged; for example,
        // bad:k has one part after the name where onLayaEvent1 needs 2.
        TrackBridge.onLayaEvent1("bad:k");
        TrackBridge.onLayaEvent2("bad:a:1");
        TrackBridge.onLayaEvent3("bad:a:1:b:2");
        assertEquals(List.of("onEvent open", "onEvent e1 {k=v}", "onEvent e2 {a=1, b=2}", "onEvent e3 {a=1, b=2, c=3}"),
                logs("UMGameAgent").subList(before, logs("UMGameAgent").size()));
    }
}
