/*
 * Robolectric tests on the phone screen configuration that drive the one shared game through Play.
 * Each one logs in only if needed, returns to the main menu with Play.home and walks menu rows by
 * index with Play.menu. It then polls with Play.waitFor until the expected screen and its data are
 * current before asserting. They cover the ranking lists, the friends page, the quests, a refused
 * payment that leaves both balances alone and scrolling a long payment list.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.KeyValuePair;
import app.ui.MenuScreen4;
import app.ui.QuestListScreen;
import app.ui.Screen;
import app.ui.SelectionMenu;
import app.ui.Strings;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class ListsJob {

    @Test
    public void theTopListRanksEveryAccount() throws Exception {
        Play.loggedIn();
        Play.home();
        // fight, then the top list
        Play.menu(1, 1);
        // Requiring items as well as the screen means the count is read only once the list has
        // been set, not as soon as the screen shows.
        Play.waitFor("the ranking", () -> GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.items != null);
        assertEquals("the stand-in's four accounts", 4, MenuScreen4.instance.items.size());
    }

    @Test
    public void aRankingCategoryListsTheAccountsByThatValue() throws Exception {
        Play.loggedIn();
        Play.home();
        // help, its first row (the categories), then the second category
        Play.menu(5, 0, 1);
        // Every category shares one ranking screen instance, so the title ending in the label at
        // index 1, the row picked by menu(5, 0, 1), tells this ranking apart.
        Play.waitFor("the ranking", () -> GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.title != null
                && MenuScreen4.instance.title.endsWith(Strings.rankingCategoryLabels()[1]));
        assertEquals(4, MenuScreen4.instance.items.size());
    }

    @Test
    public void theFriendListAndTheQuestsOpen() throws Exception {
        Play.loggedIn();
        Play.home();
        // help, then friends: the friends' page of the ranking screen
        Play.menu(5, 2);
        // The friends page reuses the ranking screen; mode 2 is what marks it.
        Play.waitFor("the friends", () -> GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.mode == 2);
        Play.home();
        // help, then the quests
        Play.menu(5, 3);
        Play.waitFor("the quests", () -> GameCanvas.screen == QuestListScreen.instance);
        // Play.seen reads the screen's private items field by reflection.
        assertTrue(((java.util.Vector) Play.seen(QuestListScreen.instance, "items")).size() > 0);
    }

    @Test
    public void aTopUpBySmsIsRefusedAndTheBalanceStays() throws Exception {
        Play.loggedIn();
        // Both balances are read before the payment, so the asserts can compare them afterwards.
        int xu = Session.player.limit, luong = Session.player.maximum;
        Play.home();
        // options: the server's payment list
        Play.menu(3);
        Play.waitFor("the payment options", () -> GameCanvas.screen == SelectionMenu.instance);
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the refusal", () -> Play.popup().contains(Strings.smsUnavailable()));
        assertEquals(xu, Session.player.limit);
        assertEquals(luong, Session.player.maximum);
        assertSame(SelectionMenu.instance, GameCanvas.screen);
    }

    @Test
    public void aLongPaymentListScrollsToItsLastRow() throws Exception {
        Play.loggedIn();
        Play.home();
        Play.menu(3);
        Play.waitFor("the payment options", () -> GameCanvas.screen == SelectionMenu.instance);
        // forty options, as a server may send; up wraps to the last, whose row (30 px on this screen) shows
        java.util.Vector<KeyValuePair> options = new java.util.Vector<>();
        for (int i = 0; i < 40; i++) {
            options.add(new KeyValuePair());
            options.get(i).key = options.get(i).value = "sms:" + i;
        }
        // The list is replaced on the game thread, between frames, so it is not swapped while a
        // frame reads it.
        Play.onGame(() -> SelectionMenu.instance.setItems(options));
        Play.press(KeyEvent.KEYCODE_DPAD_UP);
        // Holds when scrollOffset is at least 1200 (forty rows of 30 px) minus height, plus 53,
        // plus itemHeight, that is, once the scroll has reached the end of the last row.
        assertTrue(40 * 30 <= (Integer) Play.seen(SelectionMenu.instance, "scrollOffset") + GameCanvas.height - 53 - Screen.itemHeight);
    }
}
