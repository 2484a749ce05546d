package com.selvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.GameHolder;
import app.monitor.Painter;
import device.Phone;
import monitor.Scene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
public class AndroidLauncherTest {

    /** Records what GameHolder hands the scene. */
    static final class Recorder implements Scene {
        final CopyOnWriteArrayList<String> seen = new CopyOnWriteArrayList<>();
        volatile int frames;

        public void paint(Painter painter) { frames++; }
        public void keyPressed(int keyCode) { seen.add("key " + keyCode); }
        public void keyReleased(int keyCode) { }
        public void pointerDown(int x, int y) { seen.add("down " + x + " " + y); }
        public void pointerDragged(int x, int y) { }
        public void pointerUp(int x, int y) { seen.add("up " + x + " " + y); }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void startsRendersAndTakesInput() throws Exception {
        Phone.start();
        waitFor(() -> GameHolder.ready);
        assertTrue("create ran", GameHolder.ready);
        // 1080 x 2400 pixels at the Android factor 3.5
        assertEquals(308, GameHolder.width);
        assertEquals(685, GameHolder.height);

        Recorder scene = new Recorder();
        GameHolder.getInstance().scene = scene;
        waitFor(() -> scene.frames >= 3);
        assertTrue("frames painted", scene.frames >= 3);

        Phone.tap(540, 1200);
        Phone.key(KeyEvent.KEYCODE_A);
        waitFor(() -> scene.seen.size() >= 3);
        // the touch arrives in logical coordinates, the key as its J2ME code
        assertEquals("[down 154 342, up 154 342, key 97]", scene.seen.toString());
    }
}
