package app.ui;

final class FlagToggler
	implements Task
{

	private PagedMenuScreen screen;

    FlagToggler(PagedMenuScreen paged_menuscreen)
    {
        screen = paged_menuscreen;
    }

    @Override
    public final void run()
    {
        // Without a visible popup this leaves the screen; otherwise it closes the popup, resets
        // the cursor and queues actionButton.
        if(!screen.popupVisible)
        {
            screen.parent.reset();
            return;
        } else
        {
            screen.popupVisible = false;
            screen.getSelectedItem().counter = 0;
            screen.tabMiddle = screen.actionButton;
            return;
        }
    }
}
