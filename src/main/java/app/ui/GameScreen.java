package app.ui;

import java.util.Arrays;
import java.util.Vector;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

/**
 * The battle screen: the unit slots, whose turn it is, training mode, the wind, the effect queues
 * and the HUD. paint() runs one frame of the battle and render() draws it.
 */
public final class GameScreen extends Screen {
    // Images that other screens draw as well. They load before the parts below are built, since
    // GameEngine reads fighterIcon when its class initialises.
    public static Sprite categoryIcons;
    public static Sprite arrowMenuIcon;
    public static Sprite statusIcons;
    public static Sprite separator;
    public static Sprite itemIcons;
    public static Sprite chatIcon;
    public static Sprite fighterIcon;
    public static Sprite lockIcon;
    public static Sprite nameField;
    public static Sprite[] messageIcons = new Sprite[2];
    /** The wind arrow, in eight directions. */
    public static RotatingSprite windArrow;

    static {
        try {
            categoryIcons = Sprite.load("/battle/category.png");
            arrowMenuIcon = Sprite.load("/battle/arrow.png");
            statusIcons = Sprite.load("/battle/status.png");
            separator = Sprite.load("/battle/line.png");
            itemIcons = Sprite.load("/battle/items.png");
            chatIcon = Sprite.load("/battle/bubble.png");
            fighterIcon = Sprite.load("/battle/plane.png");
            lockIcon = Sprite.load("/battle/lock.png");
            nameField = Sprite.load("/battle/field.png");
            messageIcons[0] = Sprite.load("/battle/mail0.png");
            messageIcons[1] = Sprite.load("/battle/mail1.png");
            windArrow = new RotatingSprite(Sprite.load("/battle/wind.png"), 8);
        } catch (Exception e) {
        }
    }

    // Eight player slots and room for as many bosses after them.
    private static final int SLOTS = 16;

    public static GameScreen current;
    /** The slot the local user plays. */
    public static byte activeSlot;
    /** Training: nothing is sent to the server and there is no turn timer. */
    public static boolean demoMode;
    public static int dragDelta;
    public static boolean debugOn;
    public static boolean dragging;
    public static boolean introMode;
    public static boolean noticePending;
    /** Empty while units show their health bars and names. */
    public static String statusText = "";
    /** Graphic level 0 to 2; until one has been saved, Trung bình (1), as the settings screen shows. */
    public static byte mode = (byte) (GeoMath.loadBytes("graphic") == null ? 1 : GeoMath.loadFirstByte("graphic"));
    /** The wind: frameCount across, frameRate down. */
    public static int frameCount;
    public static int frameRate;
    /** Floating labels, here and on the gift board. */
    public static Vector<FadingLabel> entries = new Vector<FadingLabel>();
    public static Vector bubbles = new Vector();
    public static Vector pending = new Vector();

    // The parts a battle drives. Other screens touch some of them before any battle, so they
    // exist from the start.
    public static CameraController camera = new CameraController();
    /** The turn countdown. */
    public static TurnClock hud = new TurnClock();
    public static ParticleList eventQueue = new ParticleList();
    public static TrailEffects trailEffects = new TrailEffects();
    public static GameEngine engine = new GameEngine();
    /** The terrain. */
    public static HoleEffect terrain = new HoleEffect();

    public final PlayerManager playerManager = new PlayerManager();
    private boolean dirty;
    private int selection;
    private final MenuItem exitItem;
    private final MenuItem powerItem;

    public GameScreen() {
        this.tabLeft = new MenuItem("Menu", new BattleMenuBuilder(this));
        this.exitItem = new MenuItem("Thoát", new StateResetTask(this));
        this.powerItem = new MenuItem("Lực bắn", new PowerDialogOpener(this));
    }

    /**
     * Starts a battle in the given room mode: one x, y and id per slot (x -1 for an empty slot)
     * and the seconds each turn lasts.
     */
    public final void initialize(byte roomMode, short[] xs, short[] ys, short[] ids, int seconds) {
        LobbyScreen.mode = roomMode;
        BattleMap.load(LobbyScreen.selectedMap);
        PlayerManager.players = new Player[SLOTS];
        PlayerManager.xPositions = new short[SLOTS];
        PlayerManager.yPositions = new short[SLOTS];
        PlayerManager.playerIds = new int[SLOTS];
        this.playerManager.spawnPlayers(xs, ys, ids);
        hud.setTurnSeconds((byte) seconds);
        hud.reset();
        engine = new GameEngine();
        eventQueue = new ParticleList();
        trailEffects = new TrailEffects();
        entries.removeAllElements();
        bubbles.removeAllElements();
        pending.removeAllElements();
        statusText = "";
        noticePending = false;
        camera.setTargetIndex(activeSlot);
    }

