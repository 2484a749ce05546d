/*
 * Acts on a key according to its mode: mode 0 shows a menu whose entries run host or runner tasks
 * for the key, mode 1 selects the key in the session list and refreshes it, mode 2 selects it and
 * closes the popup, and any other mode does nothing.
 */
package app.ui;

import app.game2.Config3;
import game.GameCanvas;

final class ModeTask implements Task {
    private final byte mode;
    private final String key;

    ModeTask(AppController controller, byte mode, String key) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final void run() {
        HostTask hostTask = new HostTask(this, key);
        if (mode == 0) {
            // Restricted screens offer no first menu option
            if (Config3.screen.restricted) {
                GameCanvas.dialogs.show(Strings.menuTitle(), null, new MenuItem(Strings.openAndExitLabel(), hostTask), new MenuItem(Strings.openLabel(), new TaskRunner(this, key)));
            } else {
                // Unrestricted screens get a middle item with an empty label that also runs the
                // host task.
                GameCanvas.dialogs.show(Strings.menuTitle(),
                        new MenuItem(Strings.openAndExitLabel(), hostTask), new MenuItem("", hostTask), new MenuItem(Strings.openLabel(), new QuietRunner(this, key)));
            }
        } else {
            // Exceptions from selecting or refreshing are caught and ignored, so none leave run.
            try {
                if (mode == 1) {
                    Config3.session.list.select(key);
                    Config3.session.list.refresh();
                } else if (mode == 2) {
                    Config3.session.list.select(key);
                    GameCanvas.closePopup();
                }
            } catch (Exception e) {
            }
        }
    }
}
