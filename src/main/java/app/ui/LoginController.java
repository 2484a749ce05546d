package app.ui;

/**
 * The login menu's sound item (LoginScreen.command). Its tasks switch the sound themselves
 * (SoundOffTask mutes, SoundOnTask plays), or only raise a flag that update() acts on at the
 * next frame: StateFlag asks for the sound back, MuteRequest for the mute.
 */
class LoginController {
    /** A request one of the item's tasks raised. */
    static final class Flag {
        boolean requested;
        boolean flagged;
    }

    final LoginScreen screen;
    final Flag pending = new Flag();
    final Flag state = new Flag();
    /** The volume muting took away, given back when the sound is turned on again. */
    private byte volume = 100;

    LoginController(LoginScreen screen) {
        this.screen = screen;
        screen.command = LoginScreen.volume > 0 ? new MenuItem(Strings.getCommandLabel(), new SoundOffTask(this))
                : new MenuItem(Strings.soundItemLabel(), new StateFlag(new SoundOffTask(this)));
    }

    /** Called every frame by the login screen. */
    final void update() {
        if (LoginScreen.volume > 0) {
            volume = LoginScreen.volume;
        }
        if (state.flagged) {
            state.flagged = false;
            LoginScreen.volume = volume;
            new SoundOnTask(this).run();
        }
        if (pending.requested) {
            pending.requested = false;
            new SoundOffTask(this).run();
        }
    }
}