    @Override
    public final void paint() {
        if (!demoMode) {
            int before = hud.ticksLeft;
            hud.tick();
            // The turn times out once, on the tick that reaches zero.
            if (before > 0 && hud.ticksLeft == 0) {
                hud.dismiss();
            }
        }
        camera.update();
        engine.update();
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i].update();
            }
        }
        eventQueue.update();
        trailEffects.update();
        // These may remove themselves while updating, so they run from the back.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            ((Walker) bubbles.elementAt(i)).update();
        }
        for (int i = entries.size() - 1; i >= 0; i--) {
            entries.elementAt(i).tick();
        }
    }

    @Override
    public final void render(Painter g) {
        g.setColorRgb(0x77D1FF);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // The world is drawn relative to the camera.
        CameraController.applyOffset(g);
        terrain.draw(g);
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i].render(g);
            }
        }
        engine.draw(g);
        eventQueue.paint(g);
        trailEffects.draw(g);
        for (int i = 0; i < entries.size(); i++) {
            entries.elementAt(i).draw(g);
        }
        // The HUD is drawn in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        if (!demoMode) {
            hud.draw(g);
        }
        drawWind(g);
        super.render(g);
    }

    /** An arrow pointing with the wind and a bar as long as it is strong. */
    private static void drawWind(Painter g) {
        if (frameCount != 0 || frameRate != 0) {
            int x = GameCanvas.width / 2;
            int frame = (GeoMath.heading(frameCount, frameRate) + 22) / 45 % 8;
            windArrow.draw(frame, x, 14, 0, 3, g);
            g.setColorRgb(0xFFFFFF);
            g.fillRect(x - 25, 28, Math.min(GeoMath.isqrt(frameCount * frameCount + frameRate * frameRate), 50), 3);
        }
    }

    @Override
    public final void handleInput() {
        // Leaving is offered in training only; a real battle ends on the server. There the right
        // key sets the power a charge stops at.
        this.tabRight = demoMode ? this.exitItem : this.powerItem;
        Player local = PlayerManager.players[activeSlot];
        if (local != null) {
            local.updateInput();
        }
        super.handleInput();
        // This frame's key hits are spent (held keys stay held: the unit walks, aims and charges
        // on them), so the battle menu opened next does not see them again.
        Arrays.fill(GameCanvas.keyHit, false);
    }

    /** Shows a chat line over the unit of that player. */
    public final void setTitle(int id, String text) {
        Player player = PlayerManager.findPlayerById(id);
        if (player != null) {
            ChatBubble.say(id, 90, player.posX - CameraController.viewX,
                    player.posY - CameraController.viewY - 50, text);
        }
    }

    /**
     * Holds the calling thread, the one that handles server messages, until the canvas has run
     * 20 more frames, so what a message started is seen before the next one is read.
     */
    public static void waitForFrame() {
        synchronized (GameMessageHandler.lock) {
            GameCanvas.waitingForLoader = true;
            try {
                GameMessageHandler.lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /** Restarts the turn countdown. */
    public static void refreshHud() {
        hud.reset();
    }

    /** Seven points on a ring of radius 20 around (x, y): xs in [0], ys in [1]. */
    public static int[][] buildLanePositions(int x, int y) {
        int[][] positions = new int[2][7];
        for (int i = 0; i < 7; i++) {
            int angle = i * 360 / 7;
            positions[0][i] = x + (GeoMath.cos(angle) * 20 >> 10);
            positions[1][i] = y - (GeoMath.sin(angle) * 20 >> 10);
        }
        return positions;
    }

    // The screen's own state as its menu tasks set it: RefreshTask2 marks it dirty on the local
    // turn, SaveSlotReset steps the selection back.
    static void markDirty(GameScreen screen, boolean dirty) {
        screen.dirty = dirty;
    }

    static int getSelection(GameScreen screen) {
        return screen.selection;
    }

    static void setSelection(GameScreen screen, int selection) {
        screen.selection = selection;
    }
}
