/*
 * Event carrying a score and a level, which UtilsBridge.uploadScore parses from a string and then
 * posts.
 */
package eldetia.events;

public class MsgUploadScore {
    public double score;
    public int level;

    public MsgUploadScore(double s, int l) {
        score = s;
        level = l;
    }
}
