package app.ui;

import core.Layout;

// Submits the entered text, or asks for a longer one.
final class ConfirmAction implements Task {
    @Override
    public final void run() {
        // Entries under 4 characters are rejected with a message instead of submitted.
        if (Layout.inputDialog.textField.getText().length() < 4) {
            Layout.showMessage(Strings.textTooShort());
        } else {
            // Progress is shown before the submit call starts.
            Layout.showProgress(Strings.submitting());
            Service.getInstance().submit(Layout.inputDialog.textField.getText());
        }
    }

    ConfirmAction(SettingsScreen settingsScreen) {
    }
}
