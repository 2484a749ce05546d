package app.ui;

/**
 * Loads the server list in the background, then does what FormValidator does once the list is
 * there: the login form shows the server soft keys. The list holds the one server that the
 * server.host setting names (host, or host:port).
 */
final class StartupTask implements Runnable {
    private final FormValidator validator;
    /** The server picked in the list; flush() logs in on it. */
    final Choice selected;
    /** The form's own soft keys, which StartupKeysRestorer puts back. */
    private final Saved saved;

    StartupTask(FormValidator validator) {
        this.validator = validator;
        this.selected = new Choice(validator);
        LoginScreen s = validator.screen;
        this.saved = new Saved(s.primary, s.secondary, s.current);
    }

    @Override
    public final void run() {
        String server = System.getProperty("server.host", "203.0.113.10");
        int colon = server.indexOf(':');
        Walker.titles = new String[] {colon < 0 ? server : server.substring(0, colon)};
        Walker.codes = new short[] {(short) (colon < 0 ? 80 : Integer.parseInt(server.substring(colon + 1)))};
        Walker.labels = new String[] {server};
        LoginScreen s = validator.screen;
        s.mode = 3;
        s.savedSlot = GeoMath.loadFirstByte("mcntn_data");
        if (s.savedSlot < 0) s.savedSlot = 0;
        selected.index = s.savedSlot;
        s.rememberButton = new MenuItem(Strings.rememberLabel(), new EndpointLogTask(this));
        s.submitButton = new MenuItem(Strings.submitLabel(), new ServerListCloser(validator));
        s.launchButton = new MenuItem(Strings.launchLabel(), new StartupKeysRestorer(this));
    }

    static LoginScreen screen(StartupTask task) {
        return task.validator.screen;
    }

    static Saved savedKeys(StartupTask task) {
        return task.saved;
    }

    static final class Choice {
        private final FormValidator validator;
        int index;

        Choice(FormValidator validator) {
            this.validator = validator;
        }

        void flush() {
            validator.selectedIndex = index;
            validator.validate();
        }
    }

    static final class Saved {
        /** The left key, kept in value. */
        final Key primaryKey;
        final MenuItem secondaryKey;
        final MenuItem tertiaryKey;

        Saved(MenuItem primary, MenuItem secondary, MenuItem tertiary) {
            primaryKey = new Key(primary);
            secondaryKey = secondary;
            tertiaryKey = tertiary;
        }
    }

    static final class Key {
        final MenuItem value;

        Key(MenuItem value) {
            this.value = value;
        }
    }
}
