/*
 * Checks chat delivery in both directions between this client and a second account logged in
 * through Mate. In the first test the other account sends a world chat and a chat request. The
 * test then waits for the banner in GameCanvas.messages and for an entry in
 * MenuScreen.instance.items before opening the mail list from the room's menu. The second test
 * reaches the friend list through FriendsJob's helpers, searches for the account when it isn't
 * listed, and sends a chat request that the other side must receive as message 14. Each Mate is
 * opened with try-with-resources, so its close runs when the test ends.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.LobbyScreen;
import app.ui.MenuScreen;
import app.ui.MenuScreen4;
import app.ui.ScreenText;
import app.ui.Strings;
import app.ui.Texts;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class ChatJob {

    @Test
    public void anotherPlayersChatAndRequestReachThePlayerAndTheRequestIsReadInTheMail() throws Exception {
        Play.loggedIn();
        Play.home();
        try (Mate carol = Mate.login("carol", "carol123")) {
            // world chat (54) to everyone online, and a chat request (19) to this player
            carol.send(54, Mate.utf("chao ca nha"));
            carol.send(19, Mate.number(Session.player.currentIndex));
            // The messages value from Play.seen is turned into text with String.valueOf, so a null
            // value becomes "null" instead of throwing.
            Play.waitFor("the banner", () -> String.valueOf(Play.seen(GameCanvas.messages, "messages")).contains("carol: chao ca nha"));
            Play.waitFor("the mail", () -> !MenuScreen.instance.items.isEmpty());
            // the room's menu opens the mail list (MailboxOpener)
            Play.menu(0, 3);
            // Waiting for currentScene to be null ensures no dialog is open when F1 opens the
            // room's menu.
            Play.waitFor("the room", () -> GameCanvas.screen == LobbyScreen.instance && GameCanvas.currentScene == null);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.mailLabel());
            Play.waitFor("the mail list", () -> GameCanvas.screen == MenuScreen.instance);
            // The first mail row must carry the sender's account name as its label.
            assertEquals("carol", ((ScreenText) MenuScreen.instance.items.elementAt(0)).label);
            // the unread count starts again
            assertEquals(0, GameCanvas.sprites.frameCount);
            // its first key shows the selected mail
            Play.press(KeyEvent.KEYCODE_F1);
            Play.waitFor("the mail read", () -> Play.popup().contains("carol muốn trò chuyện với bạn."));
            // Two right-soft presses are needed before the lobby shows again.
            Play.press(KeyEvent.KEYCODE_F2);
            Play.press(KeyEvent.KEYCODE_F2);
            Play.waitFor("the room again", () -> GameCanvas.screen == LobbyScreen.instance);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.exitLabel());
            Play.waitFor("out of the room", () -> GameCanvas.screen != LobbyScreen.instance);
        }
    }

    @Test
    public void thePlayersChatRequestReachesAFriend() throws Exception {
        Play.loggedIn();
        Play.home();
        try (Mate carol = Mate.login("carol", "carol123")) {
            FriendsJob.friends();
            // row gives -1 when the name is absent, so the search runs only when the account is
            // not yet a friend.
            if (FriendsJob.row("carol") < 0) {
                FriendsJob.search("carol");
                Play.waitFor("carol among the friends", () -> FriendsJob.row("carol") >= 0 && GameCanvas.currentScene == null);
            }
            FriendsJob.select(FriendsJob.row("carol"));
            Play.press(KeyEvent.KEYCODE_ENTER);
            Play.choose(Strings.chatLabel());
            // Blocks on the other account until a message of type 14 containing this player's name
            // arrives; a non-empty result means it was delivered.
            assertTrue(carol.waitFor(14, Session.player.name + " muốn trò chuyện với bạn.").length() > 0);
            // After sending, the client must stay on the player list screen.
            assertEquals(MenuScreen4.instance, GameCanvas.screen);
        }
    }
}
