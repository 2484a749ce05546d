/*
 * Runs a shop screen that shows a grid of items with prices, the player's two balances and a
 * quantity dialog, and sends the purchase request. Items live in a static list that setItems
 * installs. setItems also builds the picker whose selectedIndex decides the current item, and
 * setResults later writes owned counts and balances. While spinning is true, input steps amount
 * and recomputes total. buy checks the balance, adds the pending count, sends the request when
 * total is positive and then clears all pending counts. Since attach, render and currentItem all
 * read grid, setItems must run before the screen is shown.
 */
package app.ui;

import app.game2.Config;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;
import java.util.Vector;

public final class GameScreen2 extends PanelScreen {
   /**
    * Static picker shared by every instance. Its selectedIndex indexes items, so both must come
    * from the same setItems call.
    */
   private static ListPicker grid;
   /**
    * Holds SlotIcon entries by position. Indices from the picker, from setResults and from
    * markSlots all point into it.
    */
   private static Vector items;
   /**
    * Quantity shown in the dialog. handleInput keeps it between buyStep and 99 minus the owned
    * count.
    */
   static int amount;
   /**
    * Sum written by computeTotal and zeroed by resetTotals; buy sends only when it is positive.
    */
   private static int total;
   public static GameScreen2 instance;
   /**
    * True while the quantity dialog is open. render draws the dialog and handleInput steps amount
    * only in this state, and buy sets it back to false.
    */
   boolean spinning = false;
   private MenuItem mainButton;
   private String infoText;


   static {
      items = new Vector();
   }

   public GameScreen2() {
      // The left command goes to a Controller and the right one to the close task; both are kept
      // as the tab commands.
      this.tabLeft = new MenuItem(Strings.leftCommandText(), new Controller(this));
      this.mainButton = new MenuItem(Strings.rightCommandText(), new ShopCloseTask(this));
      this.tabRight = this.mainButton;
      new MenuItem(Strings.extraCommandText(), new NoOpTask(this));
   }

   public static SlotIcon currentItem() {
      return (SlotIcon)items.elementAt(grid.selectedIndex);
   }

   public static SlotIcon itemAt(int index) {
      return (SlotIcon)items.elementAt(index);
   }

   /**
    * Copies count pairs from the two arrays into item subtype, which render shows as the owned
    * count, so both arrays need at least count entries. The two ints then replace the player's
    * balances.
    */
   public static void setResults(byte count,
                                byte[] indices, byte[] values,
                                int limit, int maximum) {
      for(int i = 0; i < count; ++i) {
         itemAt(indices[i]).subtype = values[i];
      }

      DecoderState account = Config.player;
      account.limit = limit;
      account.maximum = maximum;
   }

   /**
    * Sums the chosen item at the given quantity plus every other item's pending pendingCount count, each
    * priced by primaryPrice. If primaryPrice is 3, quantity 4 and another item has pendingCount 2 with primaryPrice 5,
    * the total is 12 + 10 = 22. An item whose primaryPrice is -1 is priced by secondaryPrice instead.
    */
   private static void computeTotal(int index, int quantity) {
      total = 0;

      int price;
      int i;
      for(i = 0; i < items.size(); ++i) {
         SlotIcon item = itemAt(i);
         if(i == index) {
            price = item.primaryPrice * quantity;
            if(item.primaryPrice == -1) {
               price = quantity * itemAt(i).secondaryPrice;
            }

            total += price;
         } else if(item.pendingCount > 0) {
            price = itemAt(i).pendingCount * itemAt(i).primaryPrice;
            if(item.primaryPrice == -1) {
               price = item.pendingCount * itemAt(i).secondaryPrice;
            }

            total += price;
         }
      }

   }

