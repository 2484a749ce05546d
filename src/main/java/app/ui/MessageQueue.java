package app.ui;

import app.ui.Engine;
import graphics.Painter;
import java.util.Vector;

public final class MessageQueue extends Registrant
{
	@Override
	public final void	
	handle(Painter p)
		{ 
		// Undo any prior translation so the clip and 50-pixel band are in screen coordinates.
		p.translate(-p.getTranslateX(), -p.getTranslateY());
		p.setClip(0, 0, Engine.screenWidth, Engine.screenHeight);
		p.setClip(0, 0, Engine.screenWidth, 50);
		p.translate(scrollX, 0);
		BitmapFont.renderer.drawText(p, (String)messages.elementAt(0), 10, (Engine.mode == Modes.ALTERNATE) ? 20 : 2, 0);
		} 
		
	@Override
	public final void	
	register()
		{
		boolean registered = false;
		for (int a=0; a<Engine.registrants.size(); a++)
			if (Engine.registrants.elementAt(a) instanceof MessageQueue)
				{ registered = true; break; } 
		
		// Skips registering when a queue is already registered.
		if (!registered) super.register();
		}
	
	public final void	
	enqueue(String message)
		{ 
		// Limit follows the head message only: an 80-pixel text gives -80, where it has fully left
		// the screen.
		if (messages.size() == 0) scrollLimit = -BitmapFont.metrics.measure(message);
		
		messages.addElement(message);
		if (messages.size() == 1) scrollX = Engine.screenWidth; 
		}

	// Scrolls the current message left; once it has fully passed, moves on to the next one or unregisters.
	@Override
	public final void	
	tick()
		{ 
		if ((scrollX -= 2) < scrollLimit)
			{
			scrollX = Engine.screenWidth;
			messages.removeElementAt(0);
			if (messages.size() > 0)
				 scrollLimit = -BitmapFont.metrics.measure((String)messages.elementAt(0));
			else Engine.registrants.removeElement(this);
			}
		} 
		
	/* VARIABLES */
	private int scrollX;
	private int scrollLimit;
    private Vector messages = new Vector();
	}
