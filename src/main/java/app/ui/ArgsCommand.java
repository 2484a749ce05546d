package app.ui;

final class ArgsCommand
        implements Task {
    private final String[] args;

    ArgsCommand(LoaderTask loaderTask, String[] args) {
        this.args = args;
    }

    @Override
    public final void run() {
        // An empty entry only shows a prompt and leaves args unchanged.
        if (App.screen.inputForm.textField.getText().equals("")) {
            App.screen.showPrompt(Strings.emptyInputMessage(), new FieldCopier(this));
        } else {
            // This writes into the array passed to the constructor, even when the later comparison
            // fails.
            this.args[2] = App.screen.inputForm.textField.getText();
            // The entered value has to repeat args[1] before anything is sent
            if (this.args[2].equals(this.args[1])) {
                PacketSender.instance().sendTwoStrings(this.args[0], this.args[1]);
                App.screen.closeInput();
                App.screen.showMessage(Strings.savedMessage());
            } else {
                App.screen.showMessage(Strings.mismatchMessage());
            }
        }
    }
}
