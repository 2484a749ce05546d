package app.ui;

final class BackAction2 implements Task {

    @Override
    public final void execute() {
        // Music enabled returns to the list screen, otherwise to the game menu.
        if (!ListMenuScreen2.musicEnabled) {
            GameMenu.instance.reset();
        } else {
            ListMenuScreen2.instance.reset();
        }
    }

    BackAction2(ListMenuScreen2 screen) {}
}
