/*
 * Message class with no fields, whose type is its only content.
 */
package eldetia.events;

public class MsgShowVideo {
    public MsgShowVideo() {
    }
}
