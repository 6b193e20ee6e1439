/*
 * Message holding a name and a profile URI string in package-private fields.
 */
package eldetia.events;

public class MsgUserProfileUpdated {
    String name;
    String profileUri;

    public MsgUserProfileUpdated ( String n, String p ) {
        name = n;
        profileUri = p;
    }
}
