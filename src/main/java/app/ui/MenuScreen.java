package app.ui;

import java.util.Vector;

import app.monitor.Painter;
import game.GameCanvas;

/* Scrollable menu screen class. */

public final class MenuScreen extends Screen {
	
	/* Controller instance. */
	
	public static MenuScreen instance;
	
	/* Private members. */
	
	private int scrollPosition; // scroll position
	private int targetScroll; // target scroll
	private int scrollFraction; // fractional part of scroll position
	private int scrollStep; // scroll step
	private int slideOffset; // horizontal slide offset, eased back to zero
	
	/* Vector of list entries. */

	public Vector items = new Vector();
	public Screen parent;
	public int selectedIndex;
	public int maxScroll;
	
	private int savedScroll = 0; // scroll value for dragging
	private boolean scrollSaved = false;
	
	/* Main constructor. */
	
	public MenuScreen() {
		tabLeft = new MenuItem(Strings.firstCommandLabel(), new MailViewAction(this));
		tabRight = new MenuItem(Strings.secondCommandLabel(), new MailboxCloser(this));
		tabMiddle = new MenuItem("Menu", new ListOptionsMenu(this));
	}
		
	/* Rendering UI. */
	
	@Override
	public final void render(Painter p) {
		
		int px = 0, py = 0;
		
		// The parent is drawn first so this dialog appears over it.
		parent.render(p);

		/* Calculate paint offset. */

		px = 10;
		py = 20;

		/* Clip to the dialog frame. */

		p.setClip(10, 20, GameCanvas.width - 19, GameCanvas.height - 59);
		
		/* Modal background. */
		
		p.setColorRgb(0xcafbff);
		p.fillRect(10, 20, GameCanvas.width - 20, GameCanvas.height - 60);
		p.setColorRgb(0x4f9375);
		p.drawRoundedRect(10, 20, GameCanvas.width - 20, GameCanvas.height - 60);
		
		/* Translate to this position. */

		p.translate(px, py);
		
		/* Horizontal scrolling offset. */

		p.translate(slideOffset, 0);
				
		/* Draw tab label. */

		Fonts.titleFont.drawString(p, Strings.listTitle(), 10, 3 + 0, 0);
		
		/* Draw tab header. */

		p.setColorRgb(0x157aba);
		p.fillRect(1, 25, GameCanvas.width - 21, itemHeight);
		Fonts.headerFont.drawString(p, Strings.leftColumnTitle(), 10, 25 + 3, 0);
		Fonts.headerFont.drawString(p, Strings.rightColumnTitle(),
				GameCanvas.width - (15 + 10 + 20), 25 + 3, 2);
		
		/* Draw informational message, if the vector is empty. */

		if (items.size() == 0) {
			Fonts.textFont.drawString(p,
					Strings.emptyListLine1(), GameCanvas.baseX - 10, 50, 2);
			Fonts.textFont.drawString(p,
					Strings.emptyListLine2(), GameCanvas.baseX - 10, 75, 2);
			Fonts.textFont.drawString(p,
					Strings.emptyListLine3(), GameCanvas.baseX - 10, 90, 2);
		}
		
		/* Lower part text offset. */

		int ly = 25 + itemHeight;
		
		/* Clip to the list area. */

		p.translate(0, ly);

		p.setClip(0, 0, GameCanvas.width - 20, GameCanvas.height - ly - 21 - 40);
		
		/* Vertical scrolling offset. */

		p.translate(0, - scrollPosition);
		
		/* List items. */

		int ypos = 0;

		// The 40-pixel row spacing matches the scroll and tap arithmetic.
		for (int n = 0; n < items.size(); ++n) {
			
			/* Draw highlight. */

			if (n == selectedIndex) {
				p.setColorRgb(0xffd200);
				p.fillRect(2, ypos, GameCanvas.width - 21 - 2, 38);
			}

			/* List entry. */

			ScreenText r;
			
			r = (ScreenText) items.elementAt(n);
			
			/* Draw texts. */

			p.drawTexture(Sprites.images[0], 10, 4 + ypos, 0);
			
			Fonts.textFont.drawString(p, r.label, 30, ypos + 3, 0);
			
			Fonts font = Fonts.textFont;
			// Only the first wrapped line of the value is shown.
			font.drawString(p, font.wrap(r.value, GameCanvas.width - 80)[0], 10, ypos + itemHeight, 0);
			
			/* List buttons. */

			p.drawTexture(LobbyScreen.buttonImages[!r.enabled ? 1 : 0],
				GameCanvas.width - 40, ypos + 20, 3);

			/* New position. */

			ypos += 40;
		}

		super.render(p);
	}
	
