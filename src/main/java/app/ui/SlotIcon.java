package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

public final class SlotIcon
{
	public static final String[] labels = Strings.iconLabels();
	private static int padding = 2;
	public static int columns = 4;
	private static byte[] matchLimits = { 2, 2, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   -1, -1, -1, -1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1 };
	private static byte[] buySteps = { 1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1, 1, 1, 1,
									   1 };
	private static Sprite sheet = GameScreen.itemIcons;
	public byte type;
	public byte subtype;
	public byte slottedCount;
	public byte pendingCount;
	public int primaryPrice;
	public int secondaryPrice;
	public String label;
	public byte buyStep;
	public byte matchLimit;
	public boolean highlighted;
	public boolean special;
	
	public static void drawIcon(Painter g, int type, int x, int y)
	{
		// Source row is (type + 2) * 16, so type 0 starts at y 32. Drawing is shifted by half a
		// tile. If drawing throws, a white square is drawn instead.
		try { g.drawTextureRegion(sheet, 0, ((type + 2) << 4), 16, 16, 0, x + 8, y + 8, 3); } catch (Exception e) {
			g.setColorRgb(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}
	public static void drawGrid(Painter g, int[] types, int selected, int baseX, int baseY, boolean wide, byte[] numbers)
	{
		byte extraGap = (byte)(wide ? 22 : 0);
		int ix = 0;
		int iy = 0;
		for(int i = 0; i < types.length; i++)
		{
			// Cell pitch is 18 px, or 40 when wide. The grid wraps after columns
			// cells, so i 5 lands at column 1, row 1.
			int x = baseX + (padding + 16 + extraGap) * ix;
			int y = baseY + (padding + 16 + extraGap) * iy;
			if(selected >= 0 && i == selected)
			{
				// Selection frame blinks between red and yellow
				g.setColorRgb((GameCanvas.frameCounter % 5 <= 2) ? 0xFF0000 : 0xFFFF00);
				// The fill reaches 1 px past each edge, which leaves a frame around the icon.
				g.fillRect(x - padding / 2, y - padding / 2, 16 + padding, 16 + padding);
			}
			try { g.drawTextureRegion(sheet, 0, (types[i] + 2) << 4, 16, 16, 0, x, y, 0); } catch (Exception e)
			{
				g.fillRect(x, y, 16, 16);
			}
			ix++;
			if(ix > columns - 1) 
			{
				ix = 0;
				iy++;
			}
		}
		// Numbers are drawn in a second pass so that no later icon covers them.
		ix = 0;
		iy = 0;
		for(int i = 0; i < types.length; i++)
		{
			int x = baseX + (padding + 16 + extraGap) * ix;
			int y = baseY + (padding + 16 + extraGap) * iy;
			// A number of 100 draws nothing. Any exception, such as numbers being shorter than
			// types, skips that label.
			try
			{
				byte number = numbers[i];
				String text = (number == 100) ? "" : String.valueOf(number);
				Engine.font.drawString(g, text, x + 12, y + 12, 0);
			} catch (Exception e) { }
			ix++;
			if(ix > columns - 1) 
			{
				ix = 0;
				iy++;
			}
		}
	}
	
	public SlotIcon(byte type, byte subtype, int primaryPrice, int secondaryPrice)
	{
		this.type = type;
		this.subtype = subtype;
		this.slottedCount = 0;
		this.pendingCount = 0;
		this.primaryPrice = primaryPrice;
		this.secondaryPrice = secondaryPrice;
		// type indexes labels and both offset tables, so it must be below 39, the length of
		// matchLimits.
		label = labels[type];
		buyStep = buySteps[type];
		matchLimit = matchLimits[type];
		highlighted = false;
		// Types 0 and 1 force subtype 99 and return before the highlight switch.
		if(type == 0 || type == 1) 
		{
			special = true;
			this.subtype = 99;
			return;
		}
		switch(type)
		{
			case 12:
				highlighted = true;
				break;
			case 13:
				highlighted = true;
				break;
			case 14:
				highlighted = true;
				break;
			case 15:
				highlighted = true;
				break;
		}
	}
	
	/** The icon of this item at x, y, as the quantity dialog draws it. */
	public final void drawIcon(Painter g, int x, int y)
	{
		draw(g, x, y);
	}

	public final void draw(Painter g, int x, int y)
	{
		try { g.drawTextureRegion(sheet, 0, (type + 2) << 4, 16, 16, 0, x, y, 0); } catch (Exception e) {
			g.setColorRgb(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}
}
