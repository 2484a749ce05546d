package app.ui;

import game.GameCanvas;

final class CallbackLoader implements Task {
    final GameMenu menu;
    private final String[] result;
    private final String[] args;

    @Override
    public final void run() {
        // Nothing entered yet: show the prompt and continue with the state initializer
        if (GameCanvas.choiceDialog.screen.getText().equals("")) {
            GameCanvas.showMessage(Strings.oldPasswordMissingText(), new DialogReopener(this));
            return;
        }
        // The entered text goes into the shared result array before setup, so LoaderTask, which
        // holds that same array, can read it.
        result[0] = GameCanvas.choiceDialog.screen.getText();
        GameCanvas.choiceDialog.setup(args[1], new LoaderTask(this, this.result, this.args), new ReleaseTask(this), 2);
        // Reached only when input was entered.
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    /** A cancel ends the chain: the menu takes the keys again. */
    final void release() {
        menu.close();
    }

    CallbackLoader(GameMenu gameMenu, String[] array, String[] array2) {
        this.menu = gameMenu;
        this.result = array;
        this.args = array2;
    }
}
