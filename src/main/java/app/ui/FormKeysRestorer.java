package app.ui;

final class FormKeysRestorer implements Task {

    FormKeysRestorer(FormValidator formvalidator)
    {
        super();
        this.formValidator = formvalidator;
    }

    @Override
    public final void run()
    {
        // Resets the login screen: current comes from its initial value, and primary and
        // secondary from their saved copies.
        formValidator.screen.mode = 2;
        formValidator.screen.current = formValidator.screen.initial;
        formValidator.screen.primary = formValidator.screen.savedPrimary;
        formValidator.screen.secondary = formValidator.screen.savedSecondary;
    }

    private FormValidator formValidator;
}
