/*
 * Drives a logged-in game through a training round under Robolectric, using Play helpers and Phone
 * key holds, and checks that the local unit walks, aims, turns, fires and opens the item menu.
 * Most tests reuse the battle already on screen and start one through the first test only when
 * none is current, so they share static game state and do not depend on the order JUnit runs them
 * in. Movement is checked with waitFor rather than at once, because held keys take effect on the
 * game thread over later frames.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.GameHolder;
import com.badlogic.gdx.math.Vector2;
import app.monitor.Painter;
import app.ui.GameScreen;
import app.ui.GeoMath;
import app.ui.MenuItem;
import app.ui.Player;
import app.ui.PlayerManager;
import app.ui.SlotIcon;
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
        // the server's reply sets the round up on the network thread: the screen shows first, the hp last
        Play.waitFor("the battle", () -> GameScreen.current != null && GameCanvas.screen == GameScreen.current
                && PlayerManager.players[0] != null && PlayerManager.players[0].hp == 70);
        assertTrue("a training round", GameScreen.demoMode);
        assertNotNull(PlayerManager.players[0]);
        assertNotNull(PlayerManager.players[1]);
        assertEquals(70, PlayerManager.players[0].hp);
        assertEquals("", Play.popup());
    }

    @Test
    public void theLocalUnitWalksAndAimsWhileKeysAreHeld() throws Exception {
        // Same guard as the later tests: a battle left from another test is reused.
        if (GameScreen.current == null || GameCanvas.screen != GameScreen.current) {
            trainingOpensTheBattleWithBothUnits();
        }
        // activeSlot picks the unit this device controls; its start position and aim are copied so
        // the waits compare against them.
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        int x = unit.posX, heading = unit.heading;
        Phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT, 800);
        Play.waitFor("a walk to the right", () -> unit.posX > x);
        Phone.hold(KeyEvent.KEYCODE_DPAD_UP, 400);
        Play.waitFor("the aim to rise", () -> unit.heading > heading);
    }

    @Test
    public void aUnitThatWalksLeftStaysFacingLeftWithItsAimMirrored() throws Exception {
        Play.loggedIn();
        if (GameScreen.current == null || GameCanvas.screen != GameScreen.current) {
            trainingOpensTheBattleWithBothUnits();
        }
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        // Starting from facing 2 with nothing ahead makes the turn to the left a real change of
        // direction.
        Play.waitFor("the unit on the ground", () -> !unit.blockedAhead && !Player.paused && unit.facing == 2);
        int heading = unit.heading;
        Phone.hold(KeyEvent.KEYCODE_DPAD_LEFT, 300);
        Play.waitFor("the walk's end", () -> unit.state == 0);
        assertEquals(0, unit.facing);
        // The aim is mirrored about the vertical, e.g. a heading of 30 while facing right becomes
        // 150 after the turn.
        assertEquals(180 - heading, unit.heading);
        Phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT, 300);
        // Turning back leaves the unit facing right for whichever test runs next.
        Play.waitFor("the unit facing right again", () -> unit.facing == 2 && unit.state == 0);
    }

    @Test
    public void theBattlesDrawingTakesTrueRootsAndLineAngles() throws Exception {
        Play.loggedIn();
        // isqrt rounds down: 8 gives 2, since 2 squared is 4 and 3 squared is 9.
        assertEquals(1, GeoMath.isqrt(1));
        assertEquals(2, GeoMath.isqrt(8));
        // Reads the painter GameHolder keeps in its painter field.
        Painter painter = (Painter) Play.seen(GameHolder.getInstance(), "painter");
        // a line rising 1 over 10 is drawn about 5.7 degrees off the x axis its texture stretches along
        assertEquals(5.71F, painter.angleBetween(new Vector2(0, 0), new Vector2(10, 1)), 0.01F);
    }

    @Test
    public void aHeldChargeFiresAtFullPowerAndTheTurnComesBack() throws Exception {
        // the game's images load once it runs, before the battle's class is touched
        Play.loggedIn();
        if (GameScreen.current == null || GameCanvas.screen != GameScreen.current) {
            trainingOpensTheBattleWithBothUnits();
        }
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        Play.waitFor("the unit on the ground", () -> !unit.blockedAhead && !Player.paused);
        Phone.hold(KeyEvent.KEYCODE_ENTER, 1500);
        // the charge grew to the full power, then fired; the server's path flies and lands
        Play.waitFor("the shot at full power", () -> unit.pitchAngle == Player.speedScale);
        assertTrue(unit.pitchAngle > 1);
        // Pause over, state 0 and no loader wait together mark the start of the next turn, so the
        // walk after it shows control came back.
        Play.waitFor("the next turn", () -> !Player.paused && unit.state == 0 && !GameCanvas.waitingForLoader);
        int x = unit.posX;
        Phone.hold(KeyEvent.KEYCODE_DPAD_RIGHT, 600);
        Play.waitFor("a walk after the shot", () -> unit.posX > x);
    }

    @Test
    public void theBattleMenuOffersTheUnitsItems() throws Exception {
        // the game's images load once it runs, before the battle's class is touched
        Play.loggedIn();
        if (GameScreen.current == null || GameCanvas.screen != GameScreen.current) {
            trainingOpensTheBattleWithBothUnits();
        }
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        // the aim's keys are spent: the menu opens on its first row
        Phone.hold(KeyEvent.KEYCODE_DPAD_DOWN, 300);
        Play.press(KeyEvent.KEYCODE_F1);
        // menuLayout.dirty is the sign that a new list of rows has been laid out.
        Play.waitFor("the battle menu", () -> GameCanvas.menuLayout.dirty);
        // The menu opens with row 0 selected.
        assertEquals(0, GameCanvas.menuLayout.selected);
        // Picks the battle menu row by its label text.
        Play.choose("V\u1eacT PH\u1ea8M");
        // One row per item slot of the unit marks the item list, as opposed to the menu it
        // replaced.
        Play.waitFor("the items", () -> GameCanvas.menuLayout.dirty && GameCanvas.menuLayout.items.size() == unit.itemSlots.length);
        // Each row is labelled from SlotIcon.labels by the id held in that slot.
        assertEquals(SlotIcon.labels[unit.itemSlots[0]], ((MenuItem) GameCanvas.menuLayout.items.elementAt(0)).label);
        Play.press(KeyEvent.KEYCODE_F2);
    }
}
