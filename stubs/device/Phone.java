package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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

/**
 * Stand-in for the phone: runs AndroidLauncher under Robolectric on a common phone screen
 * (1080 x 2400 pixels), turns each line on standard input into touches, keys or typed text, and
 * after each line prints the screen showing. Lines:
 *   tap X Y      a touch at pixel (X, Y)
 *   key NAME     an Android key by its KEYCODE_ name: key ENTER, key DPAD_UP, key BACK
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

    /** Installs the GPU stand-in and starts the launcher, once for the whole run. */
    public static AndroidLauncher start() {
        if (launcher == null) {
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

    public static void key(int keyCode) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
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

    /** What the player sees: the scene GameHolder paints. */
    public static String screen() {
        Object scene = GameHolder.getInstance().scene;
        return "screen: " + (scene == null ? "none" : scene.getClass().getName());
    }

    @Test
    public void run() throws Exception {
        start();
        pause(1000);
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("tap")) {
                String[] at = words[1].trim().split(" +");
                tap(Integer.parseInt(at[0]), Integer.parseInt(at[1]));
            } else if (words[0].equals("key")) {
                key(KeyEvent.keyCodeFromString("KEYCODE_" + words[1].trim()));
            } else if (words[0].equals("text")) {
                type(words[1]);
            } else if (words[0].equals("wait")) {
                pause(Long.parseLong(words[1].trim()));
            }
            pause(300);
            System.out.println(screen());
        }
    }
}
