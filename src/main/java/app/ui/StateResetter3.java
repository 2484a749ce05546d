package app.ui;

/**
 * Makes the fallback dialog current again, replacing whichever dialog was current.
 */
final class StateResetter3 implements Task {

    @Override
    public final void run() {
        App.dialogs.current = App.dialogs.fallback;
    }

    StateResetter3(IpCardAction command) {
    }
}
