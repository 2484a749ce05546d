package app.ui;

import app.game2.Config3;

final class StartTask2 implements Task {
    @Override
    public final void run() {
        Config3.app.start();
    }

    /**
     * The engine argument is not stored; run always uses Config3.app.
     */
    StartTask2(GameMenu engine) {
    }
}
