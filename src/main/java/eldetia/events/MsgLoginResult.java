/*
 * Message holding one result string in a package-private field.
 */
package eldetia.events;

public class MsgLoginResult {
    String result;

    public MsgLoginResult(String s) {
        result = s;
    }
}
