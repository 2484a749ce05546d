/*
 * Shows a list of items as a scrolling grid of icons in a panel, with the chosen item's subtitle,
 * prices, expiry and name below it, and soft keys that depend on which prices the item has.
 * setItems copies the list into visibleItems and sizes the scroll range. attach and every change
 * of selection go through selectItem, which rebuilds the text and then the keys through
 * buildActions. handleInput moves the selection by keys or taps, or drags the scroll target; paint
 * eases scrollPos toward that target, and render draws the grid shifted by scrollPos. While
 * popupVisible is set, the same keys change a quantity between 0 and 100 instead.
 */
package app.ui;

import app.game2.Config;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;
import java.util.Vector;

public final class PagedMenuScreen extends PanelScreen {
  public static PagedMenuScreen instance;

  /**
   * pageCount holds the number of grid rows, and cellSize with the two offsets places icons in a
   * cell; being static, these are shared by every instance.
   */
  private static int pageCount, cellSize, cellOffsetX, cellOffsetY;
  /**
   * scrollPos is the drawn vertical scroll, scrollFraction its leftover in sixteenths of a pixel,
   * and scrollOffset the target that paint eases scrollPos toward.
   */
  private static int scrollPos, scrollFraction, scrollOffset;
  private static int scrollDelta;
  /**
   * Set in setItems; for short lists it is negative, and paint then holds scrollPos at 0.
   */
  private static int maxScroll;
  private int selectedIndex;
  /**
   * Scroll target at the start of a touch drag; scrollSaved marks a drag in progress and is
   * cleared on release.
   */
  private static int savedScrollPos = 0;
  private static boolean scrollSaved = false;
  MenuItem actionButton;
  ItemData selectedItem;
  private static java.util.Vector itemList = new java.util.Vector();
  private static int columns = 8;
  private int screenWidth = GameCanvas.width;
  java.util.Vector visibleItems = new java.util.Vector();
  /**
   * Used until setItems replaces it with the real count; derived from the icon sheet height at 16
   * pixels per row.
   */
  private int itemCount = GameScreen.itemIcons.getHeight() / 16;
  /**
   * Holds the horizontal offset of the scrolling name; selectItem resets pos to 0.
   */
  private Cursor scrollState = new Cursor( 0, 1 );
  boolean popupVisible;
  private String selectedLabel = "";
  private String selectedSubtitle = "";
  private String statusLine = "";
  /**
   * Quantity shown in the popup, kept between 0 and 100 and reset to 1 on each selection.
   */
  int quantity = 1;
  private String sizeText;

  public PagedMenuScreen() {
    this.panelLeft = ( GameCanvas.width / 2 ) - 85;
    this.panelTop = ( GameCanvas.height - Screen.margin ) / 2 - 85;
    this.panelHeight = 180;
    this.panelColumns = 4;
    this.text = Strings.defaultText();
    this.updateLayout();

    // Both layouts give a grid 160 pixels wide: 4 columns of 40 or 8 columns of 20.
    if ( GameCanvas.largeLayout ) {
      columns = 4;
      cellSize = 40;
      cellOffsetX = 9;
      cellOffsetY = 5;
    } else {
      columns = 8;
      cellSize = 20;
      cellOffsetX = 0;
      cellOffsetY = 0;
    }
  }

  /**
   * A price of -1 marks it as absent. With both prices tabLeft gets menuBtn, which offers both
   * prompts; with only priceLuong it gets useBtn; otherwise summaryBtn. With no selectedItem, only
   * tabLeft is set and the other keys keep their earlier values.
   */
  private void buildActions() {
    MenuItem summaryBtn = new MenuItem( Strings.primaryBuyLabel(), new XuPurchasePrompt(this) );
    MenuItem useBtn = new MenuItem(Strings.secondaryBuyLabel(), new LuongPurchasePrompt(this) );
    MenuItem menuBtn = new MenuItem( "Menu", new CommandMenu(this, summaryBtn, useBtn) );

    if ( this.selectedItem == null ) {
      this.tabLeft = summaryBtn;
    } else {
      ItemData i = this.selectedItem;
      if ( i.priceLuong != -1 && i.priceXu != -1 ) {
        this.tabLeft = menuBtn;
      }
      else if ( i.priceXu == -1 && i.priceLuong != -1 ) {
        this.tabLeft = useBtn;
      } else {
        this.tabLeft = summaryBtn;
      }

      this.tabRight = new MenuItem( Strings.closeKeyLabel(), new FlagToggler(this) );
      this.actionButton = new MenuItem(Strings.quantityKeyLabel(), new QuantityPopupOpener(this, menuBtn, useBtn, summaryBtn) );
      // The middle key, which opens the quantity popup, appears only for items whose used flag is
      // set.
      this.tabMiddle = getSelectedItem().used ? this.actionButton : null;
    }
  }

