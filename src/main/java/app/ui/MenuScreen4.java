/*
 * Shows a scrollable, paged list of DecoderState rows whose layout, header and actions depend on
 * an integer mode. setItems or showList install the rows and work out the row height and scroll
 * limit. handleInput moves the selection by keys or touch and sets targetScroll, paint eases
 * scroll toward it each frame, and render draws the header and the visible rows. Left/right keys
 * or a long swipe ask PacketSender for the neighbouring page, and attach re-sends each row's
 * column whenever the screen is shown.
 */
package app.ui;

import app.monitor.Painter;
import java.util.Vector;
import game.GameCanvas;

public final class MenuScreen4 extends Screen {
	/**
	 * Index into items of the highlighted row; key presses wrap it and taps clamp it.
	 */
	public int selected;
	
	/**
	 * Row height in pixels: 40, 70 in mode 5, 57 for showList. Screen.itemHeight is the separate
	 * header band height.
	 */
	private int itemHeight;
	
	/**
	 * Page number; page requests send position minus or plus one.
	 */
	public int position;
	
	/**
	 * Current scroll offset in pixels, eased toward targetScroll by updateScroll.
	 */
	private int scroll;
	
	private int targetScroll;
	
	private int scrollStep;
	
	/**
	 * Largest allowed scroll, kept at zero or more.
	 */
	private int maxScroll;
	
	public Vector items;
	
	/**
	 * Scroll value captured when a touch drag begins, so the drag offset is applied from it.
	 */
	private int dragOrigin = 0;
	
	private boolean dragging = false;
	
	/**
	 * Touch x at drag start, compared on release to detect a horizontal swipe.
	 */
	private int dragStart;
	
	static void release(MenuScreen4 menu) {
		GameCanvas.closePopup();
		menu.parent.show();
	}

	public static MenuScreen4 instance;

	public int mode = 0;

	public String title;

	/**
	 * Set by a page move so the next attach starts again at the top with the first row selected.
	 */
	boolean refresh;
	
	private String[] modeNames;
	
	MenuItem leftButton;
	
	MenuItem rightButton;
	
	MenuItem playButton;
	
	MenuItem backButton;
	
	MenuItem topMenu;
	
	MenuItem bottomMenu;
	
	/**
	 * Builds the six buttons, each with an action bound to this screen; setItems and showList
	 * choose which ones fill the tabs.
	 */
	public MenuScreen4() {
		leftButton = new MenuItem(Strings.findFriendLabel(), new Controller(this));
		rightButton = new MenuItem(Strings.chatLabel(), new ChatRequestAction(this));
		playButton = new MenuItem(Strings.refreshLabel(), new ListRefreshTask(this));
		backButton = new MenuItem(Strings.backLabel(), new TaskProcessor(this));
		topMenu = new MenuItem(Strings.inviteLabel(), new InviteListDispatcher(this));
		bottomMenu = new MenuItem(Strings.noteLabel(), new NotePrompt(this));
		modeNames = Strings.modeTitles();
	}
	
	private void moveLeft() {
		refresh = true;
		// Modes 2 and 3 are not paged, and there is no page before position 0.
		if (!(mode == 2 || mode == 3) && position > 0) {
			if (mode <= 0) {
				// For modes of zero or below, -mode is the list kind, e.g. mode -3 with position 4
				// requests list 3, page 3.
				PacketSender.getInstance().requestItemList((byte) -mode, position - 1);
			} else {
				if (mode == 5) PacketSender.getInstance().sendByteShort((byte) (position - 1), ListMenuScreen2.detailInstance.detailEntry.extra); else PacketSender.getInstance().requestPage(position - 1);
				GameCanvas.showLoading(Strings.loadingText());
			}
		}
	}
	
