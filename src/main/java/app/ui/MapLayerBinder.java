package app.ui;

final class MapLayerBinder implements Task {
	private AbilityPanel panel;

	MapLayerBinder(AbilityPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		AbilityPanel panel = this.panel;
		// Both callbacks get the panel captured when this action was built.
		Game.screen.bind(Strings.getText(), new BoardSetup(panel), new ContextTask(panel));
	}
}
