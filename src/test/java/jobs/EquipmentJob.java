/*
 * Tests the equipment screen. open steps the EquipMenu carousel to the first piece of a given
 * category, and each test then wears, removes, renews or sells that piece and checks
 * Session.player's outfit table, Session.rowFlags or the visible list once the server answers. A
 * worn piece is saved only after the screen is left and the question is confirmed. The sale is
 * sent directly through PacketSender on the game thread, so the test waits for the piece to leave
 * the list and for the xu to grow. The last test moves to the bag and taps the text under its grid
 * to check that the selection holds.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.EquipMenu;
import app.ui.GameMenu;
import app.ui.InventoryScreen;
import app.ui.ItemData;
import app.ui.PacketSender;
import app.ui.Texts;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class EquipmentJob {

    /** Opens the equipment (play, its fifth row) and steps to the first piece of that slot. */
    private static ItemData open(int slot) throws Exception {
        Play.home();
        Play.menu(0, 4);
        // The wait also requires at least one visible piece, because selectedEquip is read
        // straight after and the loop below steps through the list.
        Play.waitFor("the equipment", () -> GameCanvas.screen == EquipMenu.instance && EquipMenu.instance.visibleEquips.size() > 0);
        // Right presses continue, with no count limit, until the selected piece's category equals
        // slot.
        while (EquipMenu.instance.selectedEquip().category != slot) {
            Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        return EquipMenu.instance.selectedEquip();
    }

    @Test
    public void aPieceIsWornAndKeptWhenTheScreenIsLeft() throws Exception {
        Play.loggedIn();
        ItemData piece = open(2);
        // the right key wears it; leaving asks to keep the change
        Play.press(KeyEvent.KEYCODE_F2);
        Play.press(KeyEvent.KEYCODE_ENTER);
        Play.waitFor("the question", () -> GameCanvas.currentScene != null);
        Play.press(KeyEvent.KEYCODE_F1);
        // row is copied into a local before the wait because the lambda needs an effectively final
        // value; column 2 of that row, the same index as the slot opened, must then hold the worn
        // piece's itemId.
        int row = Session.player.row;
        Play.waitFor("the outfit", () -> Session.player.rowTableA[row][2] == piece.itemId);
        Play.press(KeyEvent.KEYCODE_ENTER);
        Play.waitFor("the menu", () -> GameCanvas.screen == GameMenu.instance);
    }

    @Test
    public void aCostumeIsPutOnAndTakenOff() throws Exception {
        Play.loggedIn();
        open(1);
        int row = Session.player.row;
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the costume on", () -> Play.popup().contains("Đã mặc trang bị."));
        // The current row's flag must become true when the costume is put on and false again when
        // it is taken off.
        assertTrue(Session.rowFlags[row]);
        Play.press(KeyEvent.KEYCODE_ENTER);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the costume off", () -> Play.popup().contains("Đã tháo trang bị."));
        assertFalse(Session.rowFlags[row]);
        Play.press(KeyEvent.KEYCODE_ENTER);
    }

    @Test
    public void aRunOutPieceIsRefusedUntilRenewedForXu() throws Exception {
        Play.loggedIn();
        ItemData piece = open(3);
        // The test expects the first slot-3 piece to have expiry 0, the state on which the refusal
        // below depends.
        assertEquals(0, piece.expiry);
        Play.press(KeyEvent.KEYCODE_F2);
        Play.waitFor("the refusal", () -> Play.popup().contains("hết hạn"));
        Play.press(KeyEvent.KEYCODE_ENTER);
        // The balance is captured before renewing so the test can show the renewal cost some xu.
        int xu = Session.player.limit;
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose("Gia hạn");
        Play.waitFor("the price", () -> Play.popup().contains("xu?"));
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the renewal", () -> Play.popup().contains("Đã gia hạn"));
        assertTrue(Session.player.limit < xu);
        // The piece is looked up again by outfitId in the reloaded list, so the assertion sees the
        // expiry the server sent.
        assertTrue("the list came again", EquipMenu.instance.findEquipById(piece.outfitId).expiry > 0);
        Play.press(KeyEvent.KEYCODE_ENTER);
    }

    @Test
    public void theLastPieceSoldLeavesTheOneBeforeItSelected() throws Exception {
        Play.loggedIn();
        open(2);
        // Left presses continue until the selection is the list's last element.
        while (EquipMenu.instance.selectedEquip() != EquipMenu.instance.visibleEquips.lastElement()) {
            Play.press(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        ItemData last = EquipMenu.instance.selectedEquip();
        // sold, as the bag's sale asks: the server's answer takes the piece away and pays for it
        int xu = Session.player.limit;
        // Runs on the game thread through onGame, sending the same request the bag's sale uses,
        // with the single outfitId in an array.
        Play.onGame(() -> PacketSender.getInstance().sendMixedRequest((byte) 1, new int[] {last.outfitId}, (short) -1, (byte) -1));
        // Both conditions must hold: the piece has left the list and the balance has risen, which
        // together show the server's answer was applied.
        Play.waitFor("the sale", () -> !EquipMenu.instance.visibleEquips.contains(last) && Session.player.limit > xu);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the menu", () -> GameCanvas.menuLayout.dirty);
        // After the sale the selection must rest on the new last element, the piece that stood
        // just before the sold one.
        assertSame(EquipMenu.instance.visibleEquips.lastElement(), EquipMenu.instance.selectedEquip());
        Play.press(KeyEvent.KEYCODE_F2);
    }

    @Test
    public void aTapOnTheBagsTextKeepsTheSelectedPiece() throws Exception {
        Play.loggedIn();
        open(2);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.bagText());
        Play.waitFor("the bag", () -> GameCanvas.screen == InventoryScreen.instance);
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // the selected piece's name, under the grid (3.5 phone pixels a point)
        Phone.tap(Play.MIDDLE_X, (InventoryScreen.instance.panelTop + 142) * 7 / 2);
        // Nothing is waited on after a tap, so a fixed pause gives the input time to be handled.
        Thread.sleep(300);
        // The index reached by the right press, 1, must still be selected after the tap.
        assertEquals(1, InventoryScreen.instance.selectedIndex);
    }
}
