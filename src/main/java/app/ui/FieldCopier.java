package app.ui;

final class FieldCopier implements Task {
    @Override
    public final void run() {
        // previousScreen stays unchanged, so repeated runs give the same screen.
        App.instance.currentScreen = App.instance.previousScreen;
    }

    FieldCopier(ArgsCommand owner) {}
}