   /**
    * Draws, top to bottom, the grid, the balances line and a box with the current item's label,
    * price and owned count, then the quantity dialog on top. offset pushes these rows 20 pixels
    * lower in the large layout.
    */
   public final void render(Painter painter) {
      super.render(painter);
      int top = this.panelTop;
      int left = this.panelLeft;
      grid.draw(left, top + 25, painter, collectValues());
      String separator = "";
      String info;
      // Special items show a fixed label and text in place of prices.
      if(currentItem().special) {
         String label = new StringBuffer(String.valueOf(Strings.specialPriceLabel())).append(": ").toString();
         String text = Strings.specialPriceText();
         info = new StringBuffer(String.valueOf(label)).append(text).toString();
      } else {
         // A price of -1 means no price in that currency, and the dash appears only when both
         // prices exist. Primary 3 and secondary 5 give 3, the primary currency, -5, a space and
         // the secondary currency. Primary -1 gives just the secondary part.
         StringBuffer buffer = new StringBuffer(String.valueOf(currentItem().primaryPrice == -1?"":new StringBuffer(String.valueOf(currentItem().primaryPrice)).append(Strings.primaryCurrency()).toString()));
         String secondPrice;
         if(currentItem().secondaryPrice == -1) {
            secondPrice = "";
         } else {
            StringBuilder builder = new StringBuilder();
            String dash;
            if(currentItem().primaryPrice == -1) {
               dash = "";
            } else {
               dash = "-";
            }

            secondPrice = builder.append(dash).append(currentItem().secondaryPrice).append(" ").append(Strings.secondaryCurrency()).toString();
         }

         secondPrice = buffer.append(secondPrice).toString();
         info = secondPrice;
      }

      this.infoText = info;
      painter.setColorRgb(2509680);
      byte offset = 0;
      if(GameCanvas.largeLayout) {
         offset = 20;
      }

      int moneyY = this.panelTop + 88 + offset;
      DecoderState account = Config.player;
      // Balances are read from the shared player that setResults updates. limit is paired with the
      // primary currency and maximum with the secondary one.
      String money = new StringBuffer(String.valueOf(account.limit)).append(Strings.primaryCurrency()).append("-").append(account.maximum).append(Strings.secondaryCurrency()).toString();
      Fonts.titleFont.drawString(painter, money, GameCanvas.width / 2, moneyY + 2, 3);

      int boxX;
      int boxY;
      int boxWidth;
      if(!GameCanvas.largeLayout) {
         boxX = this.panelLeft - 2;
         boxY = this.panelTop + 105 + offset;
         boxWidth = 124;
      } else {
         boxX = this.panelLeft - 2;
         boxY = this.panelTop + 105 + offset;
         boxWidth = 164;
      }

      painter.fillBoxScaled(boxX, boxY, boxWidth, 46, 6, 7);
      int textLeft = this.panelLeft + 5;
      Fonts.textFont.drawString(painter, itemAt(grid.selectedIndex).label, textLeft, this.panelTop + 107 + offset, 0);
      Fonts.textFont.drawString(painter, this.infoText, this.panelLeft + 4, this.panelTop + 121 + offset, 0);
      String owned;
      // A count of zero or below leaves the owned line empty.
      if(currentItem().subtype <= 0) {
         owned = "";
      } else {
         owned = new StringBuffer(String.valueOf(Strings.ownedLabel())).append(": ").append(currentItem().subtype).append(" ").append(Strings.quantityUnit()).toString();
      }

      Fonts.textFont.drawString(painter, owned, this.panelLeft + 4, this.panelTop + 135 + offset, 0);
      // quantity dialog for the selected item
      if(this.spinning && currentItem().type != 36 && currentItem().type != 37) {
         // The dialog is 140 by 80 and centred, and its panel is drawn 5 pixels wider on each
         // side. Items of type 36 or 37 get no dialog even while spinning is set.
         int dialogTop = GameCanvas.height - 80 >> 1;
         int dialogLeft = GameCanvas.width - 140 >> 1;
         int index = grid.selectedIndex;
         Screen.drawPanel(dialogLeft - 5, dialogTop, 150, 75, painter);
         Fonts.titleFont.drawString(painter, Strings.quantityDialogTitle(), GameCanvas.baseX, dialogTop + 7, 2);
         SlotIcon item = itemAt(index);
         int rowY = dialogTop + 25;
         item.drawIcon(painter, dialogLeft + 20, rowY);
         Fonts.titleFont.drawString(painter, new StringBuilder().append(amount).append(" ").append(Strings.quantityUnit()).toString(), dialogLeft + 70, rowY, 0);
         Fonts font = Fonts.titleFont;
         // With amount 4, primary 3 and secondary 5, the line reads 12 plus the primary currency,
         // then "/20 luong". separator gets "/" only when both prices exist.
         StringBuilder price = new StringBuilder().append(itemAt(index).primaryPrice == -1?"":amount * itemAt(index).primaryPrice + Strings.primaryCurrency());
         if(itemAt(index).secondaryPrice != -1) {
            StringBuilder secondPrice = new StringBuilder();
            if(itemAt(index).primaryPrice != -1) {
               separator = "/";
            }

            separator = secondPrice.append(separator).append(amount * itemAt(index).secondaryPrice).append(" luong").toString();
         }

         font.drawString(painter, price.append(separator).toString(), GameCanvas.baseX, dialogTop + 52, 2);
         // arrows for decreasing and increasing the quantity
         Sprite arrow = LobbyScreen.buttonImages[3];
         // frameCounter % 3 shifts the arrows by 0 to 2 pixels, the left one rightward and the
         // right one leftward. They sit at dialogLeft+45 and dialogLeft+115, the same spots
         // handleInput tests for touches.
         int arrowX = GameCanvas.frameCounter % 3 + (dialogLeft + 45);
         int arrowY = dialogTop + 27;
         painter.drawTextureRegion(arrow, 0, 0, 13, 11, 4, arrowX, arrowY, 0);
         Sprite rightArrow = LobbyScreen.buttonImages[3];
         dialogLeft += 115;
         painter.drawTextureRegion(rightArrow, 0, 0, 13, 11, 7, dialogLeft - GameCanvas.frameCounter % 3, arrowY, 0);
      }

      this.drawFrame(painter);
   }

