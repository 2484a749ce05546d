/*
 * Sets up and runs a libGDX application. On create it picks a scale level from the display's pixel
 * count and divides the safe-inset-adjusted screen size by a platform-dependent factor to get a
 * virtual width and height. It then builds the camera, fit viewport and sprite painter, and
 * installs input. Each render clears the screen, centres the camera, ticks the current Config,
 * paints the scene and sleeps to pad the frame to Config.frameDelay. Key and touch events are
 * translated (key codes through KeyCodeTable, touch points through camera unprojection) and
 * forwarded to the scene. create must run before render, resize, refresh or input, since they use
 * camera, view and painter.
 */
package app.game;

import config.Config;

import com.badlogic.gdx.graphics.OrthographicCamera;

import framework.HostActivity;
import com.badlogic.gdx.Application.ApplicationType;
import framework.Host;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.InputMultiplexer;

import com.badlogic.gdx.input.GestureDetector;

import s.KeyCodeTable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import app.monitor.Painter;
import monitor.Scene;
import app.monitor.Sprite;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Objects;
import java.util.Vector;

public class GameHolder extends HostActivity {

    /**
     * Read only on the iOS branch of create, where it forces the divisor to 1.6 whatever the scale
     * level.
     */
    public static boolean scaleLocked = false;
    public static GameHolder instance;
    /**
     * Virtual size in world units, set once in create after dividing by the platform scale; it is
     * not the screen's pixel size.
     */
    public static int width, height;
    public static Vector<Sprite> pending = new Vector<>(), queued = new Vector<>();
    /**
     * Safe insets captured in create; they adjust the virtual height there and offset the camera's
     * vertical centre in render.
     */
    private static int topInset;
    private static int bottomInset;
    public static boolean ready = false;
    public static boolean playerEnabled;

    public Viewport view;
    public OrthographicCamera camera;
    private Painter painter;
    public InputMultiplexer multiplexer;
    private InputHandler inputHandler;
    private TouchHandler touchHandler;
    /**
     * 1 to 4, chosen in create from the screen's pixel count and mirrored into Sprite.sizeScale.
     */
    public int scaleLevel;
    /**
     * While null, render only clears the screen and every input event is dropped.
     */
    public Scene scene;

    // one frame at 30 frames per second
    private final float frameTime = 1f / 30;

    public GameHolder() {
        scaleLevel = 1;
    }

    /**
     * Lazily creates the instance on first call; the public field can also be assigned directly.
     */
    public static GameHolder getInstance() {
        if (instance == null) instance = new GameHolder();
        return instance;
    }

    public static int getHeight() {
        return height;
    }

    public static int getWidth() {
        return width;
    }

    /** Fits the view to the screen's current size. */
    public static void refresh() {
        getInstance().resize(getScreenWidth(), getScreenHeight());
    }

    public static int getScreenWidth() {
        return Host.display.getWidth();
    }

    public static int getScreenHeight() {
        return Host.display.getHeight();
    }

    @Override
    public void pause() { }

    @Override
    public void resume() {

    }

    @Override
    public void create() {

        // Thresholds compare pixel counts. For example, 1080x2400 is 2,592,000 pixels, above
        // 2,073,600, so level 4; 720x1600 is 1,152,000, above 691,200, so level 3; anything at or
        // below 135,600 gets level 1.
        if (Host.display.getWidth() * Host.display.getHeight() > 1920 * 1080) {
            scaleLevel = 4;
            Sprite.sizeScale = 4;
        } else if (Host.display.getWidth() * Host.display.getHeight() > 480 * 1440) {
            scaleLevel = 3;
            Sprite.sizeScale = 3;
        } else if (Host.display.getWidth() * Host.display.getHeight() > 240 * 565) {
            scaleLevel = 2;
            Sprite.sizeScale = 2;
        } else {
            scaleLevel = 1;
            Sprite.sizeScale = 1;
        }

        if (!Objects.equals(Thread.currentThread().getName(), "Main")) {
            Thread.currentThread().setName("Main");
        }

        camera = new OrthographicCamera();
        camera.setToOrtho(true);
        topInset = Host.display.getSafeInsetTop();
        bottomInset = Host.display.getSafeInsetBottom();

        float scale;

        width = Host.display.getWidth() + topInset;

        // Off iOS both insets are removed from the height. On Android the divisor is 1.6 for level
        // 2, 2.8 for level 3 and 3.5 for levels 1 and 4; other platforms use 1.0.
        if (Host.app.getType() != ApplicationType.iOS) {

            height = Host.display.getHeight() - topInset - bottomInset;

            if (Host.app.getType() == ApplicationType.Android) {

                if (scaleLevel == 2) {
                    scale = 1.6F;
                } else if (scaleLevel == 3) {
                    scale = 2.8F;
                } else {
                    scale = 3.5F;
                }

            } else {
                scale = 1.0F;
            }

        } else {

            // On iOS both insets are added to the height rather than removed.
            height = Host.display.getHeight() + bottomInset + topInset;

            if (Host.app.getType() == ApplicationType.iOS) {

                if (scaleLevel == 2) {
                    scale = 2.6F;
                } else if (scaleLevel == 3) {
                    scale = 3.8F;
                } else {
                    scale = 4.5F;
                }

                if (scaleLocked) {
                    scale = 1.6F;
                }

            } else {
                scale = 1.0F;
            }

        }


        // Casting truncates. For example, Android at level 4 with 1080x2400 and insets 80 and 0
        // gives width (1080+80)/3.5 = 331 and height (2400-80)/3.5 = 662.
        width = (int) (width / (double) scale);
        height = (int) (height / (double) scale);

        // FitViewport keeps the virtual aspect ratio and letterboxes on other screen shapes;
        // setToOrtho(true) above makes y grow downward.
        view = new FitViewport(width, height, camera);
        view.apply();
        this.camera.update();
        final SpriteBatch batch = new SpriteBatch();
        // Standard alpha blending, so sprite transparency mixes with what is already drawn.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.painter = new Painter(batch);

        // initInput hands Host.input the multiplexer, and the InputHandler below is then passed to
        // setListener after it.
        this.initInput();

        InputHandler inputHandler = new InputHandler();
        Host.input.setListener(inputHandler);
        KeyCodeTable.initCodes();

        // Set only after the view, painter and input are all built.
        ready = true;

        new Config();
    }

