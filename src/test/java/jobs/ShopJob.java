/*
 * Drives the logged-in client through the room shop, the lucky wheel, the gift boxes and gift-code
 * entry with key presses and taps, then checks Session.player balances against prices and prizes
 * read from the UI. The code treats Session.player.limit as the xu balance and
 * Session.player.maximum as the lượng balance. Each test starts with Play.loggedIn and Play.home,
 * then moves through menus. Between steps it waits on GameCanvas.screen and
 * GameCanvas.currentScene, so each key lands on the screen or popup the step expects. The helpers
 * buyWithXu, giftCode and slowly wrap steps that repeat or need a longer wait.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.AnimatedSprite2;
import app.ui.BoardScreen;
import app.ui.GameMenu;
import app.ui.GameScreen2;
import app.ui.ListMenu;
import app.ui.LobbyScreen;
import app.ui.LuckyWheel;
import app.ui.MenuScreen3;
import app.ui.SelectionMenu;
import app.ui.SlotIcon;
import app.ui.Strings;
import app.ui.Texts;
import core.Session;
import device.Phone;
import game.GameCanvas;

/**
 * Runs under Robolectric with the same screen qualifiers as Phone, so taps at Play coordinates hit
 * the layout the launcher builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class ShopJob {

    /**
     * Buys the third item in xu in a quantity too large for the lượng balance, then one of the
     * fourth item. It then tries to buy more of the last item than the xu cover, and finally
     * injects a lượng-only entry and buys two of it.
     */
    @Test
    public void theRoomShopSellsItemsForXuAndRefusesWhatTheBalanceDoesNotCover() throws Exception {
        Play.loggedIn();
        Play.home();
        // play, the room list, the first area, its first room
        Play.menu(0, 1);
        // Requiring currentScene == null as well makes sure no popup is open before the next key
        // is sent.
        Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance && GameCanvas.currentScene == null);
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        Play.waitFor("the room", () -> GameCanvas.screen == LobbyScreen.instance);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.shopLabel());
        Play.waitFor("the shop", () -> GameCanvas.screen == GameScreen2.instance);
        // Every later expected xu balance is derived from this snapshot.
        int xu = Session.player.limit;
        // the third item, more than the luong would pay for: paid in xu, only the xu count; then one of the fourth.
        // Mua opens the quantity box, Mua again the currencies
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two steps right move the selection to index 2, the item that itemAt(2) reads below.
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The subtype field is used here as the count already owned; the asserts further down
        // expect it to grow by exactly the quantity bought.
        int owned = GameScreen2.itemAt(2).subtype, owned2 = GameScreen2.itemAt(3).subtype;
        Play.press(KeyEvent.KEYCODE_F1);
        // Raises the quantity until it costs more lượng than the player has. For example, with a
        // secondaryPrice of 10 and 25 lượng, it stops at 3, because 3 * 10 = 30 > 25, so the
        // purchase can only go through in xu.
        while ((Integer) Play.seen(GameScreen2.instance, "amount") * GameScreen2.itemAt(2).secondaryPrice <= Session.player.maximum) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        int many = (Integer) Play.seen(GameScreen2.instance, "amount");
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.primaryOptionText());
        // Expected xu is the start minus quantity times the xu price: 5000 xu, 3 bought at 100
        // gives 4700.
        Play.waitFor("the first purchase", () -> Session.player.limit == xu - many * GameScreen2.itemAt(2).primaryPrice);
        // One more step right selects the fourth item, index 3.
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        buyWithXu();
        // The xu left after both purchases; the refused purchase below must leave exactly this
        // amount.
        int paid = xu - many * GameScreen2.itemAt(2).primaryPrice - GameScreen2.itemAt(3).primaryPrice;
        Play.waitFor("the second purchase", () -> Session.player.limit == paid);
        assertEquals(owned + many, GameScreen2.itemAt(2).subtype);
        assertEquals(owned2 + 1, GameScreen2.itemAt(3).subtype);
        // the last item, more of it than the xu pay for
        for (int i = 0; i < 12; i++) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        Play.press(KeyEvent.KEYCODE_F1);
        // Raises the quantity until its xu cost exceeds the balance in paid, so the server must
        // refuse the order.
        while ((Integer) Play.seen(GameScreen2.instance, "amount") * GameScreen2.itemAt(15).primaryPrice <= paid) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.primaryOptionText());
        Play.waitFor("the refusal", () -> Play.popup().contains(Strings.notEnoughMoneyText()));
        // The refusal must not take any xu.
        assertEquals(paid, Session.player.limit);
        // OK, then the right key closes the quantity box and then the shop
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        Play.waitFor("the popup to close", () -> GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_F2);
        // a list that sells the fourth item for lượng only: two of it, paid in lượng
        int luong = Session.player.maximum, price = GameScreen2.itemAt(3).secondaryPrice;
        Play.onGame(() -> {
            Vector list = new Vector();
            // Copies all 16 entries, but replaces index 3 with a SlotIcon that keeps its subtype
            // and lượng price, with -1 before the price, as the lượng-only entry described above.
            for (int i = 0; i < 16; i++) {
                list.addElement(i == 3 ? new SlotIcon((byte) 3, GameScreen2.itemAt(3).subtype, -1, price) : GameScreen2.itemAt(i));
            }
            GameScreen2.setItems(list);
        });
        for (int i = 0; i < 3; i++) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        Play.press(KeyEvent.KEYCODE_F1);
        // One step right raises the quantity from its start; the value is read back rather than
        // assumed to be 2.
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        int two = (Integer) Play.seen(GameScreen2.instance, "amount");
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.secondaryOptionText());
        // Expected lượng: the start minus two times the unit price.
        Play.waitFor("the lượng purchase", () -> Session.player.maximum == luong - two * price);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the room again", () -> GameCanvas.screen == LobbyScreen.instance);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.exitLabel());
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance);
    }

    private static void buyWithXu() throws Exception {
        Play.press(KeyEvent.KEYCODE_F1);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.primaryOptionText());
    }

    @Test
    public void theWheelSpinsAndItsPrizeReachesTheBalance() throws Exception {
        Play.loggedIn();
        Play.home();
        // play, then the wheel; a spin costs 1000 xu, the stake it starts with
        Play.menu(0, 7);
        Play.waitFor("the wheel", () -> GameCanvas.screen == LuckyWheel.luckyWheelInstance);
        // The prize is checked below as this balance minus the 1000 stake plus the xu won.
        int xu = Session.player.limit;
        // this phone has no middle key on the wheel: a finger held on it winds the spin up
        Phone.press(Play.MIDDLE_X, 1000, 2500);
        // Waits through slowly rather than Play.waitFor because the spin runs some hundred frames;
        // either a prize popup or the better-luck popup ends the wait.
        slowly("the prize", () -> Play.popup().contains(Strings.rewardPrefix()) || Play.popup().contains(Strings.betterLuckText()));
        // The landed prize is the element of the wheel's field v at the index held in its field
        // switchCase.
        Object prize = ((java.util.Vector) Play.seen(LuckyWheel.luckyWheelInstance, "v"))
                .elementAt((Integer) Play.seen(LuckyWheel.luckyWheelInstance, "switchCase"));
        // Only a prize of kind 1 adds its count to xu; any other kind adds 0. For example, kind 1
        // with count 500 on 5000 xu ends at 5000 - 1000 + 500 = 4500.
        int won = (Byte) Play.seen(prize, "kind") == 1 ? (Integer) Play.seen(prize, "count") : 0;
        Play.waitFor("the balance", () -> Session.player.limit == xu - 1000 + won);
        // OK readies the wheel for the next spin; the left key goes back
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        // The field finished going back to false shows the wheel is reset for another spin.
        Play.waitFor("the wheel again", () -> GameCanvas.currentScene == null && !(Boolean) Play.seen(LuckyWheel.luckyWheelInstance, "finished"));
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void aGiftBoxOpensOnceAndItsPrizeReachesTheBalance() throws Exception {
        Play.loggedIn();
        Play.home();
        // play, then the gift boxes
        Play.menu(0, 8);
        Play.waitFor("the boxes", () -> GameCanvas.screen == BoardScreen.current);
        BoardScreen board = BoardScreen.current;
        int xu = Session.player.limit;
        // the middle key opens the selected box
        Play.press(KeyEvent.KEYCODE_ENTER);
        // Both the cell and its label must be set before the prize can be parsed.
        Play.waitFor("the box's prize", () -> board.cells[board.selected] != null && board.cells[board.selected].label != null);
        AnimatedSprite2 box = board.cells[board.selected];
        // The first space-separated word of the opened box's label is taken as the xu won.
        int prize = Integer.parseInt(box.label.split(" ")[0]);
        Play.waitFor("the balance", () -> Session.player.limit == xu + prize);
        // a second box, once the first one's blink is over
        Play.waitFor("the blink", () -> !(Boolean) Play.seen(board, "blinking"));
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        Play.press(KeyEvent.KEYCODE_ENTER);
        // Only one box opens per board; the second one is refused with this text.
        Play.waitFor("the refusal", () -> Play.popup().contains("Bạn đã mở quà rồi."));
        // The refusal must not change the balance.
        assertEquals(xu + prize, Session.player.limit);
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        // Xong ends the board; the right key then goes back
        Play.waitFor("the popup to close", () -> GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_F1);
        // The field board.paused marks the board as ended after the left key.
        Play.waitFor("the end of the board", () -> board.paused);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void aGiftCodeGivesItsPrizeOnceAndAWrongOneNothing() throws Exception {
        Play.loggedIn();
        Play.home();
        // options: the payment list, whose third row takes a gift code
        Play.menu(3);
        Play.waitFor("the payment options", () -> GameCanvas.screen == SelectionMenu.instance);
        // Two steps down select the third row, the gift-code row.
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        int xu = Session.player.limit;
        // A wrong code is refused.
        giftCode("saima");
        Play.waitFor("the refusal", () -> Play.popup().contains("không đúng"));
        // A valid code is credited once with 10000 xu; the same code entered again is refused.
        giftCode("chaomung");
        Play.waitFor("the prize", () -> Play.popup().contains("10000 xu"));
        Play.waitFor("the balance", () -> Session.player.limit == xu + 10000);
        giftCode("chaomung");
        Play.waitFor("the refusal", () -> Play.popup().contains("không đúng"));
        assertEquals(xu + 10000, Session.player.limit);
        // The code dialogs close back onto the payment list.
        assertSame(SelectionMenu.instance, GameCanvas.screen);
    }

    private static void giftCode(String code) throws Exception {
        // Closes the answer popup left by the previous code, so F1 opens a new code box instead of
        // going to that popup.
        if (GameCanvas.currentScene != null) {
            Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
            Play.waitFor("the answer to close", () -> GameCanvas.currentScene == null);
        }
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the code box", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Phone.type(code);
        // Gives the typed key events time to reach the game before the confirming tap.
        Thread.sleep(300);
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        // Any scene other than the code box, such as the answer popup, means the code was sent.
        Play.waitFor("the code to go", () -> GameCanvas.currentScene != GameCanvas.choiceDialog);
    }

    /** A spin runs some hundred frames. */
    private static void slowly(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 90 seconds, then fails with the open popup and the current
        // screen in the message.
        for (long end = System.currentTimeMillis() + 90000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("waited for " + what + "; " + Play.popup() + " on " + GameCanvas.screen);
            }
        }
    }
}
