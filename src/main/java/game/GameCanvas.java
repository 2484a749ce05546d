/*
 * Runs the game's main canvas. Shared state lives in static fields, and key and pointer events
 * become per-slot flags and a touch position. Each update advances counters, effects and popup
 * animations, then gives input to the open menu, the item list, the popup scene in currentScene,
 * or the current screen. Painting draws the screen, then the popup scene, the player, the menu or
 * item list, and the registered effects last. prepare builds the screens and then parses versioned
 * data blocks from storage into static tables held by other classes.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import app.game.GameHolder;
import app.ui.Task;
import app.game2.ClosePopupTask;
import app.game2.CancelWaitTask;
import app.game2.DelegatingHandle;
import app.ui.GameMessageHandler;
import core.Bootstrap;
import app.ui.DecoderState;
import core.CharacterInfo;
import core.CharacterScreen;
import app.ui.ChoiceDialog;
import app.ui.MenuItem;
import app.ui.ItemListView;
import app.ui.Registrant;
import app.ui.ItemData;
import app.ui.ItemList;
import app.ui.MessageBundle;
import app.ui.ItemRenderer;
import app.ui.Fonts;
import app.ui.Engine;
import app.ui.Modes;
import core.GameManager;
import app.ui.CardBoardScreen;
import app.ui.ListMenu;
import app.ui.ListMenuScreen2;
import app.ui.ItemLayout;
import app.ui.LobbyScreen;
import app.ui.LoginScreen;
import app.ui.MenuScreen;
import app.ui.MessageQueue;
import core.PlayerStore;
import app.ui.MenuLayout;
import app.ui.MenuScreen4;
import core.ResourceLoader;
import app.ui.Resources;
import app.ui.MenuScreen3;
import app.ui.Screen;
import app.ui.ResultScreen;
import app.ui.EquipMenu;
import app.ui.InventoryScreen;
import core.Screens;
import core.ServerScreen;
import app.ui.GameScreen2;
import app.ui.BoardScreen;
import app.ui.Strings;
import app.ui.SpriteView;
import app.ui.Texts;
import core.UpdateScreen;
import core.Utils;
import platform.GameBase;
import app.monitor.Painter;
import app.monitor.Sprite;
import player.Player;

/**
 * The constructor stores the object in instance and fills in the screen size. Most other state is
 * static, so other classes reach it as GameCanvas.field rather than through a reference.
 */
public class GameCanvas extends GameBase {

    /**
     * This field and the four version bytes below are loaded by loadCachedData. A value that is
     * not stored is read as 0.
     */
    public static byte levelCVersion;
    /**
     * update counts this down by one per frame and stops at 0, so setting it to n gives n frames
     * of delay.
     */
    public static int delayTicks;
    public static ItemListView dialogs;
    /**
     * The popup that sits above screen. While it is non-null, update sends input to it instead of
     * to screen, and onPaint draws it over screen.
     */
    public static SoftKeyScreen currentScene;
    public static SpriteView sprites;
    public static MessageQueue messages;
    public static ItemLayout itemLayout;
    public static ChoiceDialog choiceDialog;
    public static MenuLayout menuLayout;
    public static Player player;
    /**
     * Goes up by one each update and returns to 0 after passing 10000, so it stays between 0 and
     * 10000.
     */
    public static int frameCounter;
    public static int width;
    public static int height;
    /**
     * Half the canvas width. The item list uses it as the x position of its labels.
     */
    public static int baseX;
    public static int halfHeight;

    /**
     * The active screen. update calls its paint and, when no popup scene is open, its handleInput,
     * and onPaint renders it first. It must be set before the first update or paint.
     */
    public static Screen screen;
    private static boolean started;
    public static boolean paused;
    public static int touchX;
    public static int touchY;
    /**
     * Holds Registrant objects. update calls tick on each one once per frame, and onPaint calls
     * handle on each one after everything else, so effects appear on top.
     */
    public static Vector effects = new Vector();
    // keyHit is set on press, keyHeld is set on press and cleared on release
    public static boolean[] keyHit = new boolean[14];
    public static boolean[] keyHeld = new boolean[14];
    /**
     * Recorded only when the pointer goes down, and not changed while dragging.
     */
    public static int touchStartY;
    public static boolean touchPressed;
    /**
     * True for the update that follows a release. update clears it at the end of the frame.
     */
    public static boolean touchReleased;
    public static boolean largeLayout;
    public static ListMenuScreen2 clanScreen;
    public static int equipGroupCount;
    /**
     * Set by waitForResponse. update counts frames in loaderTicks and clears the flag after 20
     * frames.
     */
    public static boolean waitingForLoader;
    public static int loaderTicks;
    public static byte version;
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static GameCanvas instance;

