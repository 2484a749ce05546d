package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class EquipBuyChoiceMenu
  implements Task
{
  private final MenuItem xuItem;
  private final MenuItem luongItem;

  EquipBuyChoiceMenu(LevelSelectScreen screen, MenuItem xuItem, MenuItem luongItem)
  {
    this.xuItem = xuItem;
    this.luongItem = luongItem;
  }

  @Override
  public final void run()
  {
    // The two items are handed over together as one Vector, xuItem first.
    Vector items = new Vector();
    items.addElement(this.xuItem);
    items.addElement(this.luongItem);
    GameCanvas.menuLayout.layoutItems(items, 0);
  }
}
