/*
 * Task that rebuilds the given ListMenu when it is run.
 */
package app.ui;

final class ListRebuildTask implements Task {
	private ListMenu menu;

	ListRebuildTask(ListMenu menu) {
		this.menu = menu;
	}

    @Override
	public final void run() {
		ListMenu.rebuild(this.menu);
	}
}
