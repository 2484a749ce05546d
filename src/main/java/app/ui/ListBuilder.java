package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class ListBuilder
  implements Task
{
  private final MenuItem label;
  private final MenuItem header;

  ListBuilder(LevelSelectScreen paramLevelSelectScreen, MenuItem paramMenuItem1, MenuItem paramMenuItem2)
  {
    this.label = paramMenuItem1;
    this.header = paramMenuItem2;
  }

  @Override
  public final void execute()
  {
    // Label and header are handed over together as one Vector, label first.
    Vector localVector = new Vector();
    localVector.addElement(this.label);
    localVector.addElement(this.header);
    GameCanvas.menuLayout.layoutItems(localVector, 0);
  }
}
