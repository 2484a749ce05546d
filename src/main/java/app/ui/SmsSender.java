package app.ui;

/**
 * The text-message gateway: it keeps the account the player connects with, for a gateway whose
 * login page arrives as a notice. This device has no gateway, so no notice is taken as one.
 */
final class SmsSender {
    private static final SmsSender instance = new SmsSender();
    private String userName;
    private String password;

    static SmsSender getInstance() {
        return instance;
    }

    void setCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /** True when the notice was the gateway's login page and has been answered here. */
    boolean handleLoginPage(String title) {
        return false;
    }
}
