package app.ui;

import game.GameCanvas;

// Task that opens the input prompt for "Số frame 2".
final class FrameTwoSetup implements Task
{
    @Override
    public final void run()
    {
        // Both callbacks receive this task, and the prompt is opened before its text field is
        // filled.
        GameCanvas.choiceDialog.setup(
                "Số frame 2(số frame để vẽ số)", new SettingLoader(this), new CancelAction(this), 1);

        // Pre-fills the input with the current value of frameLabelStep.
        GameCanvas.choiceDialog.screen.setText(String.valueOf(Player.frameLabelStep));

        // Makes the prompt the displayed content.
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    /**
     * The owner is not stored, so the task holds no state.
     */
    FrameTwoSetup(BattleMenuBuilder owner) {}
}