	private void drawItems(Painter painter) {
		// Moves below the header band at y 25 + Screen.itemHeight and clips off the footer area.
		painter.translate(0, Screen.itemHeight + 25);
		painter.setClip(0, 1, GameCanvas.width, GameCanvas.height - 25 - 21 - Screen.itemHeight);
		// Shifts content up by scroll so row i starts at y = i * itemHeight in list space.
		painter.translate(0, -scroll);

		int y = 0;
		for (int index = 0; index < items.size(); index++) {
			if (index == selected) {
				painter.setColorRgb(0xffd200);
				painter.fillRect(0, y, GameCanvas.width, itemHeight);
			}
			// only rows inside the visible area are drawn
			if ((index * itemHeight + itemHeight) > -painter.getTranslateY() && itemHeight * index < -painter.getTranslateY() + GameCanvas.height) {
				final DecoderState slot = (DecoderState) items.elementAt(index);
				String caption = slot.caption;
				// Modes 2 and 5 draw a status button at x 33, so their text shifts 9 px right.
				byte indent = (byte) (mode == 2 || mode == 5 ? 9 : 0);
				String line = slot.title + "." + DecoderState.levelNames[slot.level];
				// Appends score and signed count, e.g. score 1200, count 5 gives " (1200+5%)", and
				// count -3 gives " (1200-3%)" since the number carries its own minus.
				if (slot.score != 0) line = line + " (" + slot.score + (slot.count < 0 ? "" : "+") + slot.count + "%)";
				Fonts.small.drawString(painter, line, indent + 30, y + 3, 0);
				if (slot.name != null && slot.name != "") Fonts.small.drawString(painter, slot.name, GameCanvas.width - 5, y + 19, 1);

				if (slot.icon != null) {
					painter.drawImage(slot.icon, 30, y + 20, 0);
					Fonts.small.drawString(painter, caption, 45, y + 19, 0);
				} else {
					Fonts.small.drawString(painter, caption, 30, y + 19, 0);
				}

				// Mode 5 rows are 70 px tall, so the bar and level icon move up 5 px to leave room
				// for the two extra text lines.
				ProgressBar.draw(painter, slot.progress, 0, 12, y + 35 + (mode == 5 ? -5 : 0), 2, slot.progressMax);
				LobbyScreen.drawIcon(painter, slot.level, 22, y + 10 + (mode == 5 ? -5 : 0), 3);

				if (mode == 2 || mode == 5) {
					// Button image 0 for enabled rows, 1 for disabled ones.
					painter.drawImage(LobbyScreen.buttonImages[(!slot.enabled ? 1 : 0)], 33, y + 12, 3);
				}

				if (mode == 5) {
					Fonts.small.drawString(painter, slot.statusLine, 5, y + 35, 0);
					Fonts.small.drawString(painter, slot.detailLine, 5, y + 35 + 16, 0);
					painter.drawImage(cupIcon, GameCanvas.width - 5, y + 20, 24);
					Fonts.small.drawString(painter, String.valueOf(slot.points), GameCanvas.width - 10, y + 40, 1);
				}
			}
			y += itemHeight;
		}
	}

