/*
 * Each run builds a new four-entry options list, in delete, delete-all, view and add-friend order,
 * and hands it to the shared menu layout; every entry's task is given this builder.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

// 菜单构建器，构建包含四个选项的列表并交给菜单显示
final class ListOptionsMenu implements Task
{

	// --- 数据字段 ---
	final MenuScreen screen;  // 所属的菜单屏幕引用
	final Vector entries;

	// --- 构造与初始化 ---
	ListOptionsMenu(MenuScreen menuscreen) {
		// 初始化设置菜单，传入所属MenuScreen引用
		screen = menuscreen;
		// Holds the items vector the screen had at construction, so a later reassignment of
		// screen.items is not seen here.
		entries = menuscreen.items;
	}

	@Override
	public final void run() {
		Vector vector = new Vector();

		vector.addElement(new MenuItem(Strings.deleteLabel(),
				new EntryRemover(this)));
		vector.addElement(new MenuItem(Strings.deleteAllLabel(),
				new LogClearAction(this)));
		vector.addElement(new MenuItem(Strings.viewLabel(),
				new TaskFinisher(this)));
		vector.addElement(new MenuItem(Strings.addFriendLabel(),
				new MessageNotifier(this)));
		
		GameCanvas.menuLayout.layoutItems(vector, 0);
	}
}
