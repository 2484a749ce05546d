/*
 * Starts the launcher, checks the game's logical screen size, and checks that a touch in device
 * pixels moves focus into the login screen's password box, where key presses type. It then toggles
 * sound through the login menu and checks the stored volume and the command label. Both tests wait
 * for LoginScreen and close its opening popup first, so input reaches the screen.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.GameHolder;
import app.ui.LoginScreen;
import app.ui.Strings;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class StartJob {

    @Test
    public void startsOnTheLoginScreenAndTakesTouchesAndKeys() throws Exception {
        Play.start();
        // 1080 x 2400 pixels at the Android factor 3.5
        assertEquals(308, GameHolder.width);
        assertEquals(685, GameHolder.height);
        Play.waitFor("the splash to hand over", () -> GameCanvas.screen == LoginScreen.instance);
        Play.onGame(() -> {
            GameCanvas.closePopup();
            // Empties the box so the typed text can be compared exactly with "a7".
            LoginScreen.instance.passBox.setText("");
        });

        // a touch on the password box, in the phone's pixels, moves the focus there
        LoginScreen login = LoginScreen.instance;
        // Adding 5 places the touch inside the box; multiplying by 3.5 converts game units to
        // device pixels.
        Phone.tap((int) ((login.passBox.x + 5) * 3.5), (int) ((login.passBox.y + 5) * 3.5));
        Play.waitFor("the focus", () -> login.passBox.focused);
        Play.press(KeyEvent.KEYCODE_A);
        Play.press(KeyEvent.KEYCODE_7);
        assertEquals("a7", login.passBox.getText());
        // Focus moves off the user box, so typing does not go into both boxes.
        assertTrue(!login.userBox.focused);
    }

    @Test
    public void theSoundRowTurnsTheSoundOnAndOffWithOneChoiceEach() throws Exception {
        Play.start();
        Play.waitFor("the login screen", () -> GameCanvas.screen == LoginScreen.instance);
        Play.onGame(GameCanvas::closePopup);
        // Sound that is already on is turned off first, so the toggles below always start from
        // volume 0.
        if (LoginScreen.volume > 0) {
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Strings.getCommandLabel());
            Play.waitFor("the stored sound off", () -> LoginScreen.volume == 0);
        }
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.soundItemLabel());
        Play.waitFor("the sound on", () -> LoginScreen.volume == 100);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.getCommandLabel());
        Play.waitFor("the sound off at once", () -> LoginScreen.volume == 0);
        // After the sound is turned off, the command shows the sound item again, ready for the
        // next toggle.
        assertEquals(Strings.soundItemLabel(), LoginScreen.instance.command.label);
    }
}
