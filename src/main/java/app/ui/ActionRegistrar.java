/*
 * Shows a menu dialog with three items, the first two sharing one Runner and the third opening
 * settings, then makes that dialog the current scene.
 */
package app.ui;

import game.GameCanvas;

final class ActionRegistrar implements Task
{
		private GameMenu gameMenu;
		
		 ActionRegistrar(GameMenu gameMenu)
		{
			this.gameMenu = gameMenu;
		}

		@Override
		public final void run()
		{
		    GameMenu menu = this.gameMenu;
            Runner runner = new Runner(menu);
            GameCanvas.dialogs.show(Strings.menuTitle(), new MenuItem(Strings.runLabel(), runner), new MenuItem("", runner), new MenuItem(Strings.setupLabel(), new SettingsOpener(menu)));
            // Set after show, so the scene switched to is the dialog already filled with these
            // items.
            GameCanvas.currentScene = GameCanvas.dialogs;
		}
		
}