    /** Cuts the square frame with the given index out of a vertical strip. */
    public static Sprite getFrame(Sprite image, int frame) {
        // The strip's width is taken as the frame size, so frame n starts at y = n * width. For
        // example, frame 2 of a strip 16 pixels wide reads the 16x16 block at y 32.
        int size = image.getWidth();
        int[] pixels = new int[size * size];
        image.getRGB(pixels, 0, size, 0, frame * size, size, size);
        return Sprite.createRGBImage(pixels, size, size, true);
    }

    /**
     * Rotates an image. When drawing directly the painter rotates and draws it
     * and null is returned; otherwise a rotated copy is built pixel by pixel.
     */
    public static Sprite rotate(Sprite image, int angle, Painter painter, int x, int y, boolean direct) {
        // In direct mode the painter rotates about half the image size and then draws it.
        // resetTransform then stops later drawing from being rotated as well.
        if (direct) {
            int width = image.getWidth();
            int height = image.getHeight();
            painter.rotate(angle, width / 2, height / 2);
            painter.drawImage(image, x, y, 3);
            painter.resetTransform();
            return null;
        } else {
            int width = image.getWidth();
            int height = image.getHeight();
            int[] source = new int[width * height];
            image.getRGB(source, 0, width, 0, 0, width, height);
            int[] target = new int[width * height];
            // cosine and sine in 8.8 fixed point
            int cos = Utils.cos(angle) * 256 / 1000;
            int sin = Utils.sin(angle) * 256 / 1000;
            int centerY = height >> 1;
            // row counts down from centerY as the lines go, so offsetY equals line minus centerY.
            int row = centerY;

            for (int line = 0; line < height; ++line) {
                int index = line * width;
                int offsetY = -row;
                int centerX = width >> 1;
                int sourceX = offsetY * cos - centerX * sin + (centerX << 8);
                int sourceY = offsetY * sin + centerX * cos + (centerY << 8);

                for (int column = 0; column < width; ++column) {
                    // Shifting right rounds down, including negative values. The clamps below then
                    // reuse the nearest edge pixel for any sample that falls outside the image.
                    int pixelX = sourceX >> 8;
                    int pixelY = sourceY >> 8;
                    if (pixelX < 0) {
                        pixelX = 0;
                    }

                    if (pixelY < 0) {
                        pixelY = 0;
                    }

                    if (pixelX > width - 1) {
                        pixelX = width - 1;
                    }

                    if (pixelY > height - 1) {
                        pixelY = height - 1;
                    }

                    target[index++] = source[pixelX + pixelY * width];
                    sourceX += sin;
                    sourceY -= cos;
                }

                --row;
            }

            return Sprite.createRGBImage(target, width, height, true);
        }
    }

    public GameCanvas() {
        instance = this;
        // The pause and start flags are reset every time a canvas is built, because they are
        // static and shared with any earlier instance.
        started = false;
        paused = false;
        this.setFullScreen(true);
        width = this.getCanvasWidth();
        height = this.getCanvasHeight();
        if (GameHolder.playerEnabled) {
            player = new Player();
        }

        // Half the height is kept alongside baseX for screens that centre their content.
        baseX = width / 2;
        halfHeight = height / 2;
        ResourceLoader.instance.load();
        // useLargeLayout returns false here, and a subclass can override it. The flag, Engine.mode
        // and Screen.margin are set before Bootstrap.init and before the layouts are built, so
        // anything built after this reads the chosen values.
        if (this.useLargeLayout()) {
            largeLayout = true;
            Engine.mode = Modes.ALTERNATE;
            Screen.margin = 35;
        } else {
            largeLayout = false;
        }

        Bootstrap.init();
        dialogs = new ItemListView();
        itemLayout = new ItemLayout();
        menuLayout = new MenuLayout();
    }

