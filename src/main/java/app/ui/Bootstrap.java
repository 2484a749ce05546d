package app.ui;

import game.GameCanvas;

final class Bootstrap implements Task {

    final MenuBuilder builder;

    Bootstrap(MenuBuilder menuBuilder) {
        this.builder = menuBuilder;
    }

    @Override
    public final void run() {
        // The dialog is set up before it becomes the open popup.
        GameCanvas.choiceDialog.setup(Strings.menuTitle(), new LimitApplier(this), new BootstrapInputCancel(this), 1);
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }
}
