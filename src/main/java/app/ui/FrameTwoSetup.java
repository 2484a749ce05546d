package app.ui;

// Task that opens the input prompt for "Số frame 2".
final class FrameTwoSetup implements Task
{
    @Override
    public final void run()
    {
        // Both callbacks receive this task, and the prompt is opened before its text field is
        // filled.
        GameScreen.instance.inputForm.showInput(
                "Số frame 2(số frame để vẽ số)", new SettingLoader(this), new CancelAction(this), 1);

        // Pre-fills the input with the current value of bestLevel.
        GameScreen.instance.inputForm.input.setText(String.valueOf(Player.bestLevel));

        // Makes the prompt the displayed content.
        GameScreen.instance.displayed = GameScreen.instance.inputForm;
    }

    /**
     * The owner is not stored, so the task holds no state.
     */
    FrameTwoSetup(MainMenuBuilder owner) {}
}
