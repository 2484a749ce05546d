/*
 * Opens an options dialog for the entry selected on a menu screen, titled with that entry's text.
 * The first two items share one selector task, and the third wraps this action again.
 */
package app.ui;

import game.GameCanvas;

final class MailViewAction implements Task
{
    final MenuScreen screen;

    MailViewAction(MenuScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void run()
    {
        int i = screen.selectedIndex;

        // An index outside the list, such as -1, opens nothing.
        if (0 <= i && i < screen.items.size())
        {
            // The cast assumes the selected entry is a ScreenText.
            ScreenText text = ((ScreenText)screen.items.elementAt(screen.selectedIndex));
            Task dialog = new MenuItemSelector(this);
            // Fill the options menu for the selected entry and make it the current screen
            GameCanvas.dialogs.show(text.value,
                                                    new MenuItem(Strings.menuSelectText(),dialog),
                                                    new MenuItem("",dialog),
                                                    new MenuItem(Strings.menuActionText(), new RunnableTask(this))
                                                    );
            GameCanvas.currentScene = GameCanvas.dialogs;
        }
    }
}
