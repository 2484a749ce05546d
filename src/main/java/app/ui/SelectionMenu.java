/*
 * Shows a scrollable list of KeyValuePair rows, each drawn with a coin icon and its key, and acts
 * on the selected row's value. handleInput moves the selection by keys, drags or taps and sets
 * targetScroll. paint then eases scrollOffset toward that target and decays bounceOffset, and
 * render draws using both. setItems must run first, since it supplies the list and the maxScroll
 * bound that every target is clamped to.
 */
package app.ui;

import core.Session;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;
import java.util.Vector;

public final class SelectionMenu extends Screen
{
  public static SelectionMenu instance;
  private static Sprite coinIcon;
  private Vector items;
  private int selectedIndex;
  /**
   * Pixel scroll position the list eases toward, kept within 0 to maxScroll.
   */
  private int targetScroll;
  private int scrollOffset;
  /**
   * Sub-pixel remainder of the easing in sixteenths of a pixel, kept in 0 to 15 between steps.
   */
  private int scrollFraction;
  private int scrollVelocity;
  private int maxScroll;
  private int bounceOffset;
  /**
   * Offset captured when a drag starts; scrollSaved stays true until the pointer is released.
   */
  private int savedScroll=0;
  private boolean scrollSaved=false;

  static
  {
    try {
        coinIcon = Sprite.load("/coin.png");
    } catch (Exception ignored) {
        // the icon stays null when it cannot be loaded
    }
    
  }

  public SelectionMenu()
  {
    // The left and middle tabs share one OptionOpener, so both run the same command.
    OptionOpener selectTask = new OptionOpener(this);
    tabLeft = new MenuItem(Strings.selectLabel(), selectTask);
    tabMiddle = new MenuItem("", selectTask);
    tabRight = new MenuItem(Strings.backLabel(), new BackTask(this));
  }

  @Override
  public final void render(Painter graphics)
  {
        graphics.setClip(0, 0, GameCanvas.width, 
      GameCanvas.height);
        Frame.drawBackground(graphics);
        Scenery.drawFrame(graphics);
        int x = 0;
        // Tiles the footer image every 32 pixels until x passes the width; for example, width 240
        // draws at 0 through 224 and stops at 256.
        do
        {
          if (x > GameCanvas.width)
          {
            break;
          }

          graphics.drawImage(LobbyScreen.background, 
                                x, 
                              GameCanvas.height - 62, 
                                0);

          x += 32;
        } while (true);

        graphics.translate(bounceOffset, 0);


        Engine.titleFont.drawString(graphics, Strings.menuTitle(), 10, 3, 0);
        graphics.setColor(1407674);
        graphics.fillRect(0, 
                   25, 
                   GameCanvas.width, 
                              Screen.itemHeight);
        Engine.subtitleFont.drawString(graphics, Strings.menuHint(), 10, 28, 0);
        // Row 0 starts itemHeight + 25 below the top, and the tap index in handleInput subtracts
        // the same amount.
        graphics.translate(0, Screen.itemHeight + 25);
        graphics.setClip(0, 1, GameCanvas.width, 
                              GameCanvas.height - 25 - 28 - Screen.itemHeight);

        graphics.translate(0, -this.scrollOffset);
        int y=0;

        for (int n = 0; n < this.items.size(); ++n) {
          if (n == this.selectedIndex) {
            graphics.setColor(16765440);
            graphics.fillRect(0, y, GameCanvas.width, 20);
          }
          KeyValuePair row = (KeyValuePair)this.items.elementAt(n);
          graphics.drawImage(SelectionMenu.coinIcon, 10, y + 2, 0);
          Engine.itemFont.drawString(graphics, 
                                    row.key, 
                                    40, 
                                    y + 2, 
                                    0);
          // rows are taller on large screens
          if (!GameCanvas.largeLayout) {
            y += 20;
          } else {
            y += 30;
          }
        }
        super.render(graphics);
  }

  @Override
  public final void paint()
  {
        // The arithmetic shift halves the offset toward zero, so 20 goes 10, 5, 2, 1, 0. At -1 the
        // step is -(1 >> 1) = 0, so the value would stay -1, hence the check below.
        this.bounceOffset += (-this.bounceOffset >> 1);
        if (this.bounceOffset == -1) {
          this.bounceOffset = 0;
        }
        updateScroll();
  }

