/*
 * Event holding start and limit numbers that UtilsBridge.getLeaderboard parses from a
 * colon-separated string.
 */
package eldetia.events;

public class MsgGetLeaderboard {
    public int limit;
    public int start;

    public MsgGetLeaderboard(int s, int l) {
        start = s;
        limit = l;
    }
}
