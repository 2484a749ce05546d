package core;

import app.ui.Screen;
import app.ui.Task;

/** Goes back to the screen the owner was opened from. */
public final class ParentReturn implements Task {
    private final Screen screen;

    public ParentReturn(Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.parent.reset();
    }
}
