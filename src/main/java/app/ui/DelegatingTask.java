/*
 * Runs as a Task that hands control to the stored login screen's proceed step.
 */
package app.ui;

final class DelegatingTask implements Task {
    private LoginScreen loginScreen;

    @Override
    public final void run() {
        this.loginScreen.proceed();
    }

    DelegatingTask(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }
}
