package app.ui;

final class BackAction2 implements Task {

    @Override
    public final void run() {
        // With fromClanList set it returns to the list screen, otherwise to the game menu.
        if (!ListMenuScreen2.fromClanList) {
            GameMenu.instance.reset();
        } else {
            ListMenuScreen2.instance.reset();
        }
    }

    BackAction2(ListMenuScreen2 screen) {}
}
