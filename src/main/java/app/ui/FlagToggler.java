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
        // Without a visible popup this only flags pending; otherwise it closes the popup, resets
        // the cursor and queues actionButton.
        if(!toggle.popupVisible)
        {
            toggle.popupVisible = true;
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