    /**
     * Each screen is stored in a static field of its own class, so calling this again replaces
     * every instance. clanScreen is a separate ListMenuScreen2 from ListMenuScreen2.instance, even
     * though both are built with 0.
     */
    public static void createScreens() {
        LoginScreen.instance = new LoginScreen();
        ServerScreen.instance = new ServerScreen();
        LobbyScreen.instance = new LobbyScreen();
        MenuScreen3.instance = new MenuScreen3();
        // The room list reads the area list's selection, even before the areas have come.
        ListMenu.instance = new ListMenu();
        GameScreen2.instance = new GameScreen2();
        messages = new MessageQueue();
        CardBoardScreen.instance = new CardBoardScreen();
        choiceDialog = new ChoiceDialog();
        sprites = new SpriteView();
        ListMenuScreen2.instance = new ListMenuScreen2(0);
        ListMenuScreen2.detailInstance = new ListMenuScreen2(1);
        UpdateScreen.instance = new UpdateScreen();
        MenuScreen4.instance = new MenuScreen4();
        MenuScreen4.instance = new MenuScreen4();
        MenuScreen.instance = new MenuScreen();
        ResultScreen.instance = new ResultScreen();
        EquipMenu.instance = new EquipMenu();
        InventoryScreen.instance = new InventoryScreen();
        BoardScreen.current = new BoardScreen();
        BoardScreen.menuLabels = Strings.giftBoardLines();
        Screens.mainMenu = new CharacterScreen();
        clanScreen = new ListMenuScreen2(0);
    }

    public static void saveByte(String text, byte value) {
        Utils.saveByte(text, value);
    }

    /**
     * The OK button wraps action in a DelegatingHandle. Making dialogs the current scene sends
     * input to the dialog and draws it over the screen.
     */
    public static void showMessage(String text, Task action) {
        dialogs.show(text, null,
         new MenuItem("OK", new DelegatingHandle(action)), null);
        currentScene = dialogs;
    }

    public static void showConfirm(String text, Task accept, Task reject) {
        // accept is attached to both the first button and the unlabelled middle one. reject is
        // attached only to the back button.
        dialogs.show(text, new MenuItem(Texts.okText(), accept), new MenuItem("", accept), new MenuItem(Texts.backText(), reject));
        currentScene = dialogs;
    }

    public static void saveData(String name, byte[] data) {
        Utils.saveData(data, name);
    }