  @Override
  public final void handleInput()
  {
    boolean[] keys = GameCanvas.keyHit;
    boolean changed = false;
    // Key index 8 moves forward and index 2 moves back, each wrapping at the ends of the list.
    if (keys[8]) { 
      Screen.playKeySound();
      this.selectedIndex += 1;
      if (this.selectedIndex == this.items.size()) {
        this.selectedIndex = 0;
      }
      changed = true;
    } else if (keys[2]) { 
      Screen.playKeySound();
      this.selectedIndex -= 1;
      if (this.selectedIndex < 0) {
        this.selectedIndex = (this.items.size() - 1);
      }
      changed = true;
    }

    if (changed) {
      // Places the selected row about halfHeight - 40 pixels below the list top; for example,
      // index 10 with 20-pixel rows and halfHeight 160 gives 200 - 120 = 80.
      this.targetScroll = (this.selectedIndex * (GameCanvas.largeLayout ? 30 : 20) - (GameCanvas.halfHeight - 40));
      if (this.targetScroll < 0)
        this.targetScroll = 0;
      if (this.targetScroll > this.maxScroll) {
        this.targetScroll = this.maxScroll;
      }

      // On the first or last row, usually reached by wrapping, the offset jumps to the target
      // instead of easing across the whole list.
      if ((this.selectedIndex >= this.items.size() - 1) || (this.selectedIndex == 0))
      {
        this.scrollOffset = this.targetScroll;
      }
    }

    // dragging the pointer scrolls the list from where the drag began
    if (GameCanvas.touchPressed) {
      if(!scrollSaved)
      {
          savedScroll=this.scrollOffset;
          scrollSaved=true;
      }
      // Dragging up scrolls down: a start at 200 with the pointer now at 150 adds 50 to the saved
      // offset.
      this.targetScroll = this.savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);
      if (this.targetScroll < 0) {
        this.targetScroll = 0;
      }
      if (this.targetScroll > this.maxScroll) {
        this.targetScroll = this.maxScroll;
      }
if ((selectedIndex >= items.size() - 1) || (selectedIndex == 0))
          {
            this.scrollOffset = this.targetScroll;
      }
    }

    // a tap selects the row under the pointer; tapping the selected row runs the left command
    if (GameCanvas.touchReleased)
    {
        scrollSaved=false;
        // Less than 10 pixels of movement between press and release counts as a tap, not a drag.
        if((Math.abs(GameCanvas.touchStartY-GameCanvas.touchY))<10)
        {
              // Undoes the top offset and the scroll, using targetScroll rather than the drawn
              // offset; for example, (40 + 125 - 20 - 25) / 20 = 6 for targetScroll 40, touchY
              // 125, itemHeight 20.
              int index=((this.targetScroll+GameCanvas.touchY-Screen.itemHeight)-25)/(GameCanvas.largeLayout ? 30 : 20);
              // Only a tap on the already selected row runs the left command; the first tap just
              // selects, and the result is clamped to the list ends.
              if(index==selectedIndex)
              {
                    if(tabLeft!=null)
                    {
                        tabLeft.action.run();
                    }
              }
              selectedIndex=index;
                if(selectedIndex<0) selectedIndex=0;
                if(selectedIndex>items.size()-1)selectedIndex=items.size()-1;
        }
    }

    super.handleInput();
    // GameCanvas never clears a key hit, so the rows would keep moving without this.
    clearFlags();
  }

  // eases scrollOffset toward targetScroll using a 4-bit fraction
  @Override
  public final void updateScroll()
  {
    if (this.scrollOffset != this.targetScroll) {
      // Each call moves about a quarter of the remaining gap: from 0 toward 100 it moves 400 >> 4
      // = 25, then 300 >> 4 = 18 and keeps 12 in the fraction.
      this.scrollVelocity = ((this.targetScroll - this.scrollOffset) << 2);
      this.scrollFraction += this.scrollVelocity;
      this.scrollOffset += this.scrollFraction >> 4;
      this.scrollFraction &= 15;
    }
  }

  protected final void openSelected()
  {
    KeyValuePair item = (KeyValuePair)this.items.elementAt(this.selectedIndex);
    // For a link, @username becomes the player's name and the user is asked before OpenLinkAction
    // runs.
    if (item.value.indexOf("http://") != -1) {
      String address = Engine.replace(item.value, "@username", Session.player.name);
      GameCanvas.showQuestion(Strings.openLinkPrompt(), new OpenLinkAction(this, address));
    } else {
      if (item.value.indexOf("napthe:") != -1)
      {
        // The prefix runs through the marker, its length being the marker index plus 7; "ab
        // napthe:123" gives "ab napthe:", and replacing it with an empty string leaves "123".
        String code = item.value.substring(
                0, 
                item.value.substring(0, 
                                     item.value.indexOf("napthe:")).length() + 
                "napthe:".length());

        code = Engine.replace(item.value, 
                                              code, 
                                                                "");

        String phone = Strings.phoneLabel();

        String name = Strings.nameLabel();

        // texts is handed to GiftCodeTask empty, and the dialog opens with the phone prompt.
        String[] texts = new String[2];

        String[] inputs = {phone + ":", name + ":"};

        GameCanvas.choiceDialog.setup(inputs[0], 
                                                        new GiftCodeTask(this, texts, code, inputs), 
                                                        new SelectionInputCancel(this), 
                                                        0);

        GameCanvas.currentScene = GameCanvas.choiceDialog;
      } else {
        GameCanvas.showWaiting(Strings.loadingText());
      // Any other value is sent with type byte 1 once the waiting message shows.
      PacketSender.getInstance().sendOptionalName((byte)1, ((KeyValuePair)this.items.elementAt(this.selectedIndex)).value);
      }
    }
  }

  public final void setItems(Vector menuItems)
  {
    this.items = menuItems;
    // A new list starts at its top with no easing.
    this.selectedIndex = 0;
    this.targetScroll = 0;
    this.scrollOffset = 0;
    // Uses the same row height as render and targetScroll, 20 pixels (30 on large screens). For
    // example, 15 items of 20 and contentHeight 200 give 300 - 160 = 140.
    this.maxScroll = (this.items.size() * (GameCanvas.largeLayout ? 30 : 20) - (GameCanvas.halfHeight - 40));
    if (this.maxScroll < 0)
      this.maxScroll = 0;
  }
}
