/*
 * Sets the game speed through the main menu's last row by writing a number into the choice
 * dialog's text box and confirming with ENTER. It checks both Config3.config.speedLevel and
 * config.Config.frameDelay, first for 60 and then back to 30. frameDelay is integer milliseconds
 * per frame, so 60 gives 1000 / 60 = 16 and 30 gives 33.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game2.Config3;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class SpeedJob {

    @Test
    public void theSpeedGameSetsTheFrameRate() throws Exception {
        Play.loggedIn();
        Play.home();
        // the main menu's last row, SPEED GAME: 60 frames a second
        Play.menu(7);
        Play.waitFor("the speed's box", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Play.onGame(() -> GameCanvas.choiceDialog.screen.setText("60"));
        Phone.key(KeyEvent.KEYCODE_ENTER);
        // Waits for both fields, since the level and the delay are set separately.
        Play.waitFor("60 frames a second", () -> Config3.config.speedLevel == 60 && config.Config.frameDelay == 1000 / 60);
        // and back to 30
        Play.home();
        Play.menu(7);
        Play.waitFor("the speed's box", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Play.onGame(() -> GameCanvas.choiceDialog.screen.setText("30"));
        Phone.key(KeyEvent.KEYCODE_ENTER);
        Play.waitFor("30 frames a second", () -> config.Config.frameDelay == 1000 / 30);
        assertEquals(30, Config3.config.speedLevel);
    }
}