   public final void attach(Screen screen) {
      super.attach(screen);
      // panelLeft serves as the left edge and panelTop as the top edge. This centres the grid
      // horizontally and places the top 80 pixels above the middle of the area over the command
      // bar.
      this.panelLeft = GameCanvas.width - grid.gridWidth >> 1;
      this.panelTop = (GameCanvas.height - Screen.margin) / 2 - 80;
      // The small layout uses 3 columns and height 157. The large one uses 4 columns and 20 more
      // pixels, matching render's 20-pixel offset.
      if(!GameCanvas.largeLayout) {
         this.panelHeight = 157;
         this.panelColumns = 3;
      } else {
         this.panelColumns = 4;
         this.panelHeight = 177;
      }

      this.text = Strings.screenTitle();
   }

   /**
    * After the parent paint, the grid advances its scroll each frame.
    */
   public final void paint() {
      super.paint();
      grid.updateScroll();
   }

   /**
    * Without the dialog, the grid takes the keys and moves the selection. With it, two keys and
    * two touch boxes step amount. Parent input handling and flag clearing run after either branch.
    */
   public final void handleInput() {
      if(!this.spinning) {
         grid.handleKeys();
      } else {
         // Keeps amount in steps of buyStep, never below one step and never above 99 minus the
         // owned count. For example, owning 90 caps amount at 9 even if the step is 5.
         if(GameCanvas.keyHit[4]) {
            amount -= currentItem().buyStep;
            // Lower clamp: amount 3 with step 5 becomes 5, so one step is the least that can be
            // chosen.
            if(amount < currentItem().buyStep) {
               amount = currentItem().buyStep;
            }

            computeTotal(grid.selectedIndex, amount);
         }

         if(GameCanvas.keyHit[6]) {
            amount += currentItem().buyStep;
            if(amount > 99 - currentItem().subtype) {
               amount = 99 - currentItem().subtype;
            }

            computeTotal(grid.selectedIndex, amount);
         }

         if(GameCanvas.touchReleased) {
            // Uses the same geometry as the dialog in render: 40-by-40 boxes at the left arrow
            // (left+45) and the right arrow (left+115), both 27 pixels below the dialog top.
            int left = GameCanvas.width - 140 >> 1;
            int top = (GameCanvas.height - 80 >> 1) + 27;
            if(GameCanvas.isTouchInside(left + 45, top, 40, 40)) {
               amount -= currentItem().buyStep;
               if(amount < currentItem().buyStep) {
                  amount = currentItem().buyStep;
               }

               computeTotal(grid.selectedIndex, amount);
            }

            left += 115;
            if(GameCanvas.isTouchInside(left, top, 40, 40)) {
               amount += currentItem().buyStep;
               if(amount > 99 - currentItem().subtype) {
                  amount = 99 - currentItem().subtype;
               }

               computeTotal(grid.selectedIndex, amount);
            }
         }
      }

      super.handleInput();
      Screen.clearFlags();
   }

   /**
    * The affordability check covers only this purchase, in the currency chosen (0 xu, 1 luong), not
    * the whole total. On failure it returns before pendingCount or spinning change, so the dialog stays open.
    */
   public final void buy(byte currency, byte index, byte quantity) {
      // The total includes this purchase at quantity plus every other item's pending count, so
      // pending buys from earlier calls also count toward the positive-total check.
      computeTotal(index, quantity);
      if(currency == 0 ? itemAt(index).primaryPrice * quantity > Config.player.limit : itemAt(index).secondaryPrice * quantity > Config.player.maximum) {
         GameCanvas.showMessage(Strings.notEnoughMoneyText());
         return;
      }

      // The cast wraps, so a pendingCount above 127 turns negative and is then skipped by computeTotal.
      currentItem().pendingCount = (byte)(currentItem().pendingCount + quantity);
      (new StringBuffer("[lt] TONG TIEN= ")).append(total);
      // panelColumns is only set, to 3 or 4, in attach, so nothing is sent before the screen is
      // attached. Pending counts are cleared before waiting for the reply.
      if(total > 0 && this.panelColumns > 0) {
         PacketSender.getInstance().sendChat(currency, index, quantity);
         resetTotals();
         GameCanvas.waitForResponse();
      }

      // The dialog closes whether or not a request was sent, but not on the not-enough-money
      // return.
      if(this.spinning) {
         this.spinning = false;
      }

   }

