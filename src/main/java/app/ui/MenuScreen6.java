/*
 * Shows one ScanState entry at a time on a vertically scrolling screen, and keys 4 and 6 cycle
 * through the entries with wrap-around. handleInput changes the selection and sets a scroll target
 * from held keys 8 and 2 or from a touch drag. paint calls updateScroll to ease the drawn offset
 * toward that target and recomputes the scroll limit. render then draws the selected entry shifted
 * by that offset. rebuildCommands runs after every selection change so that the middle command
 * follows the new entry's active flag.
 */
package app.ui;

import app.game2.Config3;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;
import java.util.Vector;

public final class MenuScreen6 extends Screen {
   public Vector entries = new Vector();
   public int selectedIndex = 0;
   public static MenuScreen6 instance;
   private int scrollTarget;
   private int scrollPos;
   private int scrollFraction;
   private int scrollDelta;
   private int scrollLimit;
   private int savedScrollPos = 0;
   private boolean scrollSaved = false;

   @Override
   public final void render(Painter painter) {
      Frame.drawBackground(painter);
      // Everything drawn after this point is moved up by scrollPos pixels.
      painter.translate(0, -this.scrollPos);
      // selectedIndex must lie within entries; with an empty list, elementAt throws.
      ScanState entry = (ScanState)this.entries.elementAt(this.selectedIndex);
      Engine.titleFont.drawString(painter, Strings.headerTitle(), GameCanvas.width / 2, 5, 3);
      if(entry.next != null) {
         Engine.smallFont.drawString(painter, entry.next.text, GameCanvas.width / 2, 30, 3);
         ItemData item;
         (item = entry.next).draw(painter, GameCanvas.width / 2 + Engine.smallFont.stringWidth(item.text) / 2 + 10, 30);
      }

      int i;
      for(i = 0; i < entry.labels.length; ++i) {
         Engine.bodyFont.drawString(painter, entry.labels[i], GameCanvas.width / 2, i * 18 + 50, 3);
      }

      // The level line and all rows below it are placed from entry.height, so the height of the
      // label block decides where they start.
      Engine.bodyFont.drawString(painter, Strings.levelLabel() + ": " + Config3.config.decoder.score + "/" + entry.limit, GameCanvas.width / 2, entry.height + 53, 3);
      entry.cursor.draw(painter, GameCanvas.width / 2 - 70 - 8, entry.height + 78 - 8);
      Engine.smallFont.drawString(painter, "1x " + entry.cursor.text, GameCanvas.width / 2 - 55, entry.height + 71, 0);
      // The done flag is shown as a one-item count, either 1/1 or 0/1.
      Engine.smallFont.drawString(painter, entry.done?"1/1":"0/1", GameCanvas.width / 2 + 70, entry.height + 71, 3);

      for(i = 0; i < entry.entries.length; ++i) {
         Sprite sprite;
         if((sprite = entry.entries[i]) != null) {
            // Sprites use y 97 while their text uses y 89, so each icon sits 8 pixels lower on the
            // same 18-pixel row.
            painter.drawTexture(sprite, GameCanvas.width / 2 - 70, entry.height + 97 + i * 18, 3);
         }

         Engine.smallFont.drawString(painter, entry.names[i], GameCanvas.width / 2 - 55, entry.height + 89 + i * 18, 0);
         Engine.smallFont.drawString(painter, entry.extraNames[i], GameCanvas.width / 2 + 70, entry.height + 89 + i * 18, 3);
      }

      super.render(painter);
   }

   @Override
   public final void attach(Screen parent) {
      this.parent = parent;
      this.rebuildCommands();
      // The commands are rebuilt for the current selection before the base reset runs.
      super.reset();
   }

   @Override
   public final void paint() {
      this.updateScroll();
      this.entries.elementAt(this.selectedIndex);
      // Estimates content height as 30 per entry plus 105, minus the visible height; e.g. 10
      // entries, height 320 and margin 20 give 405 - 275 = 130.
      this.scrollLimit = this.entries.size() * 30 + 105 - (GameCanvas.height - margin - 25);
      if(this.scrollLimit < 0) {
         this.scrollLimit = 0;
      }

   }



   @Override
   public final void handleInput() {
      super.handleInput();
      if(GameCanvas.keyHit[4]) {
         GameCanvas.keyHit[4] = false;
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            // Stepping back past the first entry wraps to the last.
            this.selectedIndex = this.entries.size() - 1;
         }

         this.rebuildCommands();
      }

      if(GameCanvas.keyHit[6]) {
         GameCanvas.keyHit[6] = false;
         ++this.selectedIndex;
         if(this.selectedIndex > this.entries.size() - 1) {
            this.selectedIndex = 0;
         }

         this.rebuildCommands();
      }

      if(GameCanvas.keyHeld[8]) {
         // Holding the key scrolls 20 pixels per call, capped at scrollLimit.
         this.scrollTarget += 20;
         (new StringBuffer("[ej] cmyLim= ")).append(this.scrollLimit);
         if(this.scrollTarget > this.scrollLimit) {
            this.scrollTarget = this.scrollLimit;
         }
      }

      if(GameCanvas.keyHeld[2]) {
         this.scrollTarget -= 20;
         if(this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }
      }

      if(GameCanvas.touchPressed) {
         // On the first frame of a touch, the offset is saved so the whole drag is measured from
         // it; the flag is cleared when the touch ends.
         if(!this.scrollSaved) {
            this.savedScrollPos = this.scrollPos;
            this.scrollSaved = true;
         }

         // Dragging upward raises the target; e.g. saved 40, start y 200 and current y 150 give 90
         // before clamping.
         this.scrollTarget = this.savedScrollPos + (GameCanvas.touchStartY - GameCanvas.touchY);
         if(this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if(this.scrollTarget > this.scrollLimit) {
            this.scrollTarget = this.scrollLimit;
         }
      } else {
         this.scrollSaved = false;
      }

   }

   // Eases the scroll position toward the target in fixed-point steps of 1/16.
   @Override
   public final void updateScroll() {
      if(this.scrollPos != this.scrollTarget) {
         // The gap is scaled by 4 and added to a remainder in sixteenths, so each call moves about
         // a quarter of the gap; e.g. gap 40 gives 160, moves 10 and leaves 0.
         this.scrollDelta = this.scrollTarget - this.scrollPos << 2;
         this.scrollFraction += this.scrollDelta;
         this.scrollPos += this.scrollFraction >> 4;
         this.scrollFraction &= 15;
      }

   }

   public final ScanState getEntry(int index) {
      return (ScanState)this.entries.elementAt(index);
   }

   public final void rebuildCommands() {
      this.tabRight = new MenuItem(Strings.primaryLabel(), new SceneWrapper(this));
      this.tabLeft = new MenuItem("Menu", new RecipeMenu(this));
      // The middle command exists only for an active entry and is otherwise cleared to null.
      this.tabMiddle = ((ScanState)this.entries.elementAt(this.selectedIndex)).active?new MenuItem(Strings.secondaryLabel(), new Dispatcher2(this)):null;
   }

   public final void addEntry(ScanState entry) {
      this.entries.addElement(entry);
   }
}
