/*
 * Task that stores a fixed value as the recipe menu screen's selected index, then rebuilds its
 * commands to match the new selection.
 */
package app.ui;

final class ValueApplier implements Task {
	private RecipeMenu screen;
	private final int value;

	ValueApplier(RecipeMenu screen, int value) {
		this.screen = screen;
		this.value = value;
	}

	@Override
	public final void run() {
		MenuScreen6 target = this.screen.screen;
		target.selectedIndex = this.value;
		target.rebuildCommands();
	}
}
