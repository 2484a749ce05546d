package app.ui;

/** The login menu's sound item, as SoundOnTask names it; LoginScreen builds this one. */
final class LoginHost extends LoginController {
    LoginHost(LoginScreen screen) {
        super(screen);
    }
}
