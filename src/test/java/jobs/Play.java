package jobs;

import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;

import app.ui.GameMenu;
import app.ui.LoginScreen;
import app.ui.MenuItem;
import app.ui.Strings;
import device.Phone;
import game.GameCanvas;

/** Plays the running game as a person would, through the phone stand-in; one game for every test. */
final class Play {

    /** The middle soft key, in the phone's pixels: OK in a popup. */
    static final int MIDDLE_X = 540, SOFT_KEY_Y = 2390;

    static void start() throws Exception {
        Phone.start();
        waitFor("the login screen", () -> LoginScreen.instance != null && GameCanvas.screen != null);
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("waited for " + what + "; " + popup() + " on " + GameCanvas.screen);
            }
        }
    }

    /** Runs on the game thread, between two frames, as the game's own input does. */
    static void onGame(Runnable step) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            step.run();
            done.countDown();
        });
        done.await(10, TimeUnit.SECONDS);
    }

    /** What the open popup says. */
    static String popup() {
        try {
            String shown = Phone.screen();
            return shown.contains("popup:") ? shown.substring(shown.indexOf("popup:")) : "";
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the entry of the open popup menu whose label starts so: down to it, then the left soft key. */
    static void choose(String label) throws Exception {
        waitFor("the popup menu", () -> GameCanvas.menuLayout.dirty);
        int index = 0;
        while (!((MenuItem) GameCanvas.menuLayout.items.elementAt(index)).label.startsWith(label)) {
            index++;
        }
        while (GameCanvas.menuLayout.selected != index) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(KeyEvent.KEYCODE_F1);
    }

    /** A key, and the frame that takes it. */
    static void press(int keyCode) throws InterruptedException {
        Phone.key(keyCode);
        Thread.sleep(150);
    }

    /** Logs in from the login screen as the player does: the menu, Connect, the password again. */
    static void login(String user, String password) throws Exception {
        onGame(() -> {
            GameCanvas.closePopup();
            LoginScreen.instance.userBox.setText(user);
            LoginScreen.instance.passBox.setText(password);
        });
        press(KeyEvent.KEYCODE_F1);
        choose(Strings.connectLabel());
        waitFor("the password check", () -> GameCanvas.currentScene == GameCanvas.choiceDialog);
        Phone.type(password);
        Thread.sleep(300);
        // OK is the middle soft key, ENTER; a press that lands while the frame is busy is repeated
        for (int i = 0; i < 3 && GameCanvas.currentScene == GameCanvas.choiceDialog; i++) {
            Phone.key(KeyEvent.KEYCODE_ENTER);
            for (int t = 0; t < 20 && GameCanvas.currentScene == GameCanvas.choiceDialog; t++) {
                Thread.sleep(50);
            }
        }
    }

    /** Logs in once for the tests that start from the main menu. */
    static void loggedIn() throws Exception {
        start();
        if (GameMenu.instance == null || GameCanvas.screen == LoginScreen.instance) {
            waitFor("the login screen", () -> GameCanvas.screen == LoginScreen.instance);
            login("demo", "demo123");
            waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance && GameMenu.instance != null);
        }
    }

    /** Walks the main menu from its top level as the player does: down to each row, then select. */
    static void menu(int... rows) throws Exception {
        // the right soft key reads "back" inside a submenu
        for (int i = 0; i < 5 && GameMenu.instance.tabRight.label.equals(Strings.subMenuCommandLabel()); i++) {
            press(KeyEvent.KEYCODE_F2);
            waitFor("the menu to settle", () -> !(Boolean) seen(GameMenu.instance, "menuOpening") && !(Boolean) seen(GameMenu.instance, "menuClosing"));
        }
        for (int row : rows) {
            waitFor("the menu to settle", () -> !(Boolean) seen(GameMenu.instance, "menuOpening") && !(Boolean) seen(GameMenu.instance, "menuClosing"));
            for (int i = 0; i < 20 && (Integer) seen(GameMenu.instance, "selectedIndex") != row; i++) {
                press(KeyEvent.KEYCODE_DPAD_DOWN);
            }
            press(KeyEvent.KEYCODE_F1);
        }
    }

    /** Back on the main menu, as after closing a screen. */
    static void home() throws InterruptedException {
        onGame(() -> {
            GameCanvas.closePopup();
            GameMenu.instance.reset();
        });
    }

    /** A screen's own state, as the player sees it drawn. */
    static Object seen(Object screen, String field) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
