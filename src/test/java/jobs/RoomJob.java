package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.DecoderState;
import app.ui.ListMenu;
import app.ui.LobbyScreen;
import app.ui.MenuScreen3;
import app.ui.Texts;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class RoomJob {

    @Test
    public void theRoomListLeadsToARoomWhoseSlotHoldsThePlayer() throws Exception {
        Play.loggedIn();
        // play, then the room list: the server's areas
        Play.menu(0, 1);
        Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
        // the first area below the header, then its rooms
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance && GameCanvas.currentScene == null);
        assertTrue(MenuScreen3.items.size() > 0);
        // the middle soft key joins the selected room
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        Play.waitFor("the room", () -> GameCanvas.screen == LobbyScreen.instance && LobbyScreen.instance.slots.size() == 8);
        boolean seated = false;
        for (Object slot : LobbyScreen.instance.slots) {
            seated |= slot instanceof DecoderState && Session.player.name.equals(((DecoderState) slot).name);
        }
        assertTrue("the player sits in the room", seated);
        assertEquals(8, LobbyScreen.instance.slots.size());
    }

    @Test
    public void leavingTheRoomGoesBackToTheRooms() throws Exception {
        if (GameCanvas.screen != LobbyScreen.instance) {
            theRoomListLeadsToARoomWhoseSlotHoldsThePlayer();
        }
        // the room's menu, then leave
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.exitLabel());
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance);
    }
}