    /** Parses a cached data block: 0 = character values, 1 = equipment, 2 = level captions. */
    public static void parseData(byte[] data, byte type) {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        DataInputStream in = new DataInputStream(input);
        if (type == 0) {
            try {
                // count is assigned before the array is created. If the count byte is negative,
                // the allocation throws, the catch below swallows it, and count keeps the new
                // value while the old arrays remain.
                CharacterScreen.names = new String[CharacterScreen.count = in.readByte()];
                CharacterScreen.descriptions = new String[CharacterScreen.count];
                for (int index = 0; index < CharacterScreen.count; ++index) {
                    byte characterType = in.readByte();
                    short imageLength = in.readShort();
                    byte[] imageBytes = new byte[imageLength];
                    in.read(imageBytes, 0, imageLength);
                    short[] stats = new short[5];

                    for (int stat = 0; stat < 5; ++stat) {
                        stats[stat] = in.readShort();
                    }

                    CharacterScreen.names[index] = in.readUTF();
                    CharacterScreen.descriptions[index] = in.readUTF();
                    CharacterInfo character = new CharacterInfo(imageBytes, characterType, stats);
                    CharacterScreen.characters.addElement(character);
                }
            } catch (Exception ignored) {
            }
        } else {
            if (type == 1) {
                try {
                    // equipGroups is reset to an empty Vector before reading. It is only replaced
                    // by the parsed groups once every group has been read.
                    ItemRenderer.equipGroups = new Vector();
                    Vector groups = new Vector();
                    // Layout: a group count byte. Each group has an icon byte, a count short and a
                    // section count byte. Each section has an nEquip byte and a variant count
                    // byte. Then come the icon image and ten preview images, each given as a
                    // length short followed by the bytes.
                    equipGroupCount = in.readByte();

                    for (int group = 0; group < equipGroupCount; ++group) {
                        byte icon = in.readByte();
                        MessageBundle equipGroup = new MessageBundle(icon);
                        equipGroup.count = in.readShort();
                        byte nSection = in.readByte();
                        Vector categories = new Vector();

                        for (int n = 0; n < nSection; ++n) {
                            byte nEquip = in.readByte();
                            ItemList category = new ItemList(nEquip);
                            Vector equips = new Vector();
                            byte nVariant = in.readByte();

                            for (int info = 0; info < nVariant; ++info) {
                                short equipId = in.readShort();
                                // The level byte is present only in sections whose nEquip is 0.
                                // That makes a variant 52 bytes there and 51 bytes elsewhere: 2
                                // id, 1 level, 2 value, 1 image index, 36 for six frames of two
                                // shorts and four bytes each, and 10 attribute bytes.
                                byte level = nEquip == 0 ? in.readByte() : 0;

                                short equipValue = in.readShort();
                                byte imgIndex = in.readByte();
                                short[] offsetsX = new short[6];
                                short[] offsetsY = new short[6];
                                byte[] frameData1 = new byte[6];
                                byte[] frameData2 = new byte[6];
                                byte[] frameData3 = new byte[6];
                                byte[] frameData4 = new byte[6];

                                for (int frame = 0; frame < 6; ++frame) {
                                    offsetsX[frame] = in.readShort();
                                    offsetsY[frame] = in.readShort();
                                    frameData1[frame] = in.readByte();
                                    frameData2[frame] = in.readByte();
                                    frameData3[frame] = in.readByte();
                                    frameData4[frame] = in.readByte();
                                }

                                byte[] attributes = new byte[10];

                                for (int attribute = 0; attribute < 10; ++attribute) {
                                    attributes[attribute] = in.readByte();
                                }

                                ItemData equip = new ItemData(equipId, nEquip, offsetsX, offsetsY, frameData1, frameData2, frameData3, frameData4, equipValue, level);
                                equip.type = imgIndex;
                                // Old bonuses are cleared first, and then both bonus sets are
                                // built from the same ten attribute bytes.
                                equip.clearBonuses();
                                equip.setBonuses(attributes);
                                equip.setExtraBonuses(attributes);
                                equips.addElement(equip);
                            }

                            category.items = equips;
                            categories.addElement(category);
                        }

                        equipGroup.items = categories;
                        groups.addElement(equipGroup);
                    }

                    // Reached only after every group has parsed, so a block cut short leaves
                    // equipGroups empty instead of half filled.
                    ItemRenderer.setEquipGroups(groups);
                    short iconLength = in.readShort();
                    byte[] equipBytes = new byte[iconLength];
                    in.read(equipBytes, 0, iconLength);
                    Resources.equipIcon = Sprite.createImage(equipBytes, 0, iconLength);

                    // Exactly ten previews are read, into slots 0 to 9 of frameSetA.
                    for (int preview = 0; preview < 10; ++preview) {
                        short previewLength = in.readShort();
                        byte[] previewBytes = new byte[previewLength];
                        in.read(previewBytes, 0, previewLength);
                        ItemRenderer.frameSetA[preview] = Sprite.createImage(previewBytes, 0, previewLength);
                    }
                } catch (IOException ignored) {
                }
            } else if (type == 2) {
                try {
                    // Layout: a count byte, then for each level a caption string and a threshold
                    // byte read as unsigned, 0 to 255. If a read fails, the popup stays open.
                    byte section = in.readByte();
                    DecoderState.levelNames = new String[section];
                    DecoderState.levelThresholds = new int[section];

                    for (int caption = 0; caption < section; ++caption) {
                        DecoderState.levelNames[caption] = in.readUTF();
                        DecoderState.levelThresholds[caption] = in.readUnsignedByte();
                    }

                    // The popup closes only after every caption is parsed.
                    closePopup();
                } catch (IOException ignored) {
                }
            }
        }

        // The streams are closed on every path, including after a parse that failed, because each
        // catch above only swallows the error.
        try {
            in.close();
            input.close();
        } catch (IOException ignored) {
        }

    }

    /**
     * Matches only while the pointer is down, or in the one update after a release. Both edges
     * count as inside, so x 0 with width 10 accepts touchX values from 0 to 10.
     */
    public static boolean isTouchInside(int x, int y, int width, int height) {
        if (!touchPressed && !touchReleased) {
            return false;
        } else {
            if (touchX >= x && touchX <= x + width) {
                if (touchY >= y && touchY <= y + height) {
                    return true;
                }
            }

            return false;
        }
    }

    public static byte[] loadData(String name) {
        return Utils.loadData(name);
    }

