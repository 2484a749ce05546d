package jobs;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.GameMenu;
import app.ui.LoginScreen;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class LoginJob {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheMainMenu() throws Exception {
        Play.start();
        Play.waitFor("the login screen", () -> GameCanvas.screen == LoginScreen.instance);

        Play.login("alice", "wrong");
        Play.waitFor("the refusal", () -> Play.popup().contains("Sai"));
        assertSame(LoginScreen.instance, GameCanvas.screen);

        Play.login("alice", "alice123");
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance && GameMenu.instance != null);
        assertTrue(Play.popup().isEmpty() || !Play.popup().contains("Sai"));
    }
}
