/*
 * Shows the shared equipment list as a scrollable grid of item cells inside a centered panel, and
 * lets the player move a selection with keys or touch. attach and reset both rebuild state through
 * initLayout, which points items at EquipMenu.equipList. Each frame, paint re-reads the item count
 * and eases the static scroll position, handleInput moves the selection or adjusts a quantity, and
 * render draws the grid shifted by that scroll position. A detail mode swaps grid navigation for a
 * quantity dialog that writes the chosen amount into the selected item's stackLimit.
 */
package app.ui;

import game.GameCanvas;
import core.Session;
import java.util.Vector;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class InventoryScreen extends PanelScreen
{

   public static InventoryScreen instance;
   int pageIndex;
   Vector items;
   /**
    * Copy of items.size() taken in paint(); the arrow-key handling wraps and clamps against this
    * value rather than the live size.
    */
   private int itemCount;
   private int gridRows;
   private int columns;
   /**
    * Index into items; handleInput and consumeItem keep it within 0..size-1 whenever the list is
    * non-empty.
    */
   public int selectedIndex;
   private ItemData selectedItem;
   private String selectedDetail;
   private String selectedInfo;
   /**
    * Scroll state is static, so every instance shares it. scrollTarget comes from the selected row
    * or a touch drag, scrollPos follows it in paint(), and scrollRemainder carries leftover
    * sixteenths of a step between frames.
    */
   private static int scrollTarget;
   private static int scrollPos;
   private static int scrollRemainder;
   private static int scrollDelta;
   private static int maxScroll;
   boolean detailMode;
   private MenuItem menuButton;
   MenuItem secondaryButton;
   boolean requestPending;
   private MenuItem selectButton;
   private Cursor cursor;
   /**
    * Quantity shown in the detail dialog; starts at 1 and is written to the selected item's
    * stackLimit on each change.
    */
   int amount;
   /**
    * Scroll position captured when a touch drag starts; scrollSaved stays true until release, so
    * the whole drag is measured from that one point.
    */
   private int savedScroll;
   private boolean scrollSaved;
   private int cellSize;
   
   public InventoryScreen()
   {
      items = new Vector();
      // Overwritten below with 4 or 6 depending on the layout.
      columns = 8;
      new Vector();
      this.requestPending = false;
      this.cursor = new Cursor(0, 1);
      this.amount = 1;
      this.savedScroll = 0;
      this.scrollSaved = false;
      // Centers a 170-pixel-wide panel horizontally; the vertical centering first subtracts the
      // shared bottom margin.
      this.panelLeft = (GameCanvas.width / 2 - 85);
      this.panelTop = (GameCanvas.height - Screen.margin) / 2 - 85;
      this.panelHeight = 180;
      updateLayout();
      this.text = Strings.screenTitle();
      // touch screens get fewer, larger cells
      if (GameCanvas.largeLayout)
      {
         this.columns = 4;
         this.cellSize = 40;
      }
      else
      {
         this.columns = 6;
         this.cellSize = 28;
      }
      this.selectButton = new MenuItem(Strings.selectLabel(), new InventorySelectAction(this));
   }
   
   private void initLayout()
   {
      // Selection restarts at the first cell on every attach or reset.
      this.selectedIndex = 0;
      this.closed = false;
      // The level-select scroll offset is zeroed only when the previous list is empty, which
      // includes the first call.
      if (this.items.size() == 0) {
         LevelSelectScreen.scrollOffset = 0;
      }
      // Assignment shares the same Vector with EquipMenu, so removals in consumeItem change that
      // list too.
      this.items = EquipMenu.equipList;
      // Rows are rounded up: 13 items in 4 columns give 3 full rows plus one for the leftover
      // item, so 4.
      this.gridRows = (this.items.size() / this.columns);
      if (this.items.size() % this.columns != 0) {
         this.gridRows += 1;
      }
      this.tabLeft = this.selectButton;
      
      this.menuButton = new MenuItem("Menu", new InventoryMenuBuilder(this));
      this.secondaryButton = new MenuItem(Strings.secondaryLabel(), new SecondaryHandler(this));
      this.tabRight = new MenuItem(Strings.rightCommandLabel(), new FlagResetter(this));
      // selectItem reads elementAt(selectedIndex), which would throw on an empty list.
      if (this.items.size() != 0) {
         selectItem();
      }
   }
   
   @Override
   public final void render(Painter g)
   {
      super.render(g);
      g.setColorRgb(3832504);
      g.fillBoxScaled(GameCanvas.width / 2 - 85, this.panelTop + 23, 170, 115, 6, 6);
      int top = this.panelTop + 29;
      int left = GameCanvas.width / 2 - 78;
      // Clips drawing to the grid area, then shifts everything up by scrollPos so rows scrolled
      // past fall outside the clip.
      g.clipRect(left - 2, top - 2, 170, 105);
      g.translate(0, -scrollPos);
      g.setColorRgb(16767817);
      int column = 0;
      int row = 0;
      for (int index = 0; index < this.items.size(); index++)
      {
         ItemData item = (ItemData)this.items.elementAt(index);
         // Cell position is column and row times cellSize plus the grid origin and the
         // level-select offsets; y stays in unscrolled coordinates.
         int x = column * this.cellSize + left + LevelSelectScreen.gridOffsetX;
         int y = this.cellSize * row + top + LevelSelectScreen.gridOffsetY;
         if (index == this.selectedIndex)
         {
            boolean touch = GameCanvas.largeLayout;
            int inset = touch ? 12 : 2;
            int size = touch ? 40 : 20;
            g.fillRect(x - inset, y - inset, size, size);
            // The target puts the selected row about 55 pixels below the grid top: with cellSize
            // 28 and no offset, row 3 gives 84 - 55 = 29. In touch layout the target is left to
            // dragging.
            if (!GameCanvas.largeLayout) {
               // keep the selected cell in view when using keys
               scrollTarget = (y - (top + 55));
            }
         }
         // Items with the stackable flag set get a filled 16-pixel square behind their icon.
         if (item.stackable)
         {
            g.setColorRgb(5612786);
            g.fillRect(x, y, 16, 16);
         }
         item.draw(g, x, y);
         // Items outside the bag show 3 - useDays dots spaced 4 pixels apart, so useDays 1 gives
         // two dots and 3 or more gives none. Dots turn black on the selected cell.
         if (!item.inBag) {
            for (int dot = 0; dot < 3 - item.useDays; dot++)
            {
               g.setColorRgb(index != this.selectedIndex ? 16377901 : 0);
               g.fillRect((dot << 2) + x, y, 2, 2);
            }
         }
         column++;
         if (column == this.columns)
         {
            row++;
            column = 0;
         }
      }
      // Widens the clip again and cancels the current vertical translation, undoing the scroll for
      // the text drawn below.
      g.clipRect(0, 0, 1000, 1000);
      g.translate(0, -g.getTranslateY());
      
      DecoderState state = Session.player;
      String rangeText = Strings.rangeLabel() + ": " + state.limit + Strings.rangeMinSuffix() + "-" + state.maximum + Strings.rangeMaxSuffix();
      Fonts.regular.drawString(g, rangeText, GameCanvas.width / 2, this.panelTop + 160, 3);
      Fonts.regular.drawString(g, this.selectedInfo, GameCanvas.width / 2, this.panelTop + 142, 3);
      // The quantity dialog is drawn over the grid with an arrow on each side; the frame counter
      // modulo 3 nudges both arrows 0 to 2 pixels toward the center.
      if (this.detailMode)
      {
         int centerY = GameCanvas.height / 2;
         int centerX = GameCanvas.width / 2;
         Screen.drawPanel(centerX - 75, centerY - 30, 150, 60, g);
         
         Fonts.regular.drawString(g, Strings.quantityTitle(), GameCanvas.baseX, centerY - 15, 2);
         Fonts.regular.drawString(g, this.amount + " " + Strings.amountUnit(), centerX, centerY + 18 - 15, 2);
         Sprite arrowSheet = LobbyScreen.buttonImages[3];
         int leftArrowX = GameCanvas.frameCounter % 3 + (centerX - 40);
         int arrowY = centerY + 20 - 15;
         g.drawRegion(arrowSheet, 0, 0, 13, 11, 4, leftArrowX, arrowY, 0);
         g.drawRegion(LobbyScreen.buttonImages[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCounter % 3, arrowY, 0);
      }
      drawFrame(g);
   }
   
   @Override
   public final void attach(Screen screen)
   {
      super.attach(screen);
      initLayout();
   }
   
   @Override
   public final void paint()
   {
      super.paint();
      // The list and its count are re-read every frame, so changes to EquipMenu.equipList appear
      // without a reset.
      this.items = EquipMenu.equipList;
      if ((this.itemCount = this.items.size()) != 0)
      {
         // Bottom scroll limit is content height minus a 110-pixel view. With 4 rows of 28 it is
         // 2; with fewer rows it goes negative, and the two clamps below leave scrollPos at 0.
         int limit = this.gridRows * this.cellSize - 110;
         maxScroll = limit;
         // ease the scroll position towards its target in 1/16 steps
         if (scrollPos != scrollTarget)
         {
            // The gap times 4, divided by 16, moves a quarter of the remaining distance per frame,
            // and the low four bits carry over. From 0 toward 100: 400 >> 4 moves 25; next 300
            // moves 18 and carries 12.
            int delta = scrollDelta = scrollTarget - scrollPos << 2;
            int sum = scrollRemainder + delta;
            scrollPos += (sum >> 4);
            scrollRemainder = (sum & 0xF);
         }
         if (scrollPos > limit) {
            scrollPos = limit;
         }
         if (scrollPos < 0) {
            scrollPos = 0;
         }
         // The middle command is hidden while the quantity dialog is open.
         this.tabMiddle = (this.detailMode ? null : this.menuButton);
      }
   }
   
   @Override
   public final void reset()
   {
      super.reset();
      initLayout();
   }
   
   @Override
   public final void handleInput()
   {
      super.handleInput();
      // With no items there is nothing to select or adjust, and selectItem would fail.
      if (this.items.size() == 0) {
         return;
      }
      if (!this.detailMode)
      {
         // Each key flag is cleared once handled, so one press moves the selection once. Left and
         // right wrap around the list ends.
         if (GameCanvas.keyHit[4])
         {
            GameCanvas.keyHit[4] = false;
            this.selectedIndex -= 1;
            if (this.selectedIndex < 0) {
               this.selectedIndex = (this.itemCount - 1);
            }
            selectItem();
         }
         if (GameCanvas.keyHit[6])
         {
            GameCanvas.keyHit[6] = false;
            this.selectedIndex += 1;
            if (this.selectedIndex > this.itemCount - 1) {
               this.selectedIndex = 0;
            }
            selectItem();
         }
         // Down and up move a whole row but clamp instead of wrapping: with 10 items and 4
         // columns, down from 8 gives 12, clamped to 9.
         if (GameCanvas.keyHit[8])
         {
            GameCanvas.keyHit[8] = false;
            this.selectedIndex += this.columns;
            if (this.selectedIndex > this.itemCount - 1) {
               this.selectedIndex = (this.itemCount - 1);
            }
            selectItem();
         }
         if (GameCanvas.keyHit[2])
         {
            GameCanvas.keyHit[2] = false;
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }
            selectItem();
         }
         if (GameCanvas.touchPressed)
         {
            if (!this.scrollSaved)
            {
               this.savedScroll = scrollPos;
               this.scrollSaved = true;
            }
            // An upward drag scrolls forward: saved scroll 30 plus a 50-pixel upward drag gives
            // 80. The result is then clamped to 0..gridRows*40-40.
            scrollTarget = this.savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);
            if (scrollTarget < 0) {
               scrollTarget = 0;
            }
            if (scrollTarget > this.gridRows * 40 - 40) {
               scrollTarget = (this.gridRows * 40 - 40);
            }
         }
         if (GameCanvas.touchReleased) {
            this.scrollSaved = false;
         }
         if (GameCanvas.touchReleased && GameCanvas.isTouchInside(this.panelLeft, this.panelTop, this.panelWidth, this.panelHeight))
         {
            int drag = GameCanvas.touchStartY - GameCanvas.touchY;
            // a short drag counts as a tap on a cell
            if (Math.abs(drag) < 10)
            {
               int tapped;
               if (GameCanvas.isTouchInside(this.panelLeft, this.panelTop + 20, 160, 80)) {
                  // Row comes from the scrolled y and column from x, each divided by cellSize.
                  // With cellSize 40, 4 columns and target 0, a touch 100 below the panel top and
                  // 58 right of its left edge gives row 2, column 1, so index 9.
                  tapped = (scrollTarget + GameCanvas.touchY - this.panelTop - 20) / this.cellSize * this.columns + (GameCanvas.touchX - this.panelLeft - 8) / this.cellSize;
               } else {
                  tapped = -1;
               }
               if (tapped == -1) {
                  return;
               }
               // tapping the selected cell again triggers its command
               if (tapped == this.selectedIndex)
               {
                  // The command runs before the index is stored; since tapped equals the
                  // selection, it acts on the same item.
                  MenuItem command = this.tabLeft;
                  if (command != null) {
                     command.action.run();
                  }
               }
               this.selectedIndex = tapped;
               if (tapped < 0) {
                  this.selectedIndex = 0;
               }
               // A tap below the last item lands on the last index.
               if (this.selectedIndex > this.items.size() - 1) {
                  this.selectedIndex = (this.items.size() - 1);
               }
               selectItem();
            }
         }
      }
      else
      {
         // In detail mode, a touch in the left half of the 200-pixel box around the screen center
         // counts as the left key, and one in the right half as the right key.
         ItemData item = getSelectedItem();
         if (GameCanvas.keyHit[4] || GameCanvas.touchReleased && GameCanvas.isTouchInside(GameCanvas.width / 2 - 100, GameCanvas.height / 2 - 100, 100, 200))
         {
            GameCanvas.keyHit[4] = false;
            // Stacks above 5 step by 5, others by 1. Reaching 0 or below clears the item's flag
            // and holds amount at 0.
            this.amount = item.stackCount > 5 ? this.amount - 5 : this.amount - 1;
            if (this.amount <= 0)
            {
               item.stackable = false;
               this.amount = 0;
            }
            item.stackLimit = this.amount;
         }
         if (GameCanvas.keyHit[6] || GameCanvas.touchReleased && GameCanvas.isTouchInside(GameCanvas.width / 2, GameCanvas.height / 2 - 100, 100, 200))
         {
            GameCanvas.keyHit[6] = false;
            int count = item.stackCount;
            if (count > 5)
            {
               // From 1 the first step adds 4, so amounts land on multiples of 5: with a stack of
               // 12, 1 goes to 5 then 10, and 15 is stepped back to 10. Stacks of 5 or fewer count
               // up by one until stackCount.
               this.amount += ((this.amount != 1) ? 5 : 4);
               if (this.amount > count) {
                  this.amount -= 5;
               }
            }
            else
            {
               this.amount = ((this.amount >= count) ? count : this.amount + 1);
            }
            item.stackLimit = this.amount;
            item.stackable = true;
         }
      }
   }
   
   public final ItemData getSelectedItem()
   {
      // Returns null for an empty list; otherwise relies on selectedIndex being in range.
      if (this.items.size() != 0) {
         return (ItemData)this.items.elementAt(this.selectedIndex);
      }
      return null;
   }
   
   /**
    * Linear search for the first item whose outfitId equals key, regardless of inBag; null if none
    * matches.
    */
   public final ItemData findItem(int key)
   {
      for (int i = 0; i < this.items.size(); i++)
      {
         ItemData item = (ItemData)this.items.elementAt(i);
         if (item.outfitId == key) {
            return item;
         }
      }
      return null;
   }
   
   public final void consumeItem(int key, int count)
   {
      // Items in the bag match on itemId, others on outfitId. Only the first match is changed.
      // Removing it inside the loop is fine only because the method returns at once.
      for (int i = 0; i < this.items.size(); i++)
      {
         ItemData item = (ItemData)this.items.elementAt(i);
         if (!item.inBag)
         {
            if (item.outfitId == key)
            {
               item.stackCount -= count;
               if (item.stackCount <= 0)
               {
                  item.stackCount = 0;
                  this.items.removeElement(item);
                  // Keeps the selection in range: 5 items with index 4 selected leaves min(4, 3) =
                  // 3, and an emptied list gives max(0, -1) = 0. The cached selected texts are not
                  // refreshed here.
                  this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.items.size() - 1));
               }
               return;
            }
         }
         else if (item.itemId == key) {
            item.stackCount -= count;
            if (item.stackCount <= 0)
            {
               item.stackCount = 0;
               this.items.removeElement(item);
               this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.items.size() - 1));
            }
            return;
         }
      }
   }
   
   public final void showConfirm(String message)
   {
      // Passes the message and two actions bound to this screen to the canvas dialog.
      GameCanvas.showConfirm(message, new ExitAction(this), new ResetAction2(this));
   }
   
   public final void clearQuantities()
   {
      // Clears the flag and stack limit on every item and returns to the first page; amount is
      // left unchanged.
      for (int i = 0; i < this.items.size(); i++)
      {
         ((ItemData)this.items.elementAt(i)).stackable = false;
         ((ItemData)this.items.elementAt(i)).stackLimit = 0;
      }
      this.pageIndex = 0;
   }
   
   public final void showNotice(String message)
   {
      GameCanvas.showConfirm(message, new StateResetter2(this), new CancelAction(this));
   }
   
   public final void selectItem()
   {
      // Requires a non-empty list and an in-range selectedIndex. Caches the item and its texts for
      // render and resets the cursor position.
      this.selectedItem = ((ItemData)this.items.elementAt(this.selectedIndex));
      this.selectedDetail = this.selectedItem.describeExtraBonuses();
      this.selectedInfo = this.selectedItem.text;
      this.cursor.pos = 0;
   }
}
