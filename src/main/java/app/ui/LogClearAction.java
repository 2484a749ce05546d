/*
 * When run, removes every entry from the given options menu's list.
 */
package app.ui;

final class LogClearAction implements Task
{
    private ListOptionsMenu settings;

    LogClearAction(ListOptionsMenu settings) {
        this.settings = settings;
    }

    @Override
    public final void run()
    {
    	this.settings.entries.removeAllElements();
    }
}
