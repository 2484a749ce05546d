/*
 * Shows a twelve-cell board four columns wide, with each cell drawn as its sprite or a closed box,
 * and lets keys or touches move a highlighted selection. The constructor and reset set up layout
 * and soft buttons, paint advances timers, notices and sprites each tick, and render draws the
 * result. While paused, the highlight and movement are disabled.
 */
package app.ui;

import app.monitor.Painter;
import core.Session;
import game.GameCanvas;
import java.util.Vector;

public final class BoardScreen extends Screen{
	public int selected;
	int state;
	public boolean paused;
	/**
	 * Board size used by rendering, input wrapping and reset's value array; the cell array and
	 * paint loop use a literal 12.
	 */
	private int cellCount = 12;
	private int gridX, gridY;
	private int cellWidth;
	private int columns;
	
	public static String[] menuLabels;
	
	public AnimatedSprite2[] cells;
	
	public int[] cellValues = new int[12];
	
	public static BoardScreen current;
	
	boolean blinking;
	int blinkTicks = 0;
	
	public static Notice notice;
	/** Cells opened so far. */
	public int moves;
	
	
	public BoardScreen(){
		int width = GameCanvas.width;
		// Cells are 40 pixels wide below 240 pixels of screen width and 50 otherwise.
		cellWidth = width < 200? 40: width < 240? 40: 50;
		columns = 2 * 2;
		// Centre of the first cell, with the grid centred horizontally; for width 240, (240 -
		// 200)/2 + 25 = 45.
		gridX = (width - (cellWidth * columns))/2 + cellWidth/2;
		gridY = 40 + cellWidth/2;
		// Portrait or square screens push the grid 30 pixels lower; screens under 200 wide then
		// override this with a top offset of 25.
		if (width <= GameCanvas.height){
			gridY += 30;
		}
		if (GameCanvas.width < 200){
			gridY = 25 + cellWidth/2;
		}
		
		createButtons();
	}
	@Override
	public final void render(Painter g) {
		Frame.drawBackground(g);
		for (int i = 0; i  < menuLabels.length; i++) {
			Fonts title = Engine.titleFont;
			title.drawString(g, menuLabels[i], GameCanvas.width/2, 5 + i * 20, 3);
		}
		if (notice != null) notice.draw(g);
		int col = 0, row = 0;
		for (int i = 0; i < cellCount; i++){
			int x = gridX + col * cellWidth;
			int y = gridY + row * cellWidth;
			
			if (i == selected && !paused) {
				g.setColorRgb(0x337dff);
				// The highlight is a blue square 2 pixels larger than the box image on every side,
				// centred on the cell point.
				g.fillRect(x - 2 - Monster.boxImage.size()/2, y - 2  - Monster.boxImage.size()/2, Monster.boxImage.size() + 4,  + Monster.boxImage.size() + 4);
			}
			
			AnimatedSprite2 sprite = cells[i];
			if (sprite != null){
				sprite.draw(g, x, y);
			} else {
				g.drawTexture(Monster.boxImage, x, y, 3);
			}
			col++;
			if (col == columns) {
				row++;
				col = 0;
			}
		}
		
		DecoderState p = Session.player;
		Engine.bodyFont.drawString(g, p.limit + " "  + Strings.getLevelText() + " - " + p.maximum + " " + Strings.getMaxText(), 5, GameCanvas.height - Screen.margin - 20, 0);
		for (int i = 0; i < GameScreen.entries.size(); i++) GameScreen.entries.elementAt(i).draw(g);
		super.render(g);
	}
	

	
	@Override
	public final void paint() {
		// Blinking ends by itself after 20 ticks.
		if (blinking) {
			blinkTicks++;
			if (blinkTicks == 20) {
				blinkTicks = 0;
				blinking = false;
			}
		}
		if (notice != null) {
			notice.refresh();
			if (notice.timeout < 0) notice = null;
		}
		for (int i = 0; i  < 12; i++){
			AnimatedSprite2 s = cells[i];
			if (s!= null) s.update();
		}
		for (int i = 0; i < GameScreen.entries.size(); i++) GameScreen.entries.elementAt(i).tick();
	}
	
	@Override
	public final void reset() {
		// Clears the shared entries and all cells and rebuilds the buttons before attaching to the
		// canvas's current screen.
		GameScreen.entries = new Vector();
		cellValues = new int[cellCount];
		cells = new AnimatedSprite2[12];
		paused = false;
		state = 0;
		createButtons();
		super.attach(GameCanvas.screen);
	}
	@Override
	public final void handleInput() {
		super.handleInput();
		
		if (!paused){
			// key states indexed like a numeric keypad: 4 left, 6 right, 8 down, 2 up
			boolean[] ks = GameCanvas.keyHit;
			if (ks[4]){ 
				ks[4] = false;
				selected--;
				// Left and right wrap around the board, while up and down clamp at the first or
				// last cell.
				if (selected < 0) selected = cellCount - 1;
			}
			if (ks[6]){ 
				ks[6] = false;
				selected++;
				if (selected > cellCount - 1) selected = 0;
			}
			if (ks[8]){ 
				ks[8] = false;
				selected += columns;
				if (selected > cellCount - 1) selected = cellCount - 1;
			}
			if (ks[2]){ 
				ks[2] = false;
				selected -= columns;
				if (selected < 0) selected = 0;
			}
			
			
			if (GameCanvas.touchReleased){
				// map the touch point to the nearest grid cell
				int y = (GameCanvas.touchY - gridY + cellWidth/2) / cellWidth;
				int x = (GameCanvas.touchX - gridX + cellWidth/2) / cellWidth;
				int s = x + y * columns;
				if (s == -1) return;
				
				// Tapping the already selected cell runs the middle button's action.
				if (s == selected && tabMiddle != null) {
					tabMiddle.action.run();
				}
				selected = s;
				if (selected < 0) selected = 0;
				if (selected > cellCount - 1) selected = cellCount - 1;
			}
		}
	}
	
	public final AnimatedSprite2 findCell(int id) {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] != null && cells[i].id == id) return cells[i];
		}
		return null;
	}
	
	public final void createButtons() {
		// Resume appears only while paused and Done only while not paused; the action button is
		// always present.
		if (paused) {
			tabRight = new MenuItem(Strings.getResumeLabel(), new FlushTask4(this));
		} else {
			tabRight = null;
		}
		tabMiddle = new MenuItem(Strings.getActionLabel(), new GiftBoxOpener(this));
		if (!paused){
			tabLeft = new MenuItem("Xong", new BoardDoneAction(this));
		} else {
			tabLeft = null;
		}
	}
}