  private void selectItem() {
    this.quantity = 1;
    // Clearing the marks on every visible item keeps a quantity chosen for one item from carrying
    // over to the next.
    for ( int i = 0; i < this.visibleItems.size(); ++i ) {
      ItemData j = ( ItemData ) this.visibleItems.elementAt( i );
      j.stackLimit = 0;
      j.stackable = false;
    }

    this.selectedItem = ( ItemData ) this.visibleItems.elementAt( this.selectedIndex );
    this.selectedLabel = this.selectedItem.label;
    this.selectedSubtitle = this.selectedItem.text;
    // For priceXu 100, priceLuong 5 and expiry 30 the status line reads 100 with the primary
    // suffix, then -5 with the secondary suffix, then (30 with the day suffix); with priceXu -1
    // the dash is dropped.
    String fallback = ( this.selectedItem.priceXu == -1 ? "" : "-" ) + this.selectedItem.priceLuong + Strings.secondarySuffix();
    String str = ( this.selectedItem.priceLuong == -1 ? "" : fallback );
    String mapped = this.selectedItem.priceXu + Strings.primarySuffix();
    String combined = ( this.selectedItem.priceXu == -1 ? "" : mapped );
    this.sizeText = this.selectedItem.expiry > 0
            ? "(" + this.selectedItem.expiry + Strings.daySuffix() + ")"
            : "";
    this.statusLine = Strings.prefixLabel() + ": " + combined + str + this.sizeText;
    this.buildActions();
    // Restarts the name scroll from the left for the new item.
    this.scrollState.pos = 0;
  }

  @Override
  public final void render( final Painter g ) {
    super.render( g );
    g.setColorRgb( 0x3A7AB8 );
    g.fillBoxScaled( this.screenWidth / 2 - 85, this.panelTop + 23, 170, 78, 6, 6 );
    int selected = this.selectedIndex;
    int cellY = this.panelTop + 29;
    int gridX = this.screenWidth / 2 - 74 - 4;
    g.setClip( gridX - 2, cellY - 2, 170, 72 );
    // The clip keeps rows inside the grid box while the translation shifts them up by the scroll
    // amount.
    g.translate( 0, -scrollPos );
    g.setColorRgb( 0xFFDB49 );

    int col = 0;
    int row = 0;

    for ( int i = 0; i < this.visibleItems.size(); ++i ) {
      ItemData cell = ( ItemData ) this.visibleItems.elementAt( i );
      int itemX = gridX + col * cellSize + cellOffsetX;
      int itemY = cellY + row * cellSize + cellOffsetY;

      // The highlight is drawn before the icon, so the icon stays on top.
      if ( i == selected ) {
        int hsW = GameCanvas.largeLayout ? 40 : 20;
        int hsH = GameCanvas.largeLayout ? 40 : 20;

        g.fillRect(
                itemX - ( GameCanvas.largeLayout ? 12 : 2 ),
                itemY - ( GameCanvas.largeLayout ? 12 : 2 ),
                hsW,
                hsH
        );

        if ( !GameCanvas.largeLayout ) {
          // Since itemY is cellY plus row times 20, the target becomes row times 20 minus 20,
          // keeping the selected row second from the top; row 3 gives 40.
          this.scrollOffset = itemY - ( cellY + 20 );
        }
      }

      if ( cell.stackable ) {
        g.setColorRgb( 0x55A4F2 );
        g.fillRect( itemX, itemY, 16, 16 );
      }

      cell.draw( g, itemX, itemY );
      col++;

      if ( col == columns ) {
        row++;
        col = 0;
      }
    }

    g.setClip( 0, 0, 1000, 1000 );
    // Undoes the vertical translation so the text below draws in screen coordinates.
    g.translate( 0, -g.getTranslateY() );
    int y = this.panelTop + 103;
    int x = this.screenWidth / 2 - 85;
    String statusText = Strings.levelLabel() + ": " + Config.player.limit + Strings.primarySuffix() + "-" + Config.player.maximum + Strings.secondarySuffix();
    int itemNameWidth = Fonts.body.stringWidth( this.selectedLabel );

    // Names too wide for the field scroll horizontally
    if ( itemNameWidth > 155 ) {
      GeoMath.updateDirection( this.scrollState, itemNameWidth - 65 - 85 );
    }

    int itemNameX = this.scrollState.pos;
    Fonts.body.drawString( g, statusText, this.screenWidth / 2, y - 1, 3 );
    g.setColorRgb( 0x24496D );
    g.fillBoxScaled( x, y + 14, 170, 16, 6, 6 );
    g.fillBoxScaled( x, y + 34, 170, 16, 6, 6 );
    g.fillBoxScaled( x, y + 54, 170, 16, 6, 6 );
    Fonts.heading.drawString( g, this.selectedSubtitle, x + 6, y + 15, 0 );
    Fonts.caption.drawString( g, this.statusLine, x + 6, y + 35, 0 );
    g.setClip( x, y, 170, this.panelHeight );
    Fonts.caption.drawString( g, this.selectedLabel, x + 6 + itemNameX, y + 55, 0 );
    this.drawFrame( g );

    if ( this.popupVisible ) {
      int popupY = GameCanvas.height / 2;
      int popupX = GameCanvas.width / 2;
      Screen.drawPanel( popupX - 75, popupY - 30, 150, 60, g );
      Fonts.body.drawString( g, Strings.title(), GameCanvas.baseX, popupY - 15, 2 );
      Fonts.body.drawString(g, this.quantity + " " + Strings.slotLabel(), popupX, popupY + 18 - 15, 2 );
      // frameCounter % 3 shifts each arrow by 0 to 2 pixels per frame, so they jitter.
      g.drawTextureRegion(LobbyScreen.buttonImages[3], 0, 0, 13, 11, 4, popupX - 40 + GameCanvas.frameCounter % 3, popupY + 20 - 15, 0 );
      g.drawTextureRegion(LobbyScreen.buttonImages[3], 0, 0, 13, 11, 7, popupX + 30 - GameCanvas.frameCounter % 3, popupY + 20 - 15, 0 );
    }
  }

