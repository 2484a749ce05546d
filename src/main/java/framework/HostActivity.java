/*
 * Runs a libGDX headless application inside an Android activity, swapping in Host's display and
 * input. Touch and key callbacks arrive on the activity's thread, so each copies what it needs
 * into final locals and posts a runnable. The input listener is therefore only ever called from
 * the application's loop thread. Events are dropped until initialize has built the application.
 */
package framework;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.util.function.Consumer;

import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

/**
 * The Android activity that hosts the game. initialize runs the listener on libGDX's headless
 * backend, with the activity's display size, and hands the activity's touches and keys to the
 * registered input listener on the game thread.
 */
public class HostActivity extends Activity implements ApplicationListener {

    public HeadlessApplication application;

    /**
     * Host.display and Host.input must exist before the application is built, because its mainLoop
     * installs them into Gdx.
     */
    protected void initialize(ApplicationListener listener, HeadlessApplicationConfiguration config) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Host.display = new Host.Display(metrics.widthPixels, metrics.heightPixels);
        Host.input = new Host.Input();
        application = new HeadlessApplication(listener, config) {
            @Override
            protected void mainLoop() {
                // the activity's screen and input replace the backend's mocks before create runs
                Gdx.graphics = Host.display;
                Gdx.input = Host.input;
                // Posted rather than called, so the listener learns the real screen size on the
                // loop thread with the first queued runnables.
                postRunnable(() -> listener.resize(Host.display.getWidth(), Host.display.getHeight()));
                super.mainLoop();
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action index names the pointer that changed, e.g. index 1 for a second finger's
        // ACTION_POINTER_DOWN.
        int index = event.getActionIndex();
        // Coordinates and pointer id are read now, because Android may recycle the MotionEvent
        // once this callback returns.
        int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
        int action = event.getActionMasked();
        post(processor -> {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                processor.touchDown(x, y, pointer, 0);
            } else if (action == MotionEvent.ACTION_MOVE) {
                processor.touchDragged(x, y, pointer);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                processor.touchUp(x, y, pointer, 0);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // Any other masked action is posted but calls nothing.
                processor.touchCancelled(x, y, pointer, 0);
            }
        });
        // Returning true consumes the event, which Android requires on the down action to keep
        // sending the rest of the gesture.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getUnicodeChar gives 0 for keys with no character, so keyTyped only follows keyDown for
        // printable keys.
        char character = (char) event.getUnicodeChar();
        post(processor -> {
            // The held set changes on the loop thread just before keyDown, so isKeyDown already
            // reports the key inside the listener.
            Host.input.held.add(keyCode);
            processor.keyDown(keyCode);
            if (character != 0) {
                processor.keyTyped(character);
            }
        });
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        post(processor -> {
            // Removed before keyUp, so the listener no longer sees the key as held while handling
            // its release.
            Host.input.held.remove(keyCode);
            processor.keyUp(keyCode);
        });
        return true;
    }

    private void post(Consumer<InputProcessor> event) {
        if (application != null) {
            application.postRunnable(() -> {
                // The listener is read when the runnable runs, not when it was posted, so an event
                // queued before setListener still reaches one set by then.
                if (Host.input.listener != null) {
                    event.accept(Host.input.listener);
                }
            });
        }
    }

    @Override
    public void create() { }

    @Override
    public void resize(int width, int height) { }

    @Override
    public void render() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void dispose() { }
}
