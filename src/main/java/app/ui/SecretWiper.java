package app.ui;

/**
 * Task that restores the panel's points and then zeroes only byte 0 of its secret.
 */
final class SecretWiper implements Task {
    private AbilityPanel panel;

    SecretWiper(AbilityPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.restorePoints();

        AbilityPanel target = this.panel;
        // Clears the first secret byte and marks the panel as wiped.
        for (int i = 0; i < 5; ++i) {
            byte[] secret = target.secret;
            // The other bytes of the secret are never touched.
            secret[0] = 0;
            secret[0] = 0;
        }

        target.wiped = true;
    }
}
