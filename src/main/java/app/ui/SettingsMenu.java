package app.ui;

import game.GameCanvas;
import java.util.Vector;

// 菜单构建器，构建包含四个选项的列表并交给菜单显示
final class SettingsMenu implements Task
{

	// --- 数据字段 ---
	final MenuScreen screen;  // 所属的菜单屏幕引用
	/** The same mail list, as its item tasks name it, and its rows. */
	final MenuScreen menuScreen, menu, list;
	final Vector entries;

	// --- 构造与初始化 ---
	SettingsMenu(MenuScreen menuscreen) {
		// 初始化设置菜单，传入所属MenuScreen引用
		screen = menuscreen;
		menuScreen = menu = list = menuscreen;
		entries = menuscreen.items;
	}

	@Override
	public final void execute() {
		Vector vector = new Vector();

		vector.addElement(new MenuItem(Strings.s3(),
				new ListLayout(this)));
		vector.addElement(new MenuItem(Strings.I0(),
				new LogClearAction(this)));
		vector.addElement(new MenuItem(Strings.H0(),
				new TaskFinisher(this)));
		vector.addElement(new MenuItem(Strings.j2(),
				new MessageNotifier(this)));
		
		GameCanvas.menuLayout.layoutItems(vector, 0);
	}
}
