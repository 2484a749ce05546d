package app.ui;

final class SettingsReset2 implements Task {

    SettingsReset2(FormValidator formvalidator)
    {
        super();
        this.formValidator = formvalidator;
    }

    @Override
    public final void run()
    {
        // Resets the login screen: current comes from config's initial value, and primary and
        // secondary from their saved copies.
        formValidator.loginScreen.state = 2;
        formValidator.loginScreen.current = formValidator.loginScreen.config.initial;
        formValidator.loginScreen.primary = formValidator.loginScreen.savedPrimary;
        formValidator.loginScreen.secondary = formValidator.loginScreen.savedSecondary;
    }

    private FormValidator formValidator;
}