   /**
    * Returns each item's owned count by position for the grid, with the first two positions forced
    * to -1, so items must hold at least two entries.
    */
   public static int[] collectValues() {
      int[] values = new int[items.size()];

      for(int i = 0; i < items.size(); ++i) {
         values[i] = itemAt(i).subtype;
         values[0] = -1;
         values[1] = -1;
      }

      return values;
   }

   /**
    * Replaces the list and builds two pickers from each item's type: the screen grid and
    * LobbyScreen's picker, with sizes chosen by layout. currentItem and attach rely on grid, so
    * this call must come first.
    */
   public static void setItems(Vector itemList) {
      items = itemList;
      int size = itemList.size();
      StringBuffer log = new StringBuffer("[lt] item size= ");
      log.append(size);
      int[] iconIds = new int[size];

      int i;
      for(i = 0; i < size; ++i) {
         iconIds[i] = itemAt(i).type;
      }

      grid = !GameCanvas.largeLayout?new ListPicker(iconIds, 6, 3):new ListPicker(iconIds, 4, 2);
      int[] hudIconIds = new int[size];

      for(i = 0; i < size; ++i) {
         hudIconIds[i] = itemAt(i).type;
      }

      LobbyScreen.listPicker = !GameCanvas.largeLayout?new ListPicker(hudIconIds, 5, 3):new ListPicker(hudIconIds, 4, 2);
   }

   /**
    * Recounts slottedCount from scratch. Negative entries are skipped and repeats add up, so {3,
    * -1, 3} gives item 3 a count of 2 and every other item 0.
    */
   public static void countSelections(int[] selections) {
      int i;
      for(i = 0; i < items.size(); ++i) {
         itemAt(i).slottedCount = 0;
      }

      for(i = 0; i < selections.length; ++i) {
         int index = selections[i];
         if(index >= 0) {
            itemAt(index).slottedCount++;
         }
      }

   }

   /**
    * Edits slots in place and returns it. The last four positions stand for items 12 to 15 and
    * read -2 when that item is owned and -1 when not. Any other non-negative slot whose item is
    * not owned becomes -2. Needs at least 16 items and four slots.
    */
   public static int[] markSlots(int[] slots) {
      if(itemAt(12).subtype > 0) {
         slots[slots.length - 4] = -2;
      } else {
         slots[slots.length - 4] = -1;
      }

      if(itemAt(13).subtype > 0) {
         slots[slots.length - 3] = -2;
      } else {
         slots[slots.length - 3] = -1;
      }

      if(itemAt(14).subtype > 0) {
         slots[slots.length - 2] = -2;
      } else {
         slots[slots.length - 2] = -1;
      }

      if(itemAt(15).subtype > 0) {
         slots[slots.length - 1] = -2;
      } else {
         slots[slots.length - 1] = -1;
      }

      // The last four entries are already negative here, so only earlier slots can turn into -2.
      // The chain then sets a tail slot to -1 when its item is not owned, repeating what the four
      // checks above set.
      for(int i = 0; i < slots.length; ++i) {
         if(slots[i] >= 0 && itemAt(slots[i]).subtype <= 0) {
            slots[i] = -2;
         }

         if(i == slots.length - 1 && itemAt(15).subtype <= 0) {
            slots[i] = -1;
         } else if(i == slots.length - 2 && itemAt(14).subtype <= 0) {
            slots[i] = -1;
         } else if(i == slots.length - 3 && itemAt(13).subtype <= 0) {
            slots[i] = -1;
         } else if(i == slots.length - 4 && itemAt(12).subtype <= 0) {
            slots[i] = -1;
         }
      }

      return slots;
   }

   /**
    * buy calls this after sending, so the next computeTotal starts with no pending counts and
    * total begins again from zero.
    */
   public static void resetTotals() {
      for(int i = 0; i < items.size(); ++i) {
         itemAt(i).pendingCount = 0;
      }

      total = 0;
   }




}