    public static void loadCachedData() {
        // A missing key is read as -1 and replaced by 0. Because of the byte cast, a stored byte
        // that reads as -1 also becomes 0.
        if ((iconVersion = (byte) Utils.loadByte("iconversion2")) == -1) {
            iconVersion = 0;
        }

        if ((valuesVersion = (byte) Utils.loadByte("valuesversion2")) == -1) {
            valuesVersion = 0;
        }

        if ((playerVersion = (byte) Utils.loadByte("playerVersion2")) == -1) {
            playerVersion = 0;
        }

        if ((equipVersion = (byte) Utils.loadByte("equipVersion2")) == -1) {
            equipVersion = 0;
        }

        if ((levelCVersion = (byte) Utils.loadByte("levelCVersion2")) == -1) {
            levelCVersion = 0;
        }

        // The values version is passed to GameManager before any block is parsed.
        GameManager.instance().setVersion((byte) 2, valuesVersion);
        // Each block is loaded once for the null check and again for parsing. Only missing values
        // data sets valuesMissing, and the other blocks are simply skipped when absent.
        if (Utils.loadData("valuesdata2") != null) {
            parseData(Utils.loadData("valuesdata2"), (byte) 0);
        } else {
            UpdateScreen.valuesMissing = true;
        }

        if (Utils.loadData("icondata2") != null) {
            LobbyScreen.loadAssets(Utils.loadData("icondata2"));
        }

        if (Utils.loadData("playerdata2") != null) {
            PlayerStore.load(Utils.loadData("playerdata2"));
        }

        if (Utils.loadData("equipdata2") != null) {
            // Equipment is parsed after values, player and icon data. Level captions come last,
            // and parsing them also closes any open popup.
            parseData(Utils.loadData("equipdata2"), (byte) 1);
        }

        if (Utils.loadData("levelCData2") != null) {
            parseData(Utils.loadData("levelCData2"), (byte) 2);
        }

    }

    public static void showAlert(String text) {
        dialogs.show(text, null,
         new MenuItem("OK", new ClosePopupTask()), null);
        currentScene = dialogs;
    }

    public static void showQuestion(String text, Task accept) {
        dialogs.show(text, new MenuItem(Texts.okText(), accept), new MenuItem("", accept),
         new MenuItem(Texts.backText(), new ClosePopupTask()));
        currentScene = dialogs;
    }

    public static void closePopup() {
        // Clearing the scene gives input back to screen in update, and onPaint stops drawing the
        // dialog.
        currentScene = null;
    }

    public static void showWaiting(String text) {
        dialogs.show(text, null,
         new MenuItem("Cancel", new CancelWaitTask()), null);
        currentScene = dialogs;
    }

    public static void showLoading(String text) {
        // With no buttons, the dialog stays open until closePopup or another show call replaces
        // the scene.
        dialogs.show(text, null, null, null);
        currentScene = dialogs;
    }

    public static void showMessage(String text) {
        showAlert(text);
    }

    /** The splash screen's one-time start: builds the screens, then reads the cached data. */
    public static void prepare() {
        // createScreens runs first, so the screen instances exist before the cached blocks fill
        // the static tables.
        createScreens();
        loadCachedData();
    }

    /** update() wakes the message handler's thread once 20 frames have passed. */
    public static void waitForResponse() {
        // Calling this again while waiting does not reset loaderTicks, so the count keeps going.
        waitingForLoader = true;
    }

    void setFullScreen(boolean fullScreen) {
    }

