/*
 * Tests the bag, recipe book, ability panel, quest list and clan screens. asAlice switches to a
 * second account through the login screen, but only when another account is active. Helpers go
 * from home to each screen and read private state of PagedMenuScreen, MenuScreen6, AbilityPanel,
 * QuestListScreen and ListMenuScreen2 by field name through Play.seen. pressUntil caps repeated
 * keys at 30 presses and fails with the current popup and screen. The tests compare Session.player
 * balances and item counts before and after each server answer, and some call handleInput directly
 * on the game thread with keyHit or keyHeld flags to check limits and scrolling.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.AbilityPanel;
import app.ui.EquipMenu;
import app.ui.GameMenu;
import app.ui.ItemData;
import app.ui.ListMenuScreen2;
import app.ui.ListScreen;
import app.ui.LoginScreen;
import app.ui.MenuScreen6;
import app.ui.PagedMenuScreen;
import app.ui.QuestListScreen;
import app.ui.Screen;
import app.ui.Settings;
import app.ui.Strings;
import core.Session;
import device.Phone;
import game.GameCanvas;

/** The bag, recipes, ability points, quest rewards and clan gifts: each changes what the player holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class InventoryJob {

    /**
     * Positions in the bag's visibleItems; item and select treat them as indices, so they hold
     * only while the bag lists its materials in this order.
     */
    private static final int IRON = 0, COPPER = 1, DIAMOND = 4, BOOK = 5;

    /** alice has a clan and finished quests; the login screen takes her as it took the first player. */
    private static void asAlice() throws Exception {
        Play.loggedIn();
        // The name check skips a second login when an earlier test in the same run already
        // switched accounts; LoginScreen.reset runs on the game thread before the new credentials
        // are sent.
        if (!"alice".equals(Session.player.name)) {
            Play.onGame(() -> LoginScreen.instance.reset());
            Play.login("alice", "alice123");
            // The wait requires both the new name and the main menu, so later navigation starts
            // from GameMenu.
            Play.waitFor("alice's main menu", () -> "alice".equals(Session.player.name) && GameCanvas.screen == GameMenu.instance);
        }
        Play.home();
    }

    /** THÔNG TIN, then VẬT PHẨM: the materials with what the player holds. */
    private static PagedMenuScreen bag() throws Exception {
        Play.home();
        Play.menu(1, 2);
        Play.waitFor("the bag", () -> GameCanvas.screen == PagedMenuScreen.instance && GameCanvas.currentScene == null);
        return PagedMenuScreen.instance;
    }

    private static ItemData item(int index) {
        // Play.seen returns the visibleItems value, which is cast to Vector so elementAt can pick
        // the item; an index past the end throws.
        return (ItemData) ((java.util.Vector) Play.seen(PagedMenuScreen.instance, "visibleItems")).elementAt(index);
    }

    private static void select(int index) throws Exception {
        // Right presses move the selection until selectedIndex equals index, within pressUntil's
        // limit of 30.
        pressUntil(KeyEvent.KEYCODE_DPAD_RIGHT, () -> (Integer) Play.seen(PagedMenuScreen.instance, "selectedIndex") == index);
    }

    private static void pressUntil(int keyCode, BooleanSupplier done) throws Exception {
        // done is checked before each press, so no key is sent once the condition already holds,
        // and at most 30 are sent.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            Play.press(keyCode);
        }
        // The failure message joins the current popup and the current screen, so a failed run
        // shows where navigation stopped.
        assertTrue(Play.popup() + " on " + GameCanvas.screen, done.getAsBoolean());
    }

    /** CHƠI, the equipment screen, then Tiềm năng in its Menu. */
    private static void abilityPanel() throws Exception {
        Play.home();
        Play.menu(0, 4);
        // currentScene must be null so no dialog is in the way when F1 opens the screen's menu.
        Play.waitFor("the equipment", () -> GameCanvas.screen == EquipMenu.instance && GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.abilityLabel());
        Play.waitFor("the ability panel", () -> GameCanvas.screen == AbilityPanel.instance);
    }

    /** The answer the server gave, closed with its OK key. */
    private static void answer(String text) throws Exception {
        // text serves both as the wait's description and as the substring searched for in the
        // popup.
        Play.waitFor(text, () -> Play.popup().contains(text));
        Play.press(KeyEvent.KEYCODE_ENTER);
    }

    @Test
    public void theBagShowsItsMaterialsAndABuyTakesThePrice() throws Exception {
        asAlice();
        PagedMenuScreen bag = bag();
        for (int i = 0; i <= BOOK; i++) {
            assertNotNull("every item has its text", item(i).text);
        }
        // Balance and copper count are captured first; for example, with priceXu 500 and a balance
        // of 10000, the balance must end at 9500 and copper one higher.
        int xu = Session.player.limit, copper = item(COPPER).stackCount;
        select(COPPER);
        // sold for xu only: the left key asks at once
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the price", () -> Play.popup().contains(item(COPPER).priceXu + " xu"));
        Play.press(KeyEvent.KEYCODE_F1);
        answer("Đã mua 1 Đồng.");
        assertEquals(xu - item(COPPER).priceXu, Session.player.limit);
        // A second call to bag() must return the same PagedMenuScreen instance, and its item list
        // must already show the new count.
        assertSame(bag, bag());
        assertEquals(copper + 1, item(COPPER).stackCount);
    }

    @Test
    public void tooLittleMoneyIsRefusedAndTheBalanceStays() throws Exception {
        asAlice();
        PagedMenuScreen bag = bag();
        int xu = Session.player.limit;
        select(DIAMOND);
        // Sử dụng opens the quantity box; right raises it past what the player can pay
        pressUntil(KeyEvent.KEYCODE_ENTER, () -> (Boolean) Play.seen(bag, "popupVisible"));
        // Right raises the quantity until quantity times priceXu exceeds the balance; for example,
        // with price 2000 and balance 9000 it stops at 5, because 5 * 2000 = 10000 > 9000.
        pressUntil(KeyEvent.KEYCODE_DPAD_RIGHT, () -> (Integer) Play.seen(bag, "quantity") * item(DIAMOND).priceXu > xu);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.primaryBuyLabel());
        Play.press(KeyEvent.KEYCODE_F1);
        answer("Bạn không đủ xu.");
        // The refusal must leave the balance exactly as captured.
        assertEquals(xu, Session.player.limit);
        // the box counts up to 100 at most
        Play.onGame(() -> {
            for (int i = 0; i < 120; i++) {
                GameCanvas.keyHit[6] = true;
                bag.handleInput();
            }
        });
        assertEquals(100, Play.seen(bag, "quantity"));
        // Đóng closes the quantity box, then leaves the screen
        Play.press(KeyEvent.KEYCODE_F2);
        assertSame(bag, GameCanvas.screen);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void theRecipeBookMakesOneCopperOfThreeIron() throws Exception {
        asAlice();
        PagedMenuScreen bag = bag();
        select(IRON);
        // box is an effectively final alias for the lambdas, because bag is reassigned below.
        PagedMenuScreen box = bag;
        // Sử dụng opens the quantity box
        pressUntil(KeyEvent.KEYCODE_ENTER, () -> (Boolean) Play.seen(box, "popupVisible"));
        // Quantity 3 is the amount of iron the recipe consumes.
        pressUntil(KeyEvent.KEYCODE_DPAD_RIGHT, () -> (Integer) Play.seen(box, "quantity") == 3);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.press(KeyEvent.KEYCODE_F1);
        // Buying 3 iron first ensures the recipe can be made whatever the account held.
        answer("Đã mua 3 Sắt.");
        // Đóng closes the quantity box
        Play.press(KeyEvent.KEYCODE_F2);
        bag = bag();
        // The counts are read after that purchase, so only the recipe's change of 3 fewer iron and
        // 1 more copper is measured.
        int iron = item(IRON).stackCount, copper = item(COPPER).stackCount;
        select(BOOK);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.extraItemLabel());
        Play.waitFor("the recipes", () -> GameCanvas.screen == MenuScreen6.instance);
        // the first recipe, 3 Sắt into 1 Đồng, can be made
        assertNotNull(MenuScreen6.instance.tabMiddle);
        // twenty more rows, as a longer list would bring: down scrolls, up comes back one step at a time,
        // and a touch holds the view where it is
        MenuScreen6 recipes = MenuScreen6.instance;
        Play.onGame(() -> {
            for (int i = 0; i < 20; i++) {
                // Entry 0 is added twenty more times on the game thread, so the list is long
                // enough to scroll.
                recipes.addEntry(recipes.getEntry(0));
            }
        });
        Phone.press(540, 1200, 200);
        Phone.hold(KeyEvent.KEYCODE_DPAD_DOWN, 1500);
        // The bottom is reached when scrollPos equals scrollLimit; the two boxed values are
        // compared with equals.
        Play.waitFor("the bottom", () -> Play.seen(recipes, "scrollPos").equals(Play.seen(recipes, "scrollLimit")));
        int bottom = (Integer) Play.seen(recipes, "scrollPos");
        Phone.press(540, 1200, 200);
        // After the second press, scrollTarget must still equal the bottom, showing that the touch
        // did not move the view.
        assertEquals(bottom, Play.seen(recipes, "scrollTarget"));
        Play.onGame(() -> {
            // keyHeld[2] is set for a single handleInput call and then cleared, so exactly one
            // step is taken; the target must then be 20 below the bottom, for example 400 to 380.
            GameCanvas.keyHeld[2] = true;
            recipes.handleInput();
            GameCanvas.keyHeld[2] = false;
        });
        assertEquals(bottom - 20, Play.seen(recipes, "scrollTarget"));
        Play.press(KeyEvent.KEYCODE_ENTER);
        answer("Đã ghép được 1 Đồng.");
        Play.waitFor("the bag again", () -> GameCanvas.screen == PagedMenuScreen.instance);
        bag();
        // The net effect is 3 fewer iron and 1 more copper; for example, 7 iron and 2 copper
        // become 4 and 3.
        assertEquals(iron - 3, item(IRON).stackCount);
        assertEquals(copper + 1, item(COPPER).stackCount);
    }

    @Test
    public void anAbilityPointRaisesTheStatAndIsSent() throws Exception {
        asAlice();
        // Points and stat 0 are saved so the single sent point must move each by exactly one.
        int points = Session.player.points, stat = Session.player.baseStats[0];
        abilityPanel();
        // Up presses continue until row 0 is selected, the row whose stat is baseStats[0].
        pressUntil(KeyEvent.KEYCODE_DPAD_UP, () -> (Integer) Play.seen(AbilityPanel.instance, "selected") == 0);
        // Right adds the point on the client; F1 then asks whether to send it.
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the question", () -> Play.popup().contains(Strings.addPointsQuestion()));
        Play.press(KeyEvent.KEYCODE_F1);
        answer("Đã cộng điểm");
        assertEquals(points - 1, Session.player.points);
        assertEquals(stat + 1, Session.player.baseStats[0]);
    }

    @Test
    public void pointsNotSentComeBackWhenThePanelIsLeft() throws Exception {
        asAlice();
        int points = Session.player.points, stat = Session.player.baseStats[1];
        abilityPanel();
        // Row 1 this time, matching the baseStats[1] checked below.
        pressUntil(KeyEvent.KEYCODE_DPAD_DOWN, () -> (Integer) Play.seen(AbilityPanel.instance, "selected") == 1);
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The right press already raises the stat in Session before anything is sent.
        assertEquals(stat + 1, Session.player.baseStats[1]);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the equipment", () -> GameCanvas.screen == EquipMenu.instance);
        // Leaving with F2 without sending must restore both the points and the stat.
        assertEquals(points, Session.player.points);
        assertEquals(stat, Session.player.baseStats[1]);
    }

    @Test
    public void aQuestRewardReachesTheBalanceOnce() throws Exception {
        asAlice();
        // CỘNG ĐỒNG, then the quests
        Play.menu(5, 3);
        Play.waitFor("the quests", () -> GameCanvas.screen == QuestListScreen.instance);
        // Down presses continue until the selected quest is enabled, so F1 claims a quest that can
        // pay.
        pressUntil(KeyEvent.KEYCODE_DPAD_DOWN, () -> QuestListScreen.instance.getSelectedItem().enabled);
        Settings quest = QuestListScreen.instance.getSelectedItem();
        // The regex takes the number from the "(N xu)" part of the name; for example, a name
        // ending "(500 xu)" gives 500.
        int reward = Integer.parseInt(quest.name.replaceAll(".*\\((\\d+) xu\\)", "$1"));
        int xu = Session.player.limit;
        Play.press(KeyEvent.KEYCODE_F1);
        answer("Bạn nhận được " + reward + " xu.");
        // The balance must grow by exactly the reward.
        assertEquals(xu + reward, Session.player.limit);
        // the same quest again: refused, nothing paid
        Play.press(KeyEvent.KEYCODE_F1);
        answer("Nhiệm vụ chưa hoàn thành hoặc đã nhận thưởng.");
        assertEquals(xu + reward, Session.player.limit);
    }

    @Test
    public void aTappedQuestShowsItsOwnClaimKey() throws Exception {
        asAlice();
        Play.menu(5, 3);
        Play.waitFor("the quests", () -> GameCanvas.screen == QuestListScreen.instance);
        pressUntil(KeyEvent.KEYCODE_DPAD_DOWN, () -> QuestListScreen.instance.getSelectedItem().enabled);
        // a tap on the second row, quest 1 (20 shots), unfinished: it has no claim key
        Phone.press(Play.MIDDLE_X, (Screen.itemHeight * 2 + 65 + 30) * 7 / 2, 200);
        Play.waitFor("quest 1", () -> (Integer) Play.seen(QuestListScreen.instance, "selectedIndex") == 1);
        // A selected quest that is not finished must show no left key, so tabLeft is null.
        assertNull(QuestListScreen.instance.tabLeft);
    }

    @Test
    public void aClanGiftLeavesTheBalanceForTheFund() throws Exception {
        asAlice();
        // CỬA HÀNG: the clans, then the first one's details
        Play.menu(4);
        Play.waitFor("the clans", () -> GameCanvas.screen == ListMenuScreen2.instance);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the details", () -> GameCanvas.screen == ListMenuScreen2.detailInstance);
        // offset holds the clan's fund; for example, a fund of 5000 means the answer must read
        // 6000 after the 1000 gift.
        int fund = ListMenuScreen2.detailInstance.detailEntry.offset, xu = Session.player.limit;
        assertNotNull("the details list the clan's items", ListMenuScreen2.detailInstance.detailEntry.items);
        Play.press(KeyEvent.KEYCODE_ENTER);
        // The choice labelled Strings.initializerText opens the amount entry box.
        Play.choose(Strings.initializerText());
        Play.waitFor("the amount", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Phone.type("1000");
        // The pause lets the typed digits reach the box before OK is pressed.
        Thread.sleep(300);
        Play.press(KeyEvent.KEYCODE_ENTER);
        answer("quỹ bang có " + (fund + 1000) + " xu.");
        // The gift must leave the balance exactly 1000 lower.
        assertEquals(xu - 1000, Session.player.limit);
        // Xong: the details back to the list; the list's own shows the player's details, which lead to the main menu
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the clans", () -> GameCanvas.screen == ListMenuScreen2.instance);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the player's details", () -> GameCanvas.screen == ListScreen.instance && GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void theShortClanListStaysUnderTheFingerItsMenusEdgeIsItsLastRowAndItTakesManyClans() throws Exception {
        asAlice();
        Play.menu(4);
        Play.waitFor("the clans", () -> GameCanvas.screen == ListMenuScreen2.instance && GameCanvas.currentScene == null);
        ListMenuScreen2 list = ListMenuScreen2.instance;
        // a finger held below the two clans: the list stays at its top and the last clan is picked
        Phone.press(540, 1400, 300);
        Thread.sleep(300);
        assertEquals(0, Play.seen(list, "targetScroll"));
        assertEquals(1, list.selectedIndex);
        // the menu's box reaches a little below its last row: a tap there picks that row
        Play.press(KeyEvent.KEYCODE_ENTER);
        Play.waitFor("the menu", () -> GameCanvas.menuLayout.dirty);
        // The tap lands 2 points above the menu box's bottom edge, targetY + totalHeight, scaled
        // by 3.5; for example, targetY 200 and totalHeight 120 give 318 * 3.5 = 1113.
        Phone.tap(175, (int) ((GameCanvas.menuLayout.targetY + GameCanvas.menuLayout.totalHeight - 2) * 3.5));
        Thread.sleep(300);
        // The tap must select the last menu item, index size - 1.
        assertEquals(GameCanvas.menuLayout.items.size() - 1, GameCanvas.menuLayout.selected);
        Play.press(KeyEvent.KEYCODE_F2);
        // 130 clans from the server are all listed
        java.util.Vector many = new java.util.Vector();
        // Fills the list with 130 entries by repeating the first clan listed.
        for (int i = 0; i < 130; i++) {
            many.addElement(((java.util.Vector) Play.seen(list, "entries")).elementAt(0));
        }
        // The one-element array lets the game-thread lambda hand back any RuntimeException from
        // setEntries; null means the call returned normally.
        RuntimeException[] thrown = {null};
        Play.onGame(() -> {
            try {
                list.setEntries((byte) 0, many);
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        assertNull(thrown[0]);
    }

    @Test
    public void theClanDetailsScrollOnFromWhereTheyStandAndAnItemsTimeStopsAtZero() throws Exception {
        asAlice();
        Play.menu(4);
        Play.waitFor("the clans", () -> GameCanvas.screen == ListMenuScreen2.instance && GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the details", () -> GameCanvas.screen == ListMenuScreen2.detailInstance && GameCanvas.currentScene == null);
        ListMenuScreen2 details = ListMenuScreen2.detailInstance;
        // the clan holds 20 items, the first for one second more
        Play.onGame(() -> {
            // On the game thread, twenty items replace the clan's items, all valued 1000 except
            // the first, which gets 1; attach is then called with the clan list screen.
            details.detailEntry.items = new String[20];
            details.detailEntry.values = new int[20];
            java.util.Arrays.fill(details.detailEntry.items, "Bom");
            java.util.Arrays.fill(details.detailEntry.values, 1000);
            details.detailEntry.values[0] = 1;
            details.attach(ListMenuScreen2.instance);
        });
        // a finger held, the down key held, then a finger again: the view stays where the key left it
        Phone.press(540, 1000, 200);
        Phone.hold(KeyEvent.KEYCODE_DPAD_DOWN, 500);
        // The wait needs the offset to be positive and equal to targetScroll, so the view has
        // settled after the key.
        Play.waitFor("the view scrolled", () -> (Integer) Play.seen(details, "scrollOffset") > 0
            && Play.seen(details, "scrollOffset").equals(Play.seen(details, "targetScroll")));
        Object at = Play.seen(details, "scrollOffset");
        Phone.press(540, 1000, 200);
        Thread.sleep(200);
        // After another press, targetScroll must still equal the offset the key left.
        assertEquals(at, Play.seen(details, "targetScroll"));
        // The first item, given value 1, must come to show the zero time text.
        Play.waitFor("the first item's time out", () -> "0n 00:00:00".equals(((String[]) Play.seen(details, "remainingTexts"))[0]));
        Play.press(KeyEvent.KEYCODE_F2);
    }
}
