package app.platform;

/** The HTTP gateway the client's start-up uses. */
public final class Connection {

    public static final Http network = new Http();
}
