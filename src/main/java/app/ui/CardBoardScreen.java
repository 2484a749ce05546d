/*
 * Shows a scrollable grid of map cards and lets the player pick one with keys or touch, then sends
 * the chosen index through PacketSender. reset sizes the grid, item count and scroll limits from
 * the canvas size and from which part of the shared map list is shown. handleInput moves the
 * selection or drags the view and sets targetScrollY; paint eases scrollY toward that target each
 * frame, and render draws the cells shifted by scrollY. The flipped flag picks the part of the
 * list, and render and selectCard use the same index offset for it.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

public final class CardBoardScreen extends Screen {
	private int subPixel, targetScrollY, maxScrollY;

	private int offsetX, originX, columns, rows, cellCount;
	private int scrollY, scrollDelta;
	public boolean flipped;
	public static CardBoardScreen instance;
	private static int[] slotOffsets = new int[slotCount = Dispatcher.count];
	private static int slotCount, slotWidth = 100;
	private static int[] slotOffsetsInit;
	private static int centerX;
	private static int selected;
	private static int cardHeight = 50;
	private static int cardWidth = 80;

	@Override
	public final void reset() {
		// When flipped, the grid shows LobbyScreen.mapData.length maps; otherwise it shows the
		// other Dispatcher.count minus that many.
		int map = flipped ? LobbyScreen.mapData.length : (Dispatcher.count - LobbyScreen.mapData.length);
		cellCount = map;
		slotCount = cellCount;
		int panelWidth = GameCanvas.width;
		// Columns are 90 pixels apart and originX is the first card's center; a width of 320 gives
		// 3 columns and originX = 40 + (320 - 270) / 2 = 65.
		columns = panelWidth / 90;
		originX = 40 + ((panelWidth - (columns * 90)) >> 1);
		GameScreen.camera = new CameraController();
		int i = 0;
		while (i < slotCount) {
			i++;
			slotOffsets[i - 1] = slotWidth * i - slotWidth;

		}
		centerX = (GameCanvas.width >> 1);
		selected = slotCount / 2;
		offsetX = (centerX - slotOffsets[selected]) / 2;
		if (slotOffsetsInit == null) {

			int cardSlideAmount = -50;
			int categorySpacing = 100;
			int itemSpacing = 190;

			slotOffsetsInit = new int[]{cardSlideAmount, categorySpacing, itemSpacing};
		}

		tabLeft = new MenuItem(Strings.selectLabel(), new CardSelectTask(this));
		tabRight = new MenuItem(Strings.backLabel(), new BackAction(this));
		offsetX = GameCanvas.height - (Screen.margin + 5);
		// Rounds up for a partly filled last row, so 7 cells in 3 columns give 3 rows.
		rows = cellCount / columns;
		if (cellCount % columns != 0) {
			rows++;
		}
		// Rows are 57 pixels apart; the limit is how far the content runs past the visible height
		// held in offsetX, and it is zero when everything fits.
		maxScrollY = 40 + rows * 57 - offsetX;
		if (maxScrollY < 0) {
			maxScrollY = 0;
		}
		updateScrollTarget();
		super.reset();
	}

	private void updateScrollTarget() {
		// Aims to bring the selected row near the middle of the area below the margin, then clamps
		// the target to 0..maxScrollY.
		targetScrollY = 60 + (selected / columns) * 57 - (GameCanvas.height / 2 - Screen.margin);
		if (targetScrollY > maxScrollY) {
			targetScrollY = maxScrollY;
		}
		if (targetScrollY < 0) {
			targetScrollY = 0;
		}
		int j = selected;
		// On the first or last item the view jumps instead of easing, so wrapping between the ends
		// does not animate across the whole list.
		if (j == cellCount - 1 || j == 0) {
			scrollY = targetScrollY;
		}
	}

	@Override
	public final void handleInput() {
		try {
			super.handleInput();
			if (GameCanvas.keyHit[2]) {
				// Moving a row past either end wraps to the last or first cell, not to the same
				// column.
				selected -= columns;
				if (selected < 0) {
					selected = cellCount - 1;
				}
				updateScrollTarget();
			}
			if (GameCanvas.keyHit[8]) {
				selected += columns;
				if (selected > cellCount - 1) {
					selected = 0;
				}
				updateScrollTarget();
			}
			if (GameCanvas.keyHit[4]) {
				selected--;
				if (selected < 0) {
					selected = slotCount - 1;
				}
				offsetX = (centerX - slotOffsets[selected]) / 2;
				updateScrollTarget();
			}
			if (GameCanvas.keyHit[6]) {
				selected++;
				if (selected >= slotCount) {
					selected = 0;
				}
				offsetX = (centerX - slotOffsets[selected]) / 2;
				updateScrollTarget();
			}
			clearFlags();
			if (GameCanvas.touchPressed) {
				if (!anchored) {
					savedScrollY = scrollY;
					anchored = true;
				}
				// A drag scrolls by the pointer's travel since touch start, measured from the
				// scroll position saved when the drag began.
				targetScrollY = savedScrollY + (GameCanvas.touchStartY - GameCanvas.touchY);
				if (targetScrollY < 0) {
					targetScrollY = 0;
				}
				if (targetScrollY > maxScrollY) {
					targetScrollY = maxScrollY;
				}
			}
			if (GameCanvas.touchReleased) {
				anchored = false;
				// Travel under 10 pixels counts as a tap rather than a drag.
				if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10) {
					// A tap: map the pointer position onto a grid cell
					int j = Screen.margin + 5;
					// Row is (scroll + touch y - top) / 57 and column is (touch x - 10) / 90;
					// tapping the already selected cell runs the left tab action, else the middle
					// one.
					int k = ((targetScrollY + GameCanvas.touchY - j) / 57) * columns + (GameCanvas.touchX - 10) / 90;
					if (k == selected) {
						if (tabLeft != null) {
							tabLeft.action.run();
						} else if (tabMiddle != null) {
							tabMiddle.action.run();
						}
					}
					selected = k;
					if (selected < 0) {
						selected = 0;
					}
					if (selected >= cellCount) {
						selected = cellCount - 1;
					}
				}
			}
		} catch (Exception ex) {
		}
		
	}

	private boolean anchored;

	private int savedScrollY;

	// Eases scrollY toward targetScrollY, keeping 4 bits of sub-pixel precision
	@Override
	public final void updateScroll() {
		if (scrollY != targetScrollY) {
			// The gap is scaled by 4 and added to a 4-bit remainder, so each call moves about a
			// quarter of the way; a gap of 40 gives 160, scrollY moves 10 and subPixel stays 0.
			scrollDelta = (targetScrollY - scrollY) << 2;
			int temp = scrollDelta + subPixel;
			scrollY += (temp >> 4);
			subPixel = temp & 0xf;
		}
	}

	protected final void selectCard() {
		GameCanvas.showLoading(Strings.loadingText());
		// Converts the grid position into an index in the shared map list.
		int i = flipped ? Dispatcher.count - LobbyScreen.mapData.length : 0;
		if (selected < cellCount && (selected + i) != -1) {
			PacketSender.getInstance().sendSelect((byte) (selected + i));
			GameCanvas.showMessage(Strings.mapChangeSentText());
		}
	}

	@Override
	public final void paint() {
		this.updateScroll();
	}

	@Override
	public final void render(Painter g) {
		Frame.drawBackground(g);
		// Keeps cards out of the 20-pixel header bar while they scroll.
		g.setClip(0, 20, GameCanvas.width, GameCanvas.height - 20);
		g.translate(0, -scrollY);
		int offset = flipped ? Dispatcher.count - LobbyScreen.mapData.length : 0;
		int i = 0;
		while (i < cellCount) {
			int col = i % columns;
			int row = i / columns;
			int cellCenterX = col * 90 + originX;
			int cellCenterY = row * 57 + 60;
			if (i == selected) {
				g.setColorRgb(0x3838C2);
				g.fillRect(cellCenterX - (cardWidth >> 1) - 5, cellCenterY - (cardHeight >> 1) - 5, cardWidth + 10, cardHeight + 10);
			}
			g.setColorRgb(0xFFFFFF);
			g.fillRect(cellCenterX - (cardWidth >> 1) + 1, cellCenterY - (cardHeight >> 1) + 1, cardWidth - 2, cardHeight - 2);
			try {
				Sprite cardImage = LobbyScreen.mapImages[i + offset];
				if (cardImage != null) {
					g.drawTexture(cardImage, cellCenterX, cellCenterY, 3);
					g.drawTexture(LobbyScreen.panelImage, cellCenterX, cellCenterY, 3);
				}
			} catch (Exception ignored) {
			}
			i++;
		}
		g.setClip(0, 0, 1000, 1000);
		// Undoes the scroll translation so the header is drawn at a fixed position.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setColorRgb(0x114CBB);
		g.fillRect(0, 0, GameCanvas.width, 20);
		// Shows the 1-based position and title of the selected map.
		Fonts.regular.drawString(g, selected + 1 + ". " + Dispatcher.titles[selected + offset], GameCanvas.width >> 1, 2, 2);
		super.render(g);
	}
}
