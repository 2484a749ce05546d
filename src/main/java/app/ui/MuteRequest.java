/*
 * Running it sets the requested flag on the pending object of the controller's owner.
 */
package app.ui;

final class MuteRequest implements Task
{
    private SoundOnTask controller;
    
    MuteRequest(SoundOnTask controller)
    {
        this.controller = controller;
    }
	@Override
	public final void run()
	{
		controller.owner.pending.requested = true;
	}
}
