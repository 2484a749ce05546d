package app.ui;

import game.GameCanvas;

final class LoaderInputReopen implements Task
{
    LoaderInputReopen(final LoaderTask loaderTask) {
    }
    
    @Override
    public final void run() {
        // Reopens the input dialog; the constructor argument is unused.
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }
}
