package app.ui;

final class ToggleAction implements Task {
    @Override
    public final void run() {
        Actor.tooltipsEnabled = !Actor.tooltipsEnabled;
        // Saves right after flipping, so two runs bring back the original value.
        Actor.saveData();
    }

    ToggleAction(MainMenuBuilder builder) {
    }
}