    /**
     * One frame of the game. Every exception is printed and ends the frame early, which skips
     * clearing touchReleased and the two hooks at the end.
     */
    public final void update() {
        try {
            ++frameCounter;
            if (frameCounter > 10000) {
                frameCounter = 0;
            }

            if (delayTicks > 0) {
                --delayTicks;
            }

            int index;
            for (index = 0; index < effects.size(); ++index) {
                ((Registrant) effects.elementAt(index)).tick();
            }

            int step;
            // While the menu is open, savedScroll moves a quarter of the remaining distance each
            // frame, and remainder carries sixteenths between frames. For example, from 0 to 100:
            // velocity 400 moves it 25 with no remainder. The next frame, the gap of 75 gives 300,
            // which moves 18 and carries 12.
            if (menuLayout.dirty) {
                int scroll = MenuLayout.savedScroll;
                int targetScroll = MenuLayout.scrollPos;
                if (scroll != targetScroll) {
                    MenuLayout.velocity = targetScroll - scroll << 2;
                    step = MenuLayout.scrollRemainder + MenuLayout.velocity;
                    // Shifting right and masking with 15 split step exactly into whole units and
                    // sixteenths, even when step is negative, so scrolling upward carries its
                    // fraction correctly.
                    MenuLayout.savedScroll = scroll + (step >> 4);
                    MenuLayout.scrollRemainder = step & 15;
                }

                if (menuLayout.animY > menuLayout.targetY) {
                    // Halving the gap with a minimum step of 1 makes sure the distance shrinks
                    // every frame.
                    step = menuLayout.animY - menuLayout.targetY >> 1;
                    if (step <= 0) {
                        step = 1;
                    }

                    menuLayout.animY -= step;
                }

                menuLayout.animY = menuLayout.targetY;
                // Once the scroll is within 15 of its target while above the top, the target snaps
                // to 0. Once it is within 10 while past maxScroll, the target snaps to maxScroll.
                if (Math.abs(targetScroll - MenuLayout.savedScroll) < 15 && MenuLayout.savedScroll < 0) {
                    MenuLayout.scrollPos = 0;
                }

                if (Math.abs(MenuLayout.scrollPos - MenuLayout.savedScroll) < 10 && MenuLayout.savedScroll > MenuLayout.maxScroll) {
                    MenuLayout.scrollPos = MenuLayout.maxScroll;
                }
            } else if (itemLayout.visible) {
                // The item list uses the same halving ease as the menu, based on its own y.
                if (itemLayout.animY > itemLayout.y) {
                    step = itemLayout.animY - itemLayout.y >> 1;
                    if (step <= 0) {
                        step = 1;
                    }

                    itemLayout.animY -= step;
                }

                itemLayout.animY = itemLayout.y;
            }

            // Screen painting comes before the loader countdown and before input, so what is drawn
            // reflects the previous frame's input.
            screen.paint();
            if (waitingForLoader) {
                ++loaderTicks;
                if (loaderTicks == 20) {
                    loaderTicks = 0;
                    waitingForLoader = false;
                    // notify wakes one thread waiting on the lock. If no thread is waiting at that
                    // moment, the wake-up is lost.
                    synchronized (GameMessageHandler.lock) {
                        GameMessageHandler.lock.notify();
                    }
                }
            }

            if (GameHolder.playerEnabled) {
                if (player != null) {
                    player.update();
                }
            }

            // While the menu is open it takes all input. Neither the popup scene nor the screen
            // sees keys in that frame.
            if (menuLayout.dirty) {
                menuLayout.navigate();
            } else {
                if (itemLayout.visible) {
                    // Up and down move the selection and wrap around at both ends. Up takes
                    // priority when both are hit in the same frame.
                    if (keyHit[2]) {
                        --itemLayout.selected;
                        if (itemLayout.selected < 0) {
                            itemLayout.selected = itemLayout.items.size() - 1;
                        }
                    } else if (keyHit[8]) {
                        ++itemLayout.selected;
                        if (itemLayout.selected > itemLayout.items.size() - 1) {
                            itemLayout.selected = 0;
                        }
                    } else if (keyHit[5] || keyHit[12] || keyHit[13] || Screen.isTabHit((byte) 2) || Screen.isTabHit((byte) 0) || Screen.isTabHit((byte) 1)) {
                        // The list is hidden before the action runs, so an action that shows it
                        // again stays visible. An empty list simply closes.
                        itemLayout.visible = false;
                        if (itemLayout.items.size() > 0) {
                            ((MenuItem) itemLayout.items.elementAt(itemLayout.selected)).action.run();
                        }
                    }

                    if (touchReleased) {
                        if (isTouchInside(0, itemLayout.y, width, itemLayout.height)) {
                            // The row index is the distance below the list's top divided by the
                            // row height. For example, with the list at y 100 and a release at 130
                            // in the small layout, 30 / 24 gives row 1. The first tap on a row
                            // selects it, and a second tap runs it.
                            step = (touchY - itemLayout.y) / (largeLayout ? 30 : 24);
                            if (itemLayout.selected != step) {
                                itemLayout.selected = step;
                            } else {
                                itemLayout.visible = false;
                                if (itemLayout.items.size() > 0) {
                                    ((MenuItem) itemLayout.items.elementAt(itemLayout.selected)).action.run();
                                }
                            }
                        }
                    }

                    Screen.clearFlags();
                }

                // Input still goes on to the popup scene or the screen even while the item list is
                // open.
                if (currentScene != null) {
                    currentScene.handleInput();
                } else {
                    // The shortcut is checked only when no popup scene is open, and before the
                    // screen handles its input.
                    if (keyHit[12] && keyHit[13]) {
                        GameManager.instance().onBothSoftKeys();
                    }

                    screen.handleInput();
                }
            }

            // Clearing this here makes a release visible for exactly one update.
            touchReleased = false;
            // Both hooks do nothing here and run after input handling, so a subclass can add work
            // at the end of each frame.
            this.postUpdate();
            this.lateUpdate();
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    @Override
    public final void onKeyPressed(int key) {
        // Key 27 is treated as -7, so it sets slot 13 like the code it stands in for.
        if (key == 27) {
            key = -7;
        }

        // The popup scene and the screen both receive the raw key before the slots are set, so the
        // screen gets keys even while a popup is open.
        if (currentScene != null) {
            currentScene.onKey(key);
        }

        screen.onKey(key);
        // Several codes map to the same slot: -1, 1 and -38 to 2; -2, 6 and -39 to 8; -3 and 2 to
        // 4; -4 and 5 to 6; -5 and 10 to 5; -6 and -21 to 12; -7 and -22 to 13. Any other key sets
        // no slot.
        switch (key) {
            case -39:
                keyHeld[8] = true;
                keyHit[8] = true;
                break;
            case -38:
                keyHeld[2] = true;
                keyHit[2] = true;
                break;
            case -22:
                keyHeld[13] = true;
                keyHit[13] = true;
                break;
            case -21:
                keyHeld[12] = true;
                keyHit[12] = true;
                break;
            case -7:
                keyHeld[13] = true;
                keyHit[13] = true;
                break;
            case -6:
                keyHeld[12] = true;
                keyHit[12] = true;
                break;
            case -5:
            case 10:
                keyHeld[5] = true;
                keyHit[5] = true;
                break;
            case -4:
            case 5:
                keyHeld[6] = true;
                keyHit[6] = true;
                break;
            case -2:
                keyHeld[8] = true;
                keyHit[8] = true;
                break;
            case -3:
                keyHeld[4] = true;
                keyHit[4] = true;
                break;
            case -1:
                keyHeld[2] = true;
                keyHit[2] = true;
                break;
            case 1:
                keyHeld[2] = true;
                keyHit[2] = true;
                break;
            case 2:
                keyHeld[4] = true;
                keyHit[4] = true;
                break;
            case 6:
                keyHeld[8] = true;
                keyHit[8] = true;
                break;
            case 35:
                keyHeld[11] = true;
                keyHit[11] = true;
                break;
            case 42:
                keyHeld[10] = true;
                keyHit[10] = true;
                break;
            default:
                break;
        }

    }

    @Override
    public final void onKeyReleased(int key) {
        // Keys 8 and 10 release slot 5 through -5. Only keyHeld is cleared, so a hit recorded on
        // press stays set.
        if (key == 8) {
            key = -5;
        }

        if (key == 10) {
            key = -5;
        }

        // Key 27 is pressed as -7, so it is released as -7.
        if (key == 27) {
            key = -7;
        }

        // The cases mirror onKeyPressed, so each code frees the slot that pressing it set.
        switch (key) {
            case -39:
                keyHeld[8] = false;
                break;
            case -38:
                keyHeld[2] = false;
                break;
            case -22:
                keyHeld[13] = false;
                break;
            case -21:
                keyHeld[12] = false;
                break;
            case -7:
                keyHeld[13] = false;
                break;
            case -6:
                keyHeld[12] = false;
                break;
            case -5:
            case 10:
                keyHeld[5] = false;
                break;
            case -4:
            case 5:
                keyHeld[6] = false;
                break;
            case -2:
                keyHeld[8] = false;
                break;
            case -3:
                keyHeld[4] = false;
                break;
            case -1:
                keyHeld[2] = false;
                break;
            case 1:
                keyHeld[2] = false;
                break;
            case 2:
                keyHeld[4] = false;
                break;
            case 6:
                keyHeld[8] = false;
                break;
            case 35:
                keyHeld[11] = false;
                break;
            case 42:
                keyHeld[10] = false;
                break;
            default:
                break;
        }

    }

    @Override
    public final void onPaint(Painter painter) {
        try {
            // The drawing order sets the layering: screen, then popup scene, then player, then
            // menu or item list, then effects on top.
            screen.render(painter);
            if (currentScene != null) {
                currentScene.render(painter);
            }

            if (GameHolder.playerEnabled) {
                if (player != null) {
                    try {
                        // A failure while drawing the player is caught on its own, so the menus
                        // and effects are still drawn.
                        player.paint(painter);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }

            int index = 0;
            if (menuLayout.dirty) {
                // Translating by the negative of the current offset puts the origin back at the
                // canvas corner, whatever earlier drawing left in place.
                painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
                Screen.drawPanel(menuLayout.left - 2, menuLayout.targetY - 6, menuLayout.columnWidth,
                 menuLayout.totalHeight + 12, painter);
                painter.translate(menuLayout.left + 5, menuLayout.animY + 2);
                painter.setClip(-5, 0, menuLayout.columnWidth, menuLayout.totalHeight);
                // Moving up by savedScroll scrolls the rows inside the clip set just above.
                painter.translate(0, -MenuLayout.savedScroll);

                for (int item = 0; item < menuLayout.items.size(); ++item) {
                    painter.setColor(0);
                    // Highlight and labels are drawn only when animY equals targetY, so nothing
                    // shows while the panel is still easing. Rows are itemHeight plus padding
                    // apart. With 20 and 4, item 2 starts at 48 and its text sits at 51, or 56 in
                    // the large layout.
                    if (item == menuLayout.selected && menuLayout.targetY == menuLayout.animY) {
                        painter.setColor(16767817);
                        if (!largeLayout) {
                            painter.fillRect(0, (Screen.itemHeight + menuLayout.padding) * item, menuLayout.columnWidth - 14, Screen.itemHeight);
                        } else {
                            painter.fillRect(0, (Screen.itemHeight + menuLayout.padding) * item + 1, menuLayout.columnWidth - 14, Screen.itemHeight + 8);
                        }
                    }

                    if (menuLayout.targetY == menuLayout.animY) {
                        int textY = (Screen.itemHeight + menuLayout.padding) * item + 3 + (largeLayout ? 5 : 0);
                        Fonts.normal.drawString(painter, ((MenuItem) menuLayout.items.elementAt(item)).label, 5, textY, 0);
                    }
                }

                painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
                // A wide clip undoes the menu clip, so the select and back labels at the bottom
                // corners are not cut off.
                painter.setClip(-1000, -1000, 2000, 2000);
                byte bottomOffset = (byte) (largeLayout ? 12 : 3);
                Fonts.normal.drawString(painter, Texts.selectText(), 5, height - Fonts.normal.getHeight() - bottomOffset, 0);
                Fonts.normal.drawString(painter, Texts.backText(), width - 5, height - Fonts.normal.getHeight() - bottomOffset, 1);
            } else if (itemLayout.visible) {
                painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
                painter.setClip(0, 0, width, height);
                // The box begins 25 pixels above the first row and ends at the bottom of the list.
                Screen.drawTitledBox(painter, itemLayout.y - 25, 4, itemLayout.height + 25, "");
                byte rowHeight = (byte) (largeLayout ? 30 : 24);

                for (int item = 0; item < itemLayout.items.size(); ++item) {
                    painter.setColor(0);
                    if (item == itemLayout.selected) {
                        painter.setColor(16767817);
                        // The highlight is 170 pixels wide, centred on the canvas, and 24 tall in
                        // both layouts, even though the large layout spaces rows 30 apart.
                        painter.fillRect(width / 2 - 85, itemLayout.y + item * rowHeight - 1, 170, 24);
                    }

                    int rowY = itemLayout.y + item * rowHeight;
                    Fonts.large.drawString(painter, ((MenuItem) itemLayout.items.elementAt(item)).label, baseX, rowY, 2);
                }
            }

            // The clip is reset before effects are drawn, so the item list's clip does not cut
            // them.
            painter.setClip(0, 0, 1000, 1000);

            for (; index < effects.size(); ++index) {
                ((Registrant) effects.elementAt(index)).handle(painter);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    @Override
    public final void onPointerDragged(int x, int y) {
        // Dragging only moves the touch point. It sets no press or release flag.
        touchX = x;
        touchY = y;
    }

    @Override
    public final void onPointerPressed(int x, int y) {
        touchPressed = true;
        // A new press cancels a release that has not been consumed, so a quick tap can't count
        // twice.
        touchReleased = false;
        touchX = x;
        touchY = y;
        touchStartY = y;
    }

    @Override
    public final void onPointerReleased(int x, int y) {
        // The release position replaces the drag position, so item-list taps are judged by where
        // the pointer was let go.
        touchReleased = true;
        touchPressed = false;
        touchX = x;
        touchY = y;
    }

    public boolean useLargeLayout() {
        return false;
    }

    public void postUpdate() {
    }

    public void lateUpdate() {
    }

}