	@Override
	public final void render(Painter painter) {
		painter.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		Frame.drawBackground(painter);
		Scenery.drawFrame(painter);
		
		// Tiles the 32 px wide background strip across the full width, including a last partly
		// off-screen tile.
		for (int x = 0; x <= GameCanvas.width; x += 32) {
			painter.drawImage(LobbyScreen.background, x, GameCanvas.height - 62, 0);
		}

		painter.setColorRgb(0x157aba);
		painter.fillRect(0, 25, GameCanvas.width, Screen.itemHeight);

		if (mode == 5) {
			final String playerName = ListMenuScreen2.detailInstance.detailEntry.name;
			Fonts.large.drawString(painter, Strings.playerListTitle(), 10, 3, 0);
			// A name wider than the screen minus 20 px shows only its first wrapped line followed
			// by "...".
			Fonts.medium.drawString(painter, Fonts.medium.stringWidth(playerName) > GameCanvas.width - 20 ? (Fonts.medium.wrap(playerName, GameCanvas.width - 20)[0] + "...") : playerName, 10, 28, 0);
		} else if (mode > 0) {
			Fonts.large.drawString(painter, modeNames[mode], GameCanvas.width / 2, 3, 17);
			Fonts.medium.drawString(painter, Strings.listHeader(), 10, 28, 0);
		} else {
			// Non-positive modes index the title table with -mode.
			Fonts.large.drawString(painter, GameMenu.menuItems[7][-mode], GameCanvas.width / 2, 3, 17);
			
			if (GameMenu.menuItems[7][-mode].equals("DANH D\u1ef0"))
				painter.drawImage(cupIcon, GameCanvas.width / 2 - 60, 4, 0);
			Fonts.medium.drawString(painter, Strings.listHeader(), 10, 28, 0);
			Fonts.medium.drawString(painter, title, GameCanvas.width - 10, 28, 1);
		}

		// Only mode 2 explains an empty list; other modes just show the header.
		if (items.size() == 0 && mode == 2) {
			Fonts.small.drawString(painter, Strings.emptyListLine1(), GameCanvas.baseX, 50, 2);
			Fonts.small.drawString(painter, Strings.emptyListLine2(), GameCanvas.baseX, 75, 2);
			Fonts.small.drawString(painter, Strings.emptyListLine3(), GameCanvas.baseX, 90, 2);
		}

		drawItems(painter);

		// The base screen is drawn last, so its content lies over the list.
		super.render(painter);
	}

	@Override
	public final void attach(Screen previous) {
		// Without refresh, scroll and selection are kept when the screen returns.
		if (refresh) {
			scroll = targetScroll = selected = 0;
		}
		super.attach(previous);
		
		for (int index = 0; index < items.size(); index++) {
			final DecoderState slot = (DecoderState) items.elementAt(index);
			PacketSender.getInstance().sendTarget(slot.column);
		}
	}
	
	@Override
	public final void paint() {
		Scenery.moveClouds();
		updateScroll();
	}
	
	@Override
	public final void handleInput() {
		super.handleInput();

		boolean flag = false;
		boolean[] keys = GameCanvas.keyHit;
		// Each key flag is cleared once handled, so one press moves one step; index 8 moves down
		// the list and 2 moves up, with wrap-around at both ends.
		if (keys[8]) {
			selected++;
			keys[8] = false;
			if (selected == items.size()) selected = 0;
			flag = true;
		} else if (keys[2]) {
			selected--;
			keys[2] = false;
			if (selected < 0) selected = items.size() - 1;
			flag = true;
		} else if (keys[4]) {
			keys[4] = false;
			moveLeft();
		} else if (keys[6]) {
			keys[6] = false;
			moveRight();
		}
		
		if (flag) {
			// Puts the selected row near mid-screen, e.g. selected 10, itemHeight 40, halfHeight
			// 160, Screen.itemHeight 25 gives 400 - 85 = 315, then clamped to 0..maxScroll.
			targetScroll = selected * itemHeight - (GameCanvas.halfHeight - Screen.itemHeight * 3);
			if (targetScroll < 0) targetScroll = 0;
			if (targetScroll > maxScroll) targetScroll = maxScroll;
			// At either end, which a wrap can reach, scroll jumps straight to the target instead
			// of easing across the whole list.
			if (selected == items.size() - 1 || selected == 0) scroll = targetScroll;
		}
		if (GameCanvas.touchPressed) {
			if (!dragging) {
				dragOrigin = scroll;
				dragging = true;
				dragStart = GameCanvas.touchX;
			}
			// Dragging the finger up (touchY below touchStartY) raises the scroll.
			targetScroll = dragOrigin + (GameCanvas.touchStartY - GameCanvas.touchY);
			if (targetScroll > maxScroll) targetScroll = maxScroll;
			if (targetScroll < 0) targetScroll = 0;
		}
		if (GameCanvas.touchReleased) {
			dragging = false;
			// a long horizontal swipe turns the page
			if (Math.abs(GameCanvas.touchX - dragStart) > 50) {
				if (GameCanvas.touchX > dragStart) {
					moveRight();
				} else {
					moveLeft();
				}
			} else {
				// Vertical movement under 10 px counts as a tap, not a drag.
				final int delta = GameCanvas.touchStartY - GameCanvas.touchY;
				if (GameCanvas.isTouchInside(0, 0, GameCanvas.width, GameCanvas.height - margin) && Math.abs(delta) < 10) {
					// Converts the touch y to a row index, e.g. targetScroll 0, touchY 130,
					// Screen.itemHeight 25, itemHeight 40 gives (130 - 50) / 40 = 2.
					final int tapped = (targetScroll + GameCanvas.touchY - Screen.itemHeight * 2) / itemHeight;
					// tapping the selected row again triggers its command
					if (tapped == selected) {
						// Runs the left tab's action, or the middle tab's if there is no left tab.
						if (tabLeft != null) {
							tabLeft.action.run();
						} else if (tabMiddle != null) {
							tabMiddle.action.run();
						}
					}
					// The tapped index is then clamped; with an empty list it ends at -1.
					selected = tapped;
					if (selected < 0) selected = 0;
					if (selected >= items.size()) selected = items.size() - 1;
				}
			}
		}
	}

