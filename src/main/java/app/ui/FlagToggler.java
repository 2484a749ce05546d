package app.ui;

final class FlagToggler
	implements Task
{

	private PagedMenuScreen toggle;

    FlagToggler(PagedMenuScreen paged_menuscreen)
    {
        toggle = paged_menuscreen;
    }

    @Override
    public final void run()
    {
        // Without a visible popup this leaves the screen; otherwise it closes the popup, resets
        // the cursor and queues actionButton.
        if(!toggle.popupVisible)
        {
            toggle.parent.reset();
            return;
        } else
        {
            toggle.popupVisible = false;
            toggle.getSelectedItem().counter = 0;
            toggle.tabMiddle = toggle.actionButton;
            return;
        }
    }
}