	/* Open the modal dialog. */
		
	@Override
	public final void attach(Screen xparent) {
		
		/* Save parent screen. */
		
		parent = xparent;
		
		/* Cleanup history. */
		GameCanvas.effects.removeAllElements();
		
		GameCanvas.sprites.frameCount = 0;
		
		/* Call reset helper. */

		super.reset();
	}
	
	/* Update controller state. */
	
	@Override
	public final void paint() {
		
		if (slideOffset != 0) {
			// The shift applies to the negated offset, so each frame halves it toward zero: 8
			// becomes 4, 2, 1, then 0.
			slideOffset = slideOffset + (- slideOffset >> 1);
		}
		
		// A negative offset stalls at -1 because 1 >> 1 is 0, so it is snapped to zero here.
		if (slideOffset == -1) {
			slideOffset = 0;
		}
		
		updateScroll();
	}

	/* Update UI. */

	@Override
	public final void handleInput() {
		
		super.handleInput();

		boolean updateScroll = false;

		/* Check for directional input. */

		if (GameCanvas.keyHit[8]) {
			if (++selectedIndex == items.size()) {
				selectedIndex = 0;
			}

			// The key is consumed so one press moves one row.
			GameCanvas.keyHit[8] = false;
			updateScroll = true;
		} else if (GameCanvas.keyHit[2]) {
			if (--selectedIndex < 0) {
				selectedIndex = items.size() - 1;
			}

			GameCanvas.keyHit[2] = false;
			updateScroll = true;
		}

		/* Handle keyboard scrolling. */

		if (updateScroll) {
			
			// Puts the selected 40-pixel row half a screen, less two lines, below the top, clamped
			// to 0 through maxScroll.
			targetScroll = (selectedIndex * 40) - (GameCanvas.halfHeight - (itemHeight * 2));

			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
			
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			
			// At either end the scroll jumps at once, so wrapping between last and first does not
			// ease across the whole list.
			if ((selectedIndex == items.size() - 1) ||
				(selectedIndex == 0)) {
				scrollPosition = targetScroll;
			}
		}

		/* Check if the pointer was dragged. */
		
		if (GameCanvas.touchPressed) {
			if (! scrollSaved) {
				// The drag is anchored at the scroll value when it started: dragging up 50 pixels
				// from 100 gives 150.
				savedScroll = scrollPosition;
				scrollSaved = true;
			}
			
			targetScroll = savedScroll + GameCanvas.touchStartY
					- GameCanvas.touchY;
			
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
			
			if (targetScroll < 0) {
				targetScroll = 0;
			}
		}
		
		/* Handle tapping. */
				
		if (GameCanvas.touchReleased) {
			
			// Clearing the anchor makes the next drag start from the current scroll.
			scrollSaved = false;
			
			// This is vertical travel since the press; under 10 pixels counts as a tap.
			int dx = GameCanvas.touchStartY - GameCanvas.touchY;
			
			/* Only if in bounds. */
			
			if (GameCanvas.isTouchInside(0, 20, GameCanvas.width, GameCanvas.height - 60)
					&& (Math.abs(dx) < 10)) {
			
			/* Point in item coords. */
			
			int top = itemHeight * 2 + 20;
						
			int li = (targetScroll + GameCanvas.touchY - top)
					/ 40;
			
			// A tap on the row already selected runs the action of tabLeft, or of tabMiddle
			// when tabLeft is null. A tap on another row only selects it.
			if (li == selectedIndex) {
				/* Invoke the item action. */
				if (tabLeft != null) {
					tabLeft.action.run();
				} else if (tabMiddle != null) {
					tabMiddle.action.run();
				}
			}
			
			selectedIndex = li;
			
			if (selectedIndex < 0) {
				selectedIndex = 0;
			}
			// This runs after the lower bound, so an empty list leaves the index at -1.
			if (selectedIndex >= items.size()) {
				selectedIndex = items.size() - 1;
			}		
			}
		}
	}
	
	/* Helpers. */
	
	@Override
	public final void updateScroll() {
		int position = scrollPosition;
		
		if (position != targetScroll) {
			// Each call moves a quarter of the remaining distance in fixed point with 4 fraction
			// bits: 0 toward 100 moves 25, then 18 with 12 carried.
			scrollStep = (targetScroll - position) << 2;
			scrollFraction += scrollStep;
			position += scrollFraction >> 4;
			// Only the carried fraction, 0 to 15, is kept, even when the step is negative.
			scrollFraction &= 0x0f;
		}
		
		scrollPosition = position;
	}

}
