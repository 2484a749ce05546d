/*
 * Shows queued strings one at a time as a ticker in a 50-pixel strip at the top of the canvas,
 * each scrolling left 2 pixels per tick from the right edge until its whole width has passed.
 * enqueue stores messages and registers the effect, and tick drops each finished message, removing
 * itself from GameCanvas.effects once the queue is empty.
 */
package app.ui;

import app.ui.Engine;
import game.GameCanvas;
import app.monitor.Painter;
import java.util.Vector;

public final class MessageQueue extends Registrant
{
	@Override
	public final void	
	handle(Painter p)
		{ 
		p.translate(-p.getTranslateX(), -p.getTranslateY());
		p.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		p.setClip(0, 0, GameCanvas.width, 50);
		p.translate(scrollX, 0);
		Fonts.normal.drawString(p, (String)messages.elementAt(0), 10, (Engine.mode == Modes.ALTERNATE) ? 20 : 2, 0);
		} 
		
	@Override
	public final void	
	register()
		{
		// Skips registering if any MessageQueue is already an effect.
		boolean registered = false;
		for (int a=0; a<GameCanvas.effects.size(); a++)
			if (GameCanvas.effects.elementAt(a) instanceof MessageQueue)
				{ registered = true; break; } 
		
		if (!registered) super.register();
		}
	
	public final void	
	enqueue(String message)
		{ 
		// Scrolling ends once scrollX falls below minus the text width, e.g. below -120 for text
		// 120 pixels wide.
		if (messages.size() == 0) scrollLimit = -Fonts.normal.stringWidth(message);
		
		messages.addElement(message);
		// Only the first message starts here; later ones start when tick resets scrollX.
		if (messages.size() == 1) scrollX = GameCanvas.width; 
		register();
		}

	// Scrolls the current message left; once it has fully passed, moves on to the next one or unregisters.
	@Override
	public final void	
	tick()
		{ 
		if ((scrollX -= 2) < scrollLimit)
			{
			scrollX = GameCanvas.width;
			messages.removeElementAt(0);
			if (messages.size() > 0)
				 scrollLimit = -Fonts.normal.stringWidth((String)messages.elementAt(0));
			else GameCanvas.effects.removeElement(this);
			}
		} 
		
	/* VARIABLES */
	private int scrollX;
	private int scrollLimit;
    private Vector messages = new Vector();
	}
