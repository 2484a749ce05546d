/*
 * Task that resets the shared game menu, ignoring its screen argument.
 */
package app.ui;

final class LevelListBackAction implements Task {
    @Override
    public final void run() { GameMenu.instance.reset(); }

    LevelListBackAction(LevelListScreen screen) {}
}
