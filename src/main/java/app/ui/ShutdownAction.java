package app.ui;

final class ShutdownAction implements Task
{

	@Override
	public final void execute() {
		// Only the shared GameMenu instance is reset; no screen is kept.
		GameMenu.instance.reset();
	}

	// --- 构造与初始化 ---
	ShutdownAction(ResultScreen m) {}
}
