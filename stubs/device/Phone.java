package device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.GameHolder;
import com.selvirel.AndroidLauncher;
import game.GameCanvas;
import server.GameServer;

/**
 * Stand-in for the phone: runs AndroidLauncher under Robolectric on a common phone screen
 * (1080 x 2400 pixels), with the game server stand-in started beside it, turns each line on
 * standard input into touches, keys or typed text, and after each line prints the screen showing
 * and the text of any open popup. Lines:
 *   tap X Y      a touch at pixel (X, Y)
 *   key NAME     an Android key by its KEYCODE_ name: key ENTER, key DPAD_UP, key BACK
 *   hold NAME MS the key held down for MS milliseconds
 *   text WORDS   the characters typed one by one
 *   wait MS      the game runs on for MS milliseconds
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class Phone {

    public static final String SCREEN = "w360dp-h800dp-xxhdpi";

    private static AndroidLauncher launcher;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
    }

    /** Starts the game server stand-in, installs the GPU stand-in and starts the launcher, once. */
    public static AndroidLauncher start() throws IOException {
        if (launcher == null) {
            System.setProperty("server.host", GameServer.start(0, 0).host());
            Gdx.gl = Gdx.gl20 = Gpu.create();
            launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        }
        return launcher;
    }

    public static void tap(int x, int y) {
        long time = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger held on the screen for a while, as spinning the lucky wheel takes. */
    public static void press(int x, int y, long millis) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        pause(millis);
        launcher.dispatchTouchEvent(MotionEvent.obtain(time, time + millis, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void key(int keyCode) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A key held down for a while, as walking and charging a shot take. */
    public static void hold(int keyCode, long millis) throws InterruptedException {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        pause(millis);
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public static void type(String text) {
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        for (KeyEvent event : events) {
            launcher.dispatchKeyEvent(event);
        }
    }

    /** Lets the game thread run: the activity's events reach it on its next frame. */
    public static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    /** What the player sees: the screen showing, and the text the open popup holds. */
    public static String screen() throws IllegalAccessException {
        StringBuilder seen = new StringBuilder("screen: ").append(GameCanvas.screen == null ? "none" : GameCanvas.screen.getClass().getSimpleName());
        // read once: the game thread may close the popup meanwhile
        Object popup = GameCanvas.currentScene;
        if (popup != null) {
            seen.append("\npopup: ").append(popup.getClass().getSimpleName());
            for (Class<?> type = popup.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(popup);
                    if (value instanceof String || value instanceof String[]) {
                        seen.append(" | ").append(value instanceof String ? value : String.join(" ", (String[]) value));
                    }
                }
            }
        }
        return seen.toString();
    }

    @Test
    public void run() throws Exception {
        Thread watcher = new Thread(Phone::watch);
        watcher.setDaemon(true);
        watcher.start();
        start();
        pause(3000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("tap")) {
                String[] at = words[1].trim().split(" +");
                tap(Integer.parseInt(at[0]), Integer.parseInt(at[1]));
            } else if (words[0].equals("press")) {
                String[] at = words[1].trim().split(" +");
                press(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Long.parseLong(at[2]));
            } else if (words[0].equals("key")) {
                key(KeyEvent.keyCodeFromString("KEYCODE_" + words[1].trim()));
            } else if (words[0].equals("hold")) {
                String[] held = words[1].trim().split(" +");
                hold(KeyEvent.keyCodeFromString("KEYCODE_" + held[0]), Long.parseLong(held[1]));
            } else if (words[0].equals("text")) {
                type(words[1]);
            } else if (words[0].equals("wait")) {
                pause(Long.parseLong(words[1].trim()));
            }
            pause(500);
        }
    }

    /** Prints what the game shows whenever that changes, from the moment the canvas is built. */
    private static void watch() {
        try {
            String shown = null;
            for (; ; pause(20)) {
                if (GameHolder.ready) {
                    String now = screen();
                    if (!now.equals(shown)) {
                        System.out.println(shown = now);
                    }
                }
            }
        } catch (Exception stopped) {
            // the run is over
        }
    }
}
