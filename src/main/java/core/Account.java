package core;

/** The account signed in on this device. */
public final class Account {
    public static Account current = new Account();
    public String username = "";
}
