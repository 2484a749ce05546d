package app.ui;

final class OptionsScreen implements Task
{
    private SoundOnTask controller;
    
    OptionsScreen(SoundOnTask controller)
    {
        this.controller = controller;
    }
	@Override
	public final void run()
	{
		// Running this task only sets the pending request flag; nothing else changes here.
		controller.owner.pending.requested = true;
	}
}
