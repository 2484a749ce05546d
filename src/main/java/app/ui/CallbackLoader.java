package app.ui;

import core.game;

final class CallbackLoader implements Task {
    final GameMenu menu;
    private final String[] result;
    private final String[] args;

    @Override
    public final void run() {
        // Nothing entered yet: show the prompt and continue with the state initializer
        if (game.controller.input.getString().equals("")) {
            game.showAlert(Strings.emptyInputText(), new StateInitializer(this));
            return;
        }
        // The entered text goes into the shared result array before setup, so LoaderTask, which
        // holds that same array, can read it.
        result[0] = game.controller.input.getString();
        game.controller.setup(args[1], new LoaderTask(this, this.result, this.args), new ReleaseTask(this), 2);
        // Reached only when input was entered.
        game.activeController = game.controller;
    }

    CallbackLoader(GameMenu gameMenu, String[] array, String[] array2) {
        this.menu = gameMenu;
        this.result = array;
        this.args = array2;
    }
}
