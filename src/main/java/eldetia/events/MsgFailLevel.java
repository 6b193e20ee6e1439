package eldetia.events;

public class MsgFailLevel {
    public String level;
}
