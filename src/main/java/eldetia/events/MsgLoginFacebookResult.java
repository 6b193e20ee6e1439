/*
 * Message carrying a single result string in a public field.
 */
package eldetia.events;

public class MsgLoginFacebookResult {
    public String result;

    public MsgLoginFacebookResult(String result) {
        this.result = result;
    }
}