  @Override
  public final void attach( final Screen parent ) {
    super.attach( parent );
    this.scrollOffset = 0;
    this.buildActions();
    this.selectItem();
  }

  @Override
  public final void paint() {
    super.paint();
    int cur = scrollPos, target = scrollOffset;

    // Ease the scroll position toward the target in 1/16 fixed-point steps
    if ( cur != target ) {
      // The step is a quarter of the gap in sixteenths: from 0 toward 40 the delta is 160, so
      // scrollPos moves 10; from 10 the delta is 120, which moves 7 and keeps a fraction of 8.
      scrollDelta = ( target - cur ) << 2;
      int frac = scrollFraction + scrollDelta;
      scrollPos = cur + ( frac >> 4 );
      scrollFraction = frac & 0xF;
    }

    // The maximum is applied before the minimum, so a negative maxScroll still ends at 0.
    if ( scrollPos > maxScroll ) {
      scrollPos = maxScroll;
    }
    if ( scrollPos < 0 ) {
      scrollPos = 0;
    }
  }

  @Override
  public final void handleInput() {
    super.handleInput();

    if ( this.popupVisible ) {
      ItemData i = this.getSelectedItem();
      // Key 4, or a tap in the left 100 pixels around the centre, lowers the quantity; at 0 the
      // item loses its stackable mark.
      if ( ( GameCanvas.keyHit[4] ) || ( GameCanvas.touchReleased && GameCanvas.isTouchInside( GameCanvas.width / 2 - 100, GameCanvas.height / 2 - 100, 100, 200 ) ) ) {
        GameCanvas.keyHit[4] = false;
        --this.quantity;

        if ( this.quantity <= 0 ) {
          this.quantity = 0;
          i.stackable = false;
        }

        i.stackLimit = this.quantity;
      }

      if ( ( GameCanvas.keyHit[6] ) || ( GameCanvas.touchReleased && GameCanvas.isTouchInside( GameCanvas.width / 2, GameCanvas.height / 2 - 100, 100, 200 ) ) ) {
        GameCanvas.keyHit[6] = false;

        // Key 6, or a tap in the right half, raises the quantity, capped at 100, and marks the
        // item stackable.
        if ( this.quantity < 100 ) {
          ++this.quantity;
        } else {
          this.quantity = 100;
        }

        i.stackLimit = this.quantity;
        i.stackable = true;
      }
    } else {
      if ( GameCanvas.keyHit[4] ) {
        GameCanvas.keyHit[4] = false;
        // Stepping back from the first item wraps to the last one, using itemCount.
        --this.selectedIndex;

        if ( this.selectedIndex < 0 ) {
          this.selectedIndex = this.itemCount - 1;
        }

        this.selectItem();
      }

      if ( GameCanvas.keyHit[6] ) {
        GameCanvas.keyHit[6] = false;
        ++this.selectedIndex;

        if ( this.selectedIndex > this.itemCount - 1 ) {
          this.selectedIndex = 0;
        }

        this.selectItem();
      }

      if ( GameCanvas.keyHit[8] ) {
        GameCanvas.keyHit[8] = false;
        // Moving by a whole row clamps to the last item instead of wrapping.
        this.selectedIndex += columns;

        if ( this.selectedIndex > this.itemCount - 1 ) {
          this.selectedIndex = this.itemCount - 1;
        }

        this.selectItem();
      }

      if ( GameCanvas.keyHit[2] ) {
        GameCanvas.keyHit[2] = false;
        this.selectedIndex -= columns;

        if ( this.selectedIndex < 0 ) {
          this.selectedIndex = 0;
        }

        this.selectItem();
      }

      if ( GameCanvas.touchPressed ) {
        int i = pageCount;

        if ( !scrollSaved ) {
          savedScrollPos = scrollPos;
          scrollSaved = true;
        }

        // The target follows the finger from where the drag began and is clamped to pageCount rows
        // of 40 pixels minus one row, whatever the cell size.
        scrollOffset = savedScrollPos + ( GameCanvas.touchStartY - GameCanvas.touchY );

        if ( scrollOffset < 0 ) {
          scrollOffset = 0;
        }

        if ( scrollOffset > i * 40 - 40 ) {
          scrollOffset = i * 40 - 40;
        }
      }

      if ( GameCanvas.touchReleased ) {
        int i = this.panelTop;
        int j = this.panelLeft;
        int k = -1;

        scrollSaved = false;

        // Map a tap (not a drag) inside the grid to a cell index
        if ( Math.abs( GameCanvas.touchStartY - GameCanvas.touchY ) < 10 && GameCanvas.isTouchInside(j, i + 20, 160, 80 ) ) {
          // With cellSize 20 and 8 columns, a tap 50 pixels right of panelLeft and 45 below
          // panelTop at scrollOffset 0 gives 42 / 20 = 2 plus (25 / 20 = 1) times 8, which is cell
          // 10.
          k = ( ( GameCanvas.touchX - j - 8 ) / cellSize
                  + ( ( scrollOffset + GameCanvas.touchY - i - 20 ) / cellSize )
                  * columns );
        }

        if ( k == -1 ) {
          return;
        }

        // Tapping the already selected cell triggers the left button
        if ( k == this.selectedIndex && this.tabLeft != null ) {
          // The action runs before the index is changed, so it acts on the current selection.
          this.tabLeft.action.run();
        }

        this.selectedIndex = k;

        if ( k < 0 ) {
          this.selectedIndex = 0;
        }

        // A tap past the last item is clamped to the size of itemList.
        if ( this.selectedIndex > itemList.size() - 1 ) {
          this.selectedIndex = itemList.size() - 1;
        }

        this.selectItem();
      }
    }
  }

