/*
 * Robolectric tests on the phone screen configuration that drive the shared game through Play,
 * from the area and room lists into a room, and then through the room's host and guest actions.
 * Several tests add a second player over its own connection with Mate; the game is checked through
 * its static screen state, and the second player through the frames it records. hostARoom is the
 * common setup: it ends a leftover training round, returns to the main menu, takes the first room
 * of the first area and waits until the lobby's myId matches the player's currentIndex. seat finds
 * a player's slot by name, and the tests poll it to see joins, readiness and kicks.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.CardBoardScreen;
import app.ui.AreaRow;
import app.ui.DecoderState;
import app.ui.GameScreen;
import app.ui.ListMenu;
import app.ui.LobbyScreen;
import app.ui.MenuItem;
import app.ui.MenuScreen3;
import app.ui.RecordHeader;
import app.ui.Strings;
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
        // Requiring no current scene as well as the list screen means no popup is still over the
        // list when the keys below are pressed.
        Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
        // the first area below the header, then its rooms
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance && GameCanvas.currentScene == null);
        // Element 0 is read as a RecordHeader, whose total holds the seat count the next assert
        // checks.
        assertTrue(MenuScreen3.items.size() > 0);
        // players / seats: a room seats four a side
        assertEquals(8, ((RecordHeader) MenuScreen3.items.elementAt(0)).total);
        // a touch on the second of the four rooms (rows of 40 px under the header) selects it; up goes back
        Phone.press(540, (int) (100 * 3.5), 300);
        Play.waitFor("the second room", () -> MenuScreen3.selectedIndex == 1);
        Play.press(KeyEvent.KEYCODE_DPAD_UP);
        // the middle soft key joins the selected room
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        // Eight slots, the same count as the header's total, means the lobby has received the full
        // room and not just opened.
        Play.waitFor("the room", () -> GameCanvas.screen == LobbyScreen.instance && LobbyScreen.instance.slots.size() == 8);
        boolean seated = false;
        for (Object slot : LobbyScreen.instance.slots) {
            // Only DecoderState slots can match; `|=` keeps seated true once any slot carries the
            // logged-in player's name.
            seated |= slot instanceof DecoderState && Session.player.name.equals(((DecoderState) slot).name);
        }
        assertTrue("the player sits in the room", seated);
        assertEquals(8, LobbyScreen.instance.slots.size());
    }

    @Test
    public void leavingTheRoomGoesBackToTheRooms() throws Exception {
        // Without this guard the test works only after the first test has left the game in a room;
        // with it, the test runs in either order and also on its own.
        if (GameCanvas.screen != LobbyScreen.instance) {
            theRoomListLeadsToARoomWhoseSlotHoldsThePlayer();
        }
        // the room's menu, then leave
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.exitLabel());
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance);
    }

    @Test
    public void theAreasStandUnderTheHeadersOfTheirGroups() throws Exception {
        Play.loggedIn();
        Play.home();
        Play.menu(0, 1);
        Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
        // Starts at -1, so an area listed before any header fails the assert against its own
        // category.
        int group = -1;
        for (Object row : ListMenu.instance.items) {
            AreaRow area = (AreaRow) row;
            // A value of -1 marks a header row; the rows after it belong to its category until the
            // next header.
            if (area.value == -1) {
                group = area.category;
            } else {
                assertEquals(area.label + " stands under its own header", area.category, group);
            }
        }
        // After the loop, group holds the category of the last header seen; with three headers,
        // for example, it must be 2.
        assertEquals("the last group, the betting areas, has its header", ListMenu.headers.length - 1, group);
    }

    @Test
    public void anEmptyAreaListTakesTheArrowKeys() throws Exception {
        Play.loggedIn();
        Play.home();
        Play.menu(0, 1);
        Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
        // A one-element array lets the lambda on the game thread hand its exception back to the
        // test thread.
        RuntimeException[] thrown = {null};
        // the server lists no areas; down, then up, as a frame takes the keys, then the left key
        Play.onGame(() -> {
            // An empty Vector as the whole list, so handleInput and the left key run with no row
            // to select.
            ListMenu.instance.setItems(new java.util.Vector());
            try {
                GameCanvas.keyHit[8] = true;
                ListMenu.instance.handleInput();
                GameCanvas.keyHit[8] = false;
                GameCanvas.keyHit[2] = true;
                ListMenu.instance.handleInput();
                ListMenu.instance.tabLeft.action.run();
            } catch (RuntimeException e) {
                // Caught here because a throw on the game thread would not fail the test;
                // assertNull reports it instead.
                thrown[0] = e;
            }
            // Cleared outside the try, so a throw cannot leave that key set for the frames that
            // follow.
            GameCanvas.keyHit[2] = false;
        });
        assertNull(thrown[0]);
    }

    @Test
    public void theHostKicksTheOtherPlayerButNotHimselfAndPicksTheMap() throws Exception {
        int[] room = hostARoom();
        try (Mate mate = Mate.other()) {
            mate.join(room[0], room[1]);
            Play.waitFor("the other player in the room", () -> seat(mate.name) != null);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.kickLabel());
            // A list of exactly one entry shows that the host is not offered as a target, only the
            // other player.
            Play.waitFor("the kick list", () -> GameCanvas.menuLayout.dirty && GameCanvas.menuLayout.items.size() == 1);
            assertEquals(mate.name, ((MenuItem) GameCanvas.menuLayout.items.elementAt(0)).label);
            Play.choose(mate.name);
            // The test waits for both sides: the seat gone from the host's lobby, and a frame of
            // command 11 received by the second player.
            Play.waitFor("the other player out of the room", () -> seat(mate.name) == null && mate.saw(11));
        }
        // the map: the picker, one map to the right, select; the room takes it
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.mapLabel());
        Play.waitFor("the maps", () -> GameCanvas.screen == CardBoardScreen.instance);
        Play.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        Play.press(KeyEvent.KEYCODE_F1);
        // selectedMap counts from zero, so 5 is the sixth map, the one after the default taken by
        // a single right press.
        Play.waitFor("the room on map 6", () -> GameCanvas.screen == LobbyScreen.instance && GameCanvas.currentScene == null
            && LobbyScreen.selectedMap == 5);
    }

    @Test
    public void aMapCardTappedTwiceIsTaken() throws Exception {
        hostARoom();
        Play.press(KeyEvent.KEYCODE_F1);
        Play.choose(Texts.mapLabel());
        Play.waitFor("the maps", () -> GameCanvas.screen == CardBoardScreen.instance);
        // the card before the selected one: 90 by 57 points a card, 3.5 phone pixels a point
        int card = (Integer) Play.seen(CardBoardScreen.instance, "selected") - 1, columns = (Integer) Play.seen(CardBoardScreen.instance, "columns");
        // Integer *7/2 scales points to pixels, truncating at the end; with columns 3, card 2 and
        // targetScrollY 0, x = (2*90+55)*7/2 = 822 and y = 68*7/2 = 238.
        int x = (card % columns * 90 + 55) * 7 / 2, y = (card / columns * 57 + 68 - (Integer) Play.seen(CardBoardScreen.instance, "targetScrollY")) * 7 / 2;
        Phone.tap(x, y);
        Play.waitFor("the card selected", () -> (Integer) Play.seen(CardBoardScreen.instance, "selected") == card);
        // The first tap only selects the card; the second tap on the same point, once it is
        // selected, takes the map.
        Phone.tap(x, y);
        Play.waitFor("the room on that map", () -> GameCanvas.screen == LobbyScreen.instance && LobbyScreen.selectedMap == card);
    }

    @Test
    public void aGuestReadiesInARoomWithABetHeCanPay() throws Exception {
        Play.loggedIn();
        Play.home();
        try (Mate mate = Mate.other()) {
            // the other player hosts Khu 2's second room with a bet of 500 xu
            mate.join(1, 11);
            // Mate.number writes 500 as four big-endian bytes, the body of command 32.
            mate.send(32, Mate.number(500));
            Play.menu(0, 1);
            Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
            // Moves down until the selected row is the area whose label starts with Khu 2, the
            // area the second player joined.
            while (!((AreaRow) ListMenu.instance.items.elementAt(ListMenu.instance.selectedIndex)).label.startsWith("Khu 2")) {
                Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
            }
            Play.press(KeyEvent.KEYCODE_F1);
            Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance && GameCanvas.currentScene == null);
            Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
            Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
            // The countdown field holds the bet shown in the room, so 500 proves the guest sees
            // the host's bet.
            Play.waitFor("the other's room with its bet", () -> GameCanvas.screen == LobbyScreen.instance && seat(mate.name) != null
                && (Integer) Play.seen(LobbyScreen.instance, "countdown") == 500);
            // the right soft key readies
            Play.press(KeyEvent.KEYCODE_F2);
            // A slot's enabled flag is what the room shows as ready; the next assert passes the
            // popup text as its message when it fails.
            Play.waitFor("ready", () -> seat(Session.player.name).enabled);
            assertFalse(Play.popup(), Play.popup().contains(Strings.levelTooLowMessage()));
            // and again, once the key is free, to be no longer ready and leave
            Play.waitFor("the ready key", () -> LobbyScreen.instance.cooldown == 0);
            Play.press(KeyEvent.KEYCODE_F2);
            Play.waitFor("no longer ready", () -> !seat(Session.player.name).enabled && GameCanvas.currentScene == null);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.exitLabel());
            Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance);
        }
    }

    @Test
    public void quickPlayTakesTheFullestRoomWhoseNameTheHeaderShows() throws Exception {
        Play.loggedIn();
        Play.home();
        try (Mate mate = Mate.other()) {
            // The second player sits in room 12 of area 1, so quick play has an occupied room to
            // pick.
            mate.join(1, 12);
            // play, then quick play
            Play.menu(0, 3);
            Play.waitFor("the other's room", () -> GameCanvas.screen == LobbyScreen.instance && seat(mate.name) != null);
            // The header text names the room that quick play entered, checked against the room the
            // second player is in.
            assertEquals(Strings.entryLabel() + ": Phòng 3", MenuScreen3.statusText);
            Play.press(KeyEvent.KEYCODE_F1);
            Play.choose(Texts.exitLabel());
            Play.waitFor("out of the room", () -> GameCanvas.screen != LobbyScreen.instance);
        }
    }

    @Test
    public void aTeamSizeListsItsRooms() throws Exception {
        Play.loggedIn();
        Play.home();
        // play, the team sizes, every size
        Play.menu(0, 0, 0);
        // Sixteen rooms are expected when every size is listed, not only those of one team size.
        Play.waitFor("the rooms of every size", () -> GameCanvas.screen == MenuScreen3.instance && GameCanvas.currentScene == null
            && MenuScreen3.items.size() == 16);
    }

    /** The player takes the first room of an area as its host; {area, room}. */
    static int[] hostARoom() throws Exception {
        Play.loggedIn();
        // a training round an earlier job left open ends as the player ends it, with its Thoát key
        if (GameScreen.demoMode) {
            // On the game thread the popup closes and the battle screen becomes current again, so
            // the F2 press reaches the round.
            Play.onGame(() -> {
                GameCanvas.closePopup();
                GameCanvas.screen = GameScreen.current;
            });
            Play.press(KeyEvent.KEYCODE_F2);
            Play.waitFor("training over", () -> !GameScreen.demoMode);
        }
        Play.home();
        Play.menu(0, 1);
        Play.waitFor("the areas", () -> GameCanvas.screen == ListMenu.instance && GameCanvas.currentScene == null);
        Play.press(KeyEvent.KEYCODE_DPAD_DOWN);
        Play.press(KeyEvent.KEYCODE_F1);
        Play.waitFor("the rooms", () -> GameCanvas.screen == MenuScreen3.instance && GameCanvas.currentScene == null);
        // The area comes from the rooms screen and the room number from the selected row's flags;
        // this pair is what Mate.join takes.
        int[] room = {MenuScreen3.instance.area, ((RecordHeader) MenuScreen3.items.elementAt(MenuScreen3.selectedIndex)).flags};
        Phone.tap(Play.MIDDLE_X, Play.SOFT_KEY_Y);
        // The lobby's myId matching the player's currentIndex is the check that the player is in
        // the room, not just that the lobby opened.
        Play.waitFor("the room as its host", () -> GameCanvas.screen == LobbyScreen.instance && GameCanvas.currentScene == null
            && (Integer) Play.seen(LobbyScreen.instance, "myId") == Session.player.currentIndex);
        return room;
    }

    /** The slot of the player of that name in the room, or null. */
    static DecoderState seat(String name) {
        // Iterates a copy, so the game thread changing slots during this poll does not disturb the
        // loop.
        for (Object slot : new ArrayList<Object>(LobbyScreen.instance.slots)) {
            DecoderState player = (DecoderState) slot;
            // Slots with currentIndex -1 are skipped, so an empty seat that still holds an old
            // name never matches.
            if (player.currentIndex != -1 && name.equals(player.name)) {
                return player;
            }
        }
        return null;
    }
}
