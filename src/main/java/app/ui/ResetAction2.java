package app.ui;

final class ResetAction2 implements Task
{

	
	// --- 构造与初始化 ---
	ResetAction2(InventoryScreen inventorypage) { page = inventorypage; }
	

	@Override
	public final void run() {
		Game.session.reset();
		// The page goes back to index 0 after the session reset.
		page.pageIndex = 0;
	}

	private InventoryScreen page;
}
