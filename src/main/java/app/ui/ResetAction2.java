package app.ui;

import game.GameCanvas;

final class ResetAction2 implements Task
{

	
	// --- 构造与初始化 ---
	ResetAction2(InventoryScreen inventorypage) { page = inventorypage; }
	

	@Override
	public final void run() {
		GameCanvas.closePopup();
		// The page goes back to index 0 after the dialog closes.
		page.pageIndex = 0;
	}

	private InventoryScreen page;
}
