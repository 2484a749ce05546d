package app.ui;

import game.GameCanvas;
import java.util.Vector;

/**
 * The friend list's search by name, which asks for the name that ConfirmAction looks up, and the
 * buy key of the battle item shop: it opens the quantity box, then offers the currencies the
 * selected item is sold in.
 */
final class Controller implements Task {
    /** Set by StartupAction, which starts the battle's turn clock again. */
    boolean started;
    private final MenuScreen4 list;
    private final GameScreen2 shop;

    Controller(MenuScreen4 list) {
        this.list = list;
        this.shop = null;
    }

    Controller(GameScreen2 shop) {
        this.list = null;
        this.shop = shop;
    }

    @Override
    public final void run() {
        if (list != null) {
            GameCanvas.choiceDialog.setup(Strings.searchPrompt(), new ConfirmAction(list), new CancelAction(this), 0);
            GameCanvas.currentScene = GameCanvas.choiceDialog;
        } else if (!shop.spinning) {
            shop.spinning = true;
            GameScreen2.amount = GameScreen2.currentItem().buyStep;
        } else {
            Vector items = new Vector();
            if (GameScreen2.currentItem().primaryPrice != -1) {
                items.addElement(new MenuItem(Strings.primaryOptionText(), new ByteSender(this)));
            }
            if (GameScreen2.currentItem().secondaryPrice != -1) {
                items.addElement(new MenuItem(Strings.secondaryOptionText(), new ValueDispatcher(this)));
            }
            GameCanvas.menuLayout.layoutItems(items, 0);
        }
    }

    /** Buys quantity of the item at index, paid in currency (0 xu, 1 luong). */
    final void send(byte currency, byte index, byte quantity) {
        shop.buy(currency, index, quantity);
    }
}
