package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.GameMenu;
import app.ui.GameScreen;
import app.ui.GeoMath;
import app.ui.HoleEffect;
import app.ui.ListScreen;
import app.ui.MenuScreen2;
import app.ui.ScreenText;
import app.ui.SettingsScreen;
import app.ui.Strings;
import core.GameManager;
import core.Session;
import core.UpdateScreen;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class MainMenuJob {

    @Test
    public void theTeamRowTheQuitRowAndTheDetailsEachActAndComeBack() throws Exception {
        Play.loggedIn();
        Play.home();
        // the team row asks; OK hands the server's link to the device, and the menu opens again
        Play.menu(2);
        Play.waitFor("the question", () -> Play.popup().contains(Strings.teamPromptText()));
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the menu again", () -> GameCanvas.currentScene == null && !GameMenu.instance.paused);
        assertTrue(GameMenu.titleText.endsWith("/team"));
        // the quit row shows the settings, whose OK comes back
        Play.menu(6);
        Play.waitFor("the settings", () -> GameCanvas.screen == SettingsScreen.instance);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
        // help, then the player's own details: label and value rows, and back
        Play.menu(5, 4);
        Play.waitFor("the details", () -> GameCanvas.screen == ListScreen.instance);
        assertEquals(Session.player.name, ((ScreenText) ((Vector) Play.seen(ListScreen.instance, "items")).elementAt(0)).value);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void theMenuPopupOpensTheSettingsWithTheStoredValuesAndStoresAChange() throws Exception {
        Play.loggedIn();
        Play.home();
        Play.menu();
        // the top level's right key: its popup, whose right key opens the settings
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the popup", () -> GameCanvas.currentScene == GameCanvas.dialogs);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the settings", () -> GameCanvas.screen == SettingsScreen.instance && GameCanvas.currentScene == null);
        int[] levels = (int[]) Play.seen(SettingsScreen.instance, "levels");
        // the graphic level shown is the one in use
        assertEquals(GameScreen.mode, Play.seen(SettingsScreen.instance, "graphicLevel"));
        assertEquals(GeoMath.loadFirstByte("vibrate"), levels[1]);
        // the vibration row, one step up (or down at the top)
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(levels[1] < 10 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        Play.waitFor("the change", () -> GeoMath.loadFirstByte("vibrate") == levels[1]);
        // the effects row: on or off, the holes are drawn as chosen
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i < 2; i++) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(Play.seen(SettingsScreen.instance, "drawRgb"), HoleEffect.pixelMode);
        }
        // down wraps to the first row, as the next opening expects
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void cancellingThePasswordChangeGivesTheMenuItsKeysBack() throws Exception {
        Play.loggedIn();
        Play.home();
        // help, then the password change: Hủy on its first question
        Play.menu(5, 6);
        Play.waitFor("the old password question", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the menu", () -> GameCanvas.currentScene == null);
        assertFalse(GameMenu.instance.paused);
    }

    @Test
    public void otherGamesShowTheServersTextAndTheUpdateScreenShowsWhileABlockArrives() throws Exception {
        Play.loggedIn();
        Play.home();
        // play, then other games: the server's text with a download key, and back
        Play.menu(0, 6);
        Play.waitFor("the other games", () -> GameCanvas.screen == MenuScreen2.instance);
        assertNotNull(MenuScreen2.instance.tabMiddle);
        assertNotNull(Play.seen(MenuScreen2.instance, "fileNames"));
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
        // as on a store without character values, a data block asked for shows the update screen
        Play.onGame(() -> UpdateScreen.valuesMissing = true);
        GameManager.instance().setVersion((byte) 5, (byte) 0);
        Play.waitFor("the update screen", () -> GameCanvas.screen == UpdateScreen.instance);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
    }
}
