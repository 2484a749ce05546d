package jobs;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.GameScreen;
import app.ui.LobbyScreen;
import app.ui.Player;
import app.ui.PlayerManager;
import app.ui.SlotIcon;
import app.ui.Strings;
import core.Session;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class ResultsJob {

    @Test
    public void theWinnerUsesAnItemTakesTheBetAndIsBackInTheRoom() throws Exception {
        int[] room = RoomJob.hostARoom();
        // the room's menu: settings, the bet, 1000 xu
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Strings.setupLabel());
        Play.choose(Strings.betLabel());
        Play.waitFor("the bet's box", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Phone.type("1000");
        Thread.sleep(300);
        Phone.key(KeyEvent.KEYCODE_ENTER);
        Play.waitFor("the bet", () -> (Integer) Play.seen(LobbyScreen.instance, "countdown") == 1000);
        try (Mate mate = Mate.other()) {
            mate.skipsTurns = true;
            mate.join(room[0], room[1]);
            Play.waitFor("the other player in the room", () -> RoomJob.seat(mate.name) != null);
            mate.send(16, new byte[] {1});
            Play.waitFor("the other player ready", () -> RoomJob.seat(mate.name).enabled);
            int balance = Session.player.limit;
            // the host's right key starts
            Play.press(KeyEvent.KEYCODE_F2);
            Play.waitFor("the battle", () -> GameScreen.current != null && GameCanvas.screen == GameScreen.current);
            Player unit = PlayerManager.players[GameScreen.activeSlot];
            // the first turn, and the other's pass if it was theirs
            Play.waitFor("the first turn", () -> mate.saw(99));
            Thread.sleep(1000);
            Play.waitFor("the player's turn", () -> PlayerManager.isLocalTurn() && !unit.blockedAhead && GameCanvas.currentScene == null);
            // the battle menu's items: heal, from the third slot
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose("V\u1eacT PH\u1ea8M");
            Play.choose(SlotIcon.labels[1]);
            Play.waitFor("the item used", () -> unit.currentAction == 1);
            // the other player leaves: its unit falls, and the player's team wins its bet
            mate.send(15);
            Play.waitFor("the result", () -> Play.popup().contains("Bạn đã thắng"));
            Play.waitFor("the bet won", () -> Session.player.limit == balance + 1000);
            Play.waitFor("the room again", () -> GameCanvas.screen == LobbyScreen.instance && GameCanvas.currentScene == null);
            // the other player sat down second, in the other slot
            assertEquals(0, PlayerManager.players[1 - GameScreen.activeSlot].hp);
        }
    }
}
