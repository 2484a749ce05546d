/*
 * Shows a scrollable list of record entries with a header bar, a slide-in animation and eased
 * scrolling. setItems stores the list and computes maxScroll, and reset then puts the selection
 * back to the first row and snaps the scroll, so setItems must run before reset. Each frame,
 * handleInput moves the selection or sets targetScroll from keys and touch drags, paint eases
 * scrollOffset toward targetScroll and shrinks the slide offset, and render draws the screen
 * through drawList. All list and scroll state is static, so every instance shares it.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;
import java.util.Vector;

public final class MenuScreen3 extends Screen {
	public static MenuScreen3 instance;
	public static String statusText = "";

	public static Vector items;
	public static int selectedIndex;
	public static int targetScroll;
	public static int scrollOffset;
	/**
	 * Remainder below 16 carried between easing steps so that small distances still close over
	 * time.
	 */
	private static int scrollFraction;
	private static int scrollStep;
	private static int maxScroll;
	static boolean scrolling;
	private static boolean drawItems = true;
	private static Vector sourceList;
	private static Sprite itemBackground = Settings.levelIcons;
	private static Sprite selectionIcon = Settings.markIcon;
	public byte area;
	/**
	 * Horizontal slide-in offset, set to the screen width by reset and shrunk toward zero by
	 * paint.
	 */
	private int drawOffset;
	private int savedScroll = 0;

	/**
	 * While true, savedScroll holds the scroll position where the current drag began.
	 */
	private boolean scrollSaved = false;

	public MenuScreen3() {
		this.tabMiddle = new MenuItem(Strings.middleKeyLabel(), new ListDispatcher(this));
		this.tabLeft = new MenuItem(Strings.leftKeyLabel(), new Dispatcher3(this));
		this.tabRight = new MenuItem(Strings.rightKeyLabel(), new Shutdown(this));
	}

	/**
	 * A null or empty message falls back to showing the numeric menu id.
	 */
	public static void setStatus(int menuId, String message) {
		if ((message == null) || (message.equals(""))) {
			statusText = (Strings.entryLabel() + ": " + menuId);
		} else {
			statusText = (Strings.entryLabel() + ": " + message);
		}
	}

	/**
	 * Draws only rows near the visible window. The parameter is used as a horizontal shift, which
	 * lets the list slide in from the right.
	 */
	private static void drawList(int yOffset, Painter graphics) {
		boolean large = GameCanvas.largeLayout;
		int rowHeight = large ? 40 : itemHeight;

		graphics.translate(yOffset, rowHeight + (large ? 14 : 25));
		graphics.setClip(yOffset, 0 + (large ? -10 : 1), GameCanvas.width,
				GameCanvas.height);
		graphics.translate(yOffset, -scrollOffset);

		int y = 0 - rowHeight;

		for (int i = 0; i < items.size(); i++) {
			y += rowHeight;

			// Skips rows above or below the visible area, measured against the current scroll.
			if ((y < scrollOffset - rowHeight)
					|| (y > scrollOffset + GameCanvas.height)) {
				continue;
			}

			if (i == selectedIndex) {
				graphics.setColorRgb(16767817);
				graphics.fillRect(yOffset, y - (large ? 10 : 0),
						GameCanvas.width, rowHeight);
			}

			RecordHeader object = (RecordHeader) items.elementAt(i);

			String pairText = Strings.entryLabel() + " " + (int) object.kind;

			// An empty label falls back to the entry label followed by the kind number.
			if (!object.label.equals("")) {
				pairText = object.label;
			}

			// Picks the icon's 17-pixel-high band in the sprite from the entry's level.
			graphics.drawTextureRegion(itemBackground, 0, object.level * 17, 18,
					17, 0, yOffset + 8,  (y + 1), 0);

			Fonts.main.drawString(graphics, pairText, yOffset + 30,  (y + 2), 0);

			Fonts.main.drawString(graphics, (int) object.status + "/" + (int) object.total,
					 (GameCanvas.width + yOffset - 3),  (y + 2), 1);

			Fonts.main.drawString(graphics, object.count + Strings.unitSuffix(),
					 (GameCanvas.width + yOffset - 30),  (y + 2), 1);

			if (((RecordHeader) items.elementAt(i)).enabled) {
				// Puts the mark icon just left of the count text, 5 pixels before it.
				graphics.drawTexture(selectionIcon, GameCanvas.width
						+ yOffset - 30
						- Fonts.main.stringWidth(object.count + Strings.unitSuffix())
						- 5,  (y + 1), 24);
			}
		}

		// Undoes every translation so that later drawing starts from the origin.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
	}

	public static void setItems(Vector vector) {
		sourceList = ListMenu.instance.items;

		items = vector;

		boolean large = GameCanvas.largeLayout;
		int rowHeight = large ? 40 : itemHeight;
		byte padding = (byte) (large ? 5 : 0);

		// A list shorter than the view gives a negative value. For example, 10 rows of 20 pixels
		// with a height of 320 and an itemHeight of 20 give 200 - 240 = -40, and the later clamps
		// to 0 then keep the scroll at 0.
		maxScroll = (rowHeight * items.size())
				- (GameCanvas.height - (itemHeight << 2) - padding);
	}

	static void notifyChanged(MenuScreen3 menu) {
		GameCanvas.showLoading(Strings.screenTitle());
		RoomListRequests.get().requestRooms(menu.area);
	}

	static void notifyClosed(MenuScreen3 menu) {
		RoomListRequests.get().requestAreas();
		GameCanvas.showLoading(Strings.screenTitle());
	}

	@Override
	public final void render(Painter graphics) {
		Frame.drawBackground(graphics);
		Scenery.drawFrame(graphics);

		// Tile the footer strip across the full width
		for (int x = 0; x <= GameCanvas.width; x += 32) {
			graphics.drawTexture(Settings.background, x, GameCanvas.height - 62, 0);
		}

		graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);

		// A room list reached without the area list (KIỂU ĐẤU, KHU VỰC) has no area selected in it.
		if (sourceList != null && ListMenu.instance.selectedIndex < sourceList.size()) {
			sourceList.elementAt(ListMenu.instance.selectedIndex);
		}

		Fonts.title.drawString(graphics, Strings.headerLabel() + " " + area, 10, 3, 0);

		graphics.setColorRgb(2378093);
		graphics.fillRect(0, 25, GameCanvas.width, itemHeight);

		Fonts.header.drawString(graphics, Strings.columnHeader(), 10, 28, 0);

		// Before the first room list (KHU VỰC) there is nothing to draw.
		if (drawItems && items != null) {
			drawList(drawOffset, graphics);
		}

		super.render(graphics);
	}

	@Override
	public final void paint() {
		Scenery.moveClouds();
		updateScroll();

		if (scrolling) {
			if (drawOffset > 0) {
				drawOffset -= Math.max(drawOffset / 2, 1);
			}
		}
	}

	@Override
	public final void reset() {
		super.reset();

		// Starts the list one screen width to the right so that paint can slide it in.
		drawOffset = GameCanvas.width;

		scrolling = true;

		selectedIndex = 0;

		targetScroll = itemHeight
				* selectedIndex
				- (GameCanvas.halfHeight - (itemHeight << 1));

		if (targetScroll > maxScroll) {
			targetScroll = maxScroll;
		}

		if (targetScroll < 0) {
			targetScroll = 0;
		}

		// With the selection at 0 this always snaps, so a new list appears without easing.
		if ((selectedIndex == items.size() - 1) || (selectedIndex == 0)) {
			scrollOffset = targetScroll;
		}
	}

	@Override
	public final void handleInput() {
		super.handleInput();

		if ((items == null) || (items.size() == 0)) {
			return;
		}

		boolean changed = false;

		// Clearing the key flag means one press moves exactly one row. Moving past either end
		// wraps around.
		if (GameCanvas.keyHit[8]) {
			GameCanvas.keyHit[8] = false;

			selectedIndex += 1;

			if (selectedIndex >= items.size()) {
				selectedIndex = 0;
			}

			changed = true;
		} else if (GameCanvas.keyHit[2]) {
			GameCanvas.keyHit[2] = false;

			selectedIndex -= 1;

			if (selectedIndex < 0) {
				selectedIndex = items.size() - 1;
			}

			changed = true;
		}

		if (GameCanvas.touchPressed) {
			if (!scrollSaved) {
				savedScroll = scrollOffset;
				scrollSaved = true;
			}

			// Dragging the finger up by 30 pixels scrolls 30 pixels further down the list.
			targetScroll = savedScroll
					+ (GameCanvas.touchStartY - GameCanvas.touchY);

			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}

			if (targetScroll < 0) {
				targetScroll = 0;
			}
		}

		int rowHeight = GameCanvas.largeLayout ? 40 : itemHeight;

		if (GameCanvas.touchReleased) {
			scrollSaved = false;

			// A release within 10 pixels of the press counts as a tap. The row is found from the
			// scroll position plus the touch y, minus the list's top offset.
			if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10) {
				int pos = itemHeight + 25;
				int idx = (targetScroll + GameCanvas.touchY - pos) / rowHeight;

				// Tapping the row that is already selected runs the middle action, or the left one
				// if there is no middle action.
				if (idx == selectedIndex) {
					MenuItem cmd = tabMiddle != null ? tabMiddle : tabLeft;

					if (cmd != null) {
						cmd.action.run();
					}
				}

				selectedIndex = idx;

				if (selectedIndex < 0) {
					selectedIndex = 0;
				}

				if (selectedIndex >= items.size()) {
					selectedIndex = (items.size() - 1);
				}
			}
		}

		if (changed) {
			// Keeps the selection about two rows above the middle of the screen.
			targetScroll = (selectedIndex * rowHeight - (GameCanvas.halfHeight - (rowHeight << 1)));

			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}

			if (targetScroll < 0) {
				targetScroll = 0;
			}

			// At either end the scroll snaps, so wrapping from last to first doesn't ease across
			// the whole list.
			if ((selectedIndex == items.size() - 1) || (selectedIndex == 0)) {
				scrollOffset = targetScroll;
			}
		}
	}

	@Override
	public final void updateScroll() {
		// Eases scrollOffset toward targetScroll in 1/16 steps, carrying the remainder
		if (scrollOffset != targetScroll) {
			// Each call moves a quarter of the remaining distance. A gap of 100 gives 400 >> 4 =
			// 25. A gap of 3 gives 12, which adds 0 and carries 12; the next call gives 24, which
			// adds 1 and carries 8.
			scrollStep = (targetScroll - scrollOffset) << 2;
			int scrollDelta = scrollFraction + scrollStep;
			scrollOffset += scrollDelta >> 4;

			scrollFraction = (scrollDelta & 0xF);
		}
	}
}