    @Override
    public void render() {
        try {

            final long startTime = System.currentTimeMillis();

            Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


            this.painter.batch.setProjectionMatrix(this.camera.combined);
            // Centres the camera on the virtual area, shifted by the insets: with height 662, top
            // 80 and bottom 0 the y centre is 291.
            this.camera.position.set(width / 2.0F, (height - topInset + bottomInset) / 2.0F, 0.0F);


            this.camera.update();

            painter.begin();

            if (scene != null) {

                // A failing tick is swallowed so the scene is still painted this frame.
                try {
                    Config.current.tick();
                } catch (Exception ignored) {

                }

                scene.paint(painter);
            }

            painter.end();

            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;

            try {
                // Pads the frame up to Config.frameDelay. If that were 33 and painting took 10 ms,
                // the sleep is 23 ms; if painting took 33 ms or more, it sleeps only 1 ms.
                long wait = (time < Config.frameDelay ? Config.frameDelay - time : 1);
                Thread.sleep(wait);
            } catch (InterruptedException ignored) {

            }

        } catch (Exception e) {
            // Any other failure is printed and the frame is abandoned; the next render call starts
            // fresh.
            e.printStackTrace();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Recomputes the letterboxed screen area for the new size; the virtual width and height
        // stay as computed in create.
        view.update(width, height);
    }

    public class InputHandler implements InputProcessor {

        InputHandler() {
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean keyDown(int keycode) {
            // KeyCodeTable translates the libGDX key code into the code the scene expects.
            int keyEngineCode = KeyCodeTable.lookupCode(keycode);

            // 2 while a shift key is held is reported as 64, the code of @
            if ((Host.input.isKeyDown(Input.Keys.SHIFT_LEFT) || Host.input.isKeyDown(Input.Keys.SHIFT_RIGHT)) && keycode == Input.Keys.NUM_2) {
                keyEngineCode = 64;
            }

            if (GameHolder.this.scene != null) {
                GameHolder.this.scene.keyPressed(keyEngineCode);
            }

            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            Host.input.poll();
            Vector3 eventTouch = new Vector3(x, y, 0);
            getInstance().camera.unproject(eventTouch);
            // The offset is the difference between the unprojected and raw positions, so x +
            // offsetX is the unprojected x truncated to int.
            int offsetX = (int) eventTouch.x - x;
            int offsetY = (int) eventTouch.y - y;

            // Only the first two pointers reach the scene; further fingers are ignored.
            if (pointer < 2) {
                if (GameHolder.this.scene != null) {
                    GameHolder.this.scene.pointerDown(x + offsetX, y + offsetY);
                }
            }

            return false;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            Host.input.poll();

            Vector3 eventTouch = new Vector3(x, y, 0);
            getInstance().camera.unproject(eventTouch);
            int offsetX = (int) eventTouch.x - x;
            int offsetY = (int) eventTouch.y - y;

            if (pointer < 2) {
                if (GameHolder.this.scene != null) {
                    GameHolder.this.scene.pointerDragged(x + offsetX, y + offsetY);
                }
            }

            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            // Unlike keyDown there is no shift case here, so releasing shift+2 reports the table
            // code for NUM_2 rather than 64.
            int keyEngineCode = KeyCodeTable.lookupCode(keycode);

            if (GameHolder.this.scene != null) {
                GameHolder.this.scene.keyReleased(keyEngineCode);
            }

            return false;
        }

        @Override
        public boolean touchCancelled(int x, int y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            Host.input.poll();
            Vector3 eventTouch = new Vector3(x, y, 0);
            getInstance().camera.unproject(eventTouch);
            int offsetX = (int) eventTouch.x - x;
            int offsetY = (int) eventTouch.y - y;

            if (pointer < 2) {
                if (GameHolder.this.scene != null) {
                    GameHolder.this.scene.pointerUp(x + offsetX, y + offsetY);
                }
            }

            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }
    }

    /**
     * Every gesture returns false except longPress, so the GestureDetector passes all other events
     * on.
     */
    public class TouchHandler implements GestureDetector.GestureListener {

        public float zoom = 1f;

        TouchHandler() {

        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public void pinchStop() {
        }

        @Override
        public boolean tap(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            // Returning true reports the long press as consumed to the GestureDetector.
            return true;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pan(float x1, float y1, float x2, float y2) {
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }
    }

    @Override
    public void dispose() {

        // The batch is disposed before System.exit ends the process, so no later lifecycle call
        // follows.
        System.gc();

        this.painter.batch.dispose();

        System.exit(0);
    }

    /**
     * The multiplexer offers each event to its processors in order until one returns true. The
     * gesture detector is added first, and since InputHandler returns false for every event, both
     * would see each one.
     */
    public void initInput() {

        // Stored in a field so other code can add more processors after this call.
        multiplexer = new InputMultiplexer();
        Host.input.setListener(multiplexer);

        inputHandler = new InputHandler();
        touchHandler = new TouchHandler();

        multiplexer.addProcessor(new GestureDetector(touchHandler));
        multiplexer.addProcessor(inputHandler);

    }

}