	@Override
	public final void updateScroll() {
		if (scroll != targetScroll) {
			// Moves a quarter of the remaining distance per frame, e.g. from 0 toward 100: 25, 43,
			// 57.
			scrollStep = targetScroll - scroll >> 2;
			scroll += scrollStep;
		}
	}
	
	/**
	 * Resets the selection but not scroll; tabs are replaced only when isOwner() is false.
	 */
	public final void setItems(int mode, Vector items) {
		this.mode = mode;
		this.items = items;
		selected = 0;
		if (maxScroll < 0) maxScroll = 0;
		
		if (!isOwner()) {
			// The left tab depends on whether the current canvas screen is the lobby.
			tabLeft = (GameCanvas.screen instanceof LobbyScreen) ? topMenu : bottomMenu;
			tabMiddle = mode == 2 ? new MenuItem("Menu", new FriendMenuBuilder(this)) : playButton;
			
			tabRight = new MenuItem(Strings.closeLabel(), new BackToParent(this));
		}
		
		itemHeight = 40 + ((mode == 5) ? 30 : 0);
		// Limit is list height minus visible height plus 10, e.g. 10 rows of 40 with height 320,
		// Screen.itemHeight 25 and margin 20 gives 400 - 250 + 10 = 160.
		if ((maxScroll = (items.size() * itemHeight) - (GameCanvas.height - ((Screen.itemHeight << 1) + margin)) + 10) < 0) maxScroll = 0;
	}
	
	protected final void moveRight() {
		refresh = true;
		// Unlike moveLeft, no upper page bound is checked here.
		if (!(mode == 2 || mode == 3)) {
			if (mode <= 0) PacketSender.getInstance().requestItemList((byte) -mode, position + 1);
			else {
				if (mode == 5) PacketSender.getInstance().sendByteShort((byte) (position + 1), ListMenuScreen2.detailInstance.detailEntry.extra); else PacketSender.getInstance().requestPage(position + 1);
				GameCanvas.showLoading(Strings.loadingText());
			}
		}
	}
	
	/**
	 * Switches to mode 3 and resets selection and scroll at once; its close tab uses
	 * InviteListCloser rather than BackToParent.
	 */
	public final void showList(Vector vector) {
		mode = 3;
		items = vector;
		// The invite list's rows are 57 px tall, as its scroll limit counts them.
		itemHeight = 57;
		// The visible area here excludes three header heights plus 7 px.
		maxScroll = items.size() * 57 - (GameCanvas.height - Screen.itemHeight * 3 - 7);
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		selected = scroll = targetScroll = 0;
		tabLeft = topMenu;
		tabMiddle = playButton;

		tabRight = new MenuItem(Strings.closeLabel(), new InviteListCloser(this));
	}
}
