package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.GameScreen;
import app.ui.Player;
import app.ui.PlayerManager;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class BattleJob {

    @Test
    public void trainingOpensTheBattleWithBothUnits() throws Exception {
        Play.loggedIn();
        Play.home();
        // play, then training: the server places the units
        Play.menu(0, 5);
        Play.waitFor("the battle", () -> GameScreen.current != null && GameCanvas.screen == GameScreen.current);
        assertTrue("a training round", GameScreen.demoMode);
        assertNotNull(PlayerManager.players[0]);
        assertNotNull(PlayerManager.players[1]);
        assertEquals(70, PlayerManager.players[0].hp);
        assertEquals("", Play.popup());
    }

    @Test
    public void theLocalUnitWalksAndAimsWhileKeysAreHeld() throws Exception {
        if (GameScreen.current == null || GameCanvas.screen != GameScreen.current) {
            trainingOpensTheBattleWithBothUnits();
        }
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        int x = unit.posX, heading = unit.heading;
        Phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT, 800);
        Play.waitFor("a walk to the right", () -> unit.posX > x);
        Phone.hold(KeyEvent.KEYCODE_DPAD_UP, 400);
        Play.waitFor("the aim to rise", () -> unit.heading > heading);
    }
}