  /**
   * Reads visibleItems directly, so an index outside the list throws
   * ArrayIndexOutOfBoundsException.
   */
  public final ItemData getSelectedItem() {
    return ( ItemData ) this.visibleItems.elementAt( this.selectedIndex );
  }

  /**
   * Every item with a matching itemId gets the icon, duplicates included.
   */
  public final void setItemIcon( final int itemId, final Sprite icon ) {
    for ( int i = 0; i < this.visibleItems.size(); ++i ) {
      ItemData j = ( ItemData ) this.visibleItems.elementAt( i );

      if ( j.itemId == itemId ) {
        j.icon = icon;
      }
    }
  }

  public final void setItems( final java.util.Vector items ) {
    this.selectedIndex = 0;
    // The screen empties only its own copy of the previous list, never a caller's vector.
    itemList.removeAllElements();
    itemList = new java.util.Vector( items );
    this.visibleItems.removeAllElements();

    for ( int i = 0; i < itemList.size(); ++i ) {
      ItemData item = ( ItemData ) itemList.elementAt( i );
      this.visibleItems.addElement( item );
    }

    this.itemCount = this.visibleItems.size();
    // 19 items in 8 columns give 2 plus 1 for the remainder, which is 3 rows; maxScroll is then 3
    // times 20 minus 70 = -10, so paint holds scrollPos at 0.
    pageCount = this.visibleItems.size() / columns;

    if ( this.itemCount % columns != 0 ) {
      ++pageCount;
    }

    maxScroll = pageCount * cellSize - 70;
    // An empty list makes elementAt(0) throw ArrayIndexOutOfBoundsException.
    this.selectedItem = ( ItemData ) this.visibleItems.elementAt( this.selectedIndex );
    this.selectedLabel = this.selectedItem.label;
    this.selectedSubtitle = this.selectedItem.text;
    // The status line and the keys follow the first item, as a selection does.
    this.selectItem();
  }
}
