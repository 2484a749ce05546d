package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class ListBuilder
  implements Task
{
  private final MenuItem primary;
  private final MenuItem secondary;

  ListBuilder(LevelSelectScreen screen, MenuItem primary, MenuItem secondary)
  {
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final void execute()
  {
    // The two items are handed over together as one Vector, primary first.
    Vector items = new Vector();
    items.addElement(this.primary);
    items.addElement(this.secondary);
    GameCanvas.menuLayout.layoutItems(items, 0);
  }
}
