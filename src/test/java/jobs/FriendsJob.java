package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.DecoderState;
import app.ui.LobbyScreen;
import app.ui.MenuScreen4;
import app.ui.Strings;
import app.ui.Texts;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class FriendsJob {

    @Test
    public void theTopListPagesForthAndBack() throws Exception {
        Play.loggedIn();
        Play.home();
        // fight, then the top list: the stand-in's four accounts fit its first page
        Play.menu(1, 1);
        Play.waitFor("the top list", () -> GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.mode == 4
                && MenuScreen4.instance.items.size() == 4);
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        Play.waitFor("the second page", () -> MenuScreen4.instance.position == 1 && MenuScreen4.instance.items.isEmpty());
        Play.press(KeyEvent.KEYCODE_DPAD_LEFT);
        Play.waitFor("the first page again", () -> MenuScreen4.instance.position == 0 && MenuScreen4.instance.items.size() == 4);
        assertEquals(4, MenuScreen4.instance.mode);
    }

    @Test
    public void aPlayerFoundByNameBecomesAFriend() throws Exception {
        Play.loggedIn();
        Play.home();
        friends();
        search("ca");
        Play.waitFor("the refusal of a short name", () -> Play.popup().contains(Strings.textTooShort()));
        Play.press(KeyEvent.KEYCODE_ENTER);
        // a part of a name finds no one: the client takes only the name typed
        search("caro");
        Play.waitFor("no one found", () -> Play.popup().contains(Strings.emptyListMessage()));
        Play.press(KeyEvent.KEYCODE_ENTER);
        search("carol");
        // the friend list asks again once the server took the friend
        Play.waitFor("carol among the friends", () -> row("carol") >= 0);
        assertEquals(2, MenuScreen4.instance.mode);
    }

    @Test
    public void anInvitationFromTheRoomReachesTheOtherPlayer() throws Exception {
        Play.loggedIn();
        Play.home();
        try (Mate carol = Mate.login("carol", "carol123")) {
            // play, then quick play: a room
            Play.menu(0, 3);
            Play.waitFor("the room", () -> GameCanvas.screen == LobbyScreen.instance && GameCanvas.currentScene == null);
            // the room's menu: the players to invite, as on a fresh start the first list built
            Play.onGame(() -> MenuScreen4.instance = null);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.inviteLabel());
            Play.waitFor("the players to invite", () -> GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.mode == 3
                    && row("carol") >= 0);
            assertEquals(Strings.inviteLabel(), MenuScreen4.instance.tabLeft.label);
            select(row("carol"));
            Play.press(KeyEvent.KEYCODE_F1);
            assertTrue(carol.waitFor(14, Session.player.name + " mời bạn vào").length() > 0);
            Play.press(KeyEvent.KEYCODE_ENTER);
            // a touch on the selected row, 57 px tall under the header, invites too
            Play.waitFor("the list", () -> GameCanvas.currentScene == null);
            Phone.press(540, (int) ((70 + 57 * row("carol")) * 3.5), 200);
            Play.waitFor("the second invitation", () -> Play.popup().contains(Strings.inviteResponseMessage()));
            // back to the room, then out of it
            Play.press(KeyEvent.KEYCODE_ENTER);
            Play.press(KeyEvent.KEYCODE_F2);
            Play.waitFor("the room again", () -> GameCanvas.screen == LobbyScreen.instance);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.exitLabel());
            Play.waitFor("out of the room", () -> GameCanvas.screen != LobbyScreen.instance);
        }
    }

    /** Community, then friends: the friends' page of the player list. */
    static void friends() throws Exception {
        Play.menu(5, 2);
        Play.waitFor("the friends", () -> GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.mode == 2
                && GameCanvas.currentScene == null);
    }

    /** The friend list's menu, its search, a name and OK. */
    static void search(String name) throws Exception {
        Play.press(KeyEvent.KEYCODE_ENTER);
        Play.choose(Strings.findFriendLabel());
        Play.waitFor("the name box", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Phone.type(name);
        Thread.sleep(300);
        Play.press(KeyEvent.KEYCODE_ENTER);
    }

    /** The row of the player so named in the list shown, or -1. */
    static int row(String name) {
        for (int i = 0; MenuScreen4.instance.items != null && i < MenuScreen4.instance.items.size(); i++) {
            if (name.equals(((DecoderState) MenuScreen4.instance.items.elementAt(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    static void select(int row) throws Exception {
        while (MenuScreen4.instance.selected != row) {
            Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }
}
