/*
 * Drives the character picker with key presses under Robolectric. The helper pick opens the picker
 * from the home screen and steps the carousel right until it reaches a slot, and each test then
 * waits for the server's popup before reading Session.player and CarouselMenu. One test chooses an
 * owned outfit and then buys another for xu. The other checks that a luong purchase costing more
 * than the balance leaves both the balance and the slot's lock flag unchanged.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.CarouselMenu;
import app.ui.GameMenu;
import app.ui.Strings;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class CharacterJob {

    /** Opens the character picker (info, its first row) and steps it to a slot with the arrows. */
    private static void pick(int slot) throws Exception {
        Play.home();
        Play.menu(1, 0);
        Play.waitFor("the characters", () -> GameCanvas.screen == CarouselMenu.instance);
        // Only right presses are sent, so the loop ends only once selectedIndex equals slot.
        while (CarouselMenu.selectedIndex != slot) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    @Test
    public void anOwnedCharacterIsChosenAndAnotherBoughtWithXu() throws Exception {
        Play.loggedIn();
        pick(1);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the choice", () -> Play.popup().contains("Đã chọn Pháo."));
        assertEquals(1, Session.player.row);
        assertSame("the picker gives the menu the chosen outfit", GameMenu.instance, GameCanvas.screen);
        Play.press(KeyEvent.KEYCODE_ENTER);
        // Bom is sold for xu alone: the left key asks at once
        int xu = Session.player.limit;
        pick(4);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the question", () -> Play.popup().contains(Strings.limitPrefix()));
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the purchase", () -> Play.popup().contains("Bạn đã mua Bom."));
        assertEquals(xu - 12000, Session.player.limit);
        // slotLocked[4] must be 1 after the purchase, while the refused purchase below must leave
        // its slot at 0.
        assertEquals(1, CarouselMenu.slotLocked[4]);
        Play.press(KeyEvent.KEYCODE_ENTER);
        // the middle key goes back
        Play.press(KeyEvent.KEYCODE_ENTER);
        Play.waitFor("the menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void aCharacterDearerThanTheLuongIsRefused() throws Exception {
        Play.loggedIn();
        // Here maximum holds the luong balance, captured so the test can show that the refusal
        // leaves it unchanged.
        int luong = Session.player.maximum;
        // Băng: 20000 xu or 40 luong, more luong than the player holds
        pick(7);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(app.Strings.buyWithLuongLabel());
        Play.waitFor("the question", () -> Play.popup().contains(Strings.inviteSuffix()));
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the refusal", () -> Play.popup().contains(Strings.insufficientText()));
        assertEquals(luong, Session.player.maximum);
        assertEquals(0, CarouselMenu.slotLocked[7]);
    }
}
