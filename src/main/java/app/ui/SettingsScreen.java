/*
 * Shows and edits four settings rows: sound, vibration, graphics level and RGB drawing. reset
 * loads stored sound, vibrate and RGB values. render draws tick bars and value labels with a
 * blinking marker on the selected row. handleInput moves the selection, changes the value, then
 * pushes the new setting into the live game state and saves it through GeoMath. Touches are turned
 * into the same key flags.
 */
package app.ui;

import app.game2.SoundPlayer;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class SettingsScreen extends Screen {

    public static SettingsScreen instance;

    /**
     * Index 0 is drawn for ticks below a level and index 1 for the rest. If loading throws, the
     * error is ignored and the slots stay null.
     */
    private static Sprite[] tickImages = new Sprite[2];
    public static String[] labels;

    private int selectedRow;
    
    private byte graphicLevel;
    private boolean drawRgb;

    /**
     * Index 0 is the sound level and index 1 the vibrate level, each kept within 0 to 10 by
     * handleInput.
     */
    private int[] levels;

    static {
        try {
            tickImages[0] = Sprite.load("/tick0.png");
            tickImages[1] = Sprite.load("/tick1.png");
        } catch (Exception e) {
        }

        labels = Strings.graphicLevelNames();
    }

    public SettingsScreen() {
        this.levels = new int[2];
        this.graphicLevel = GameScreen.mode;
        this.drawRgb = HoleEffect.pixelMode;
        this.tabLeft = new MenuItem("OK", new Releaser(this));
    }

    @Override
    public final void render(Painter g) {
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

        Frame.drawBackground(g);
        Scenery.drawFrame(g);

        for (int i = 0; i <= GameCanvas.width; i+= 32) {
            g.drawTexture(LobbyScreen.background, i, GameCanvas.height - 62, 0);
        }
        Fonts.large.drawString(g, Strings.settingsTitle(), GameCanvas.width >> 1, 5, 2);

        int startY = GameCanvas.halfHeight - 60;
        // The markers show when the remainder is 3 to 9, so they are visible seven frames in ten.
        int selectionBlink = GameCanvas.frameCounter % 10;

        int labelX = GameCanvas.baseX - 50;
        int y = startY;
        if (selectionBlink > 2) {
            // Rows are 33 pixels apart, so with selectedRow 2 the markers sit 80 pixels below
            // startY.
            Fonts.small.drawString(g, "$", labelX - 15, y + 14 + selectedRow * 33, 0);
            Fonts.small.drawString(g, "#", labelX + 103, y + 14 + selectedRow * 33, 0);
        }
        Fonts.small.drawString(g, Strings.soundLabel() + ":", labelX, y, 0);

        // ten ticks per row, the first image below the current level
        y += Screen.itemHeight;
        for (int i = 0; i < 10; i++) {
            g.drawTexture(tickImages[i >= levels[0] ? 1
                                    : 0], i * 10 + labelX, y,
                    0);
        }
        y += 14;
        Fonts.small.drawString(g, Strings.vibrateLabel() + ":", labelX, y, 0);
        y += Screen.itemHeight;
        for (int i = 0; i < 10; i++) {
            g.drawTexture(tickImages[i >= levels[1] ? 1
                                    : 0], i * 10 + labelX, y,
                    0);
        }
        Fonts.small.drawString(g, Strings.graphicLabel() + ":", labelX, y + 13, 0);
        Fonts.small.drawString(g, labels[graphicLevel], GameCanvas.baseX,
                    y + 29, 2);
        Fonts.small.drawString(g, Strings.drawRgbLabel() + ":", labelX, y + 48, 0);
        Fonts.small.drawString(g, (drawRgb ? Strings.onLabel() : Strings.offLabel()),
                GameCanvas.baseX, y + 62, 2);


        super.render(g);
    }

    @Override
    public final void paint() {
        Scenery.moveClouds();
    }

    @Override
    public final void reset() {
        // Sound is stored in tens, so a stored 70 loads as level 7.
        levels[0] = GeoMath.loadFirstByte("sound") / 10;
        levels[1] = GeoMath.loadFirstByte("vibrate");
        // A -1 taken from GameScreen.mode is replaced by 1 so it can index labels.
        if (graphicLevel == -1) {
            graphicLevel = 1;
        }
        // A stored 0 means RGB drawing is on, matching the inverted value written in handleInput.
        drawRgb = GeoMath.loadFirstByte("drawRGB") == 0;

        super.reset();
    }

    @Override
    public final void handleInput() {
        boolean callOnChange;

        callOnChange = false;

        // Navigate selection: down
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            if (++this.selectedRow > 3) {
                this.selectedRow = 0;
            }
        }
        // Navigate selection: up
        else if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            if (--this.selectedRow < 0) {
                this.selectedRow = 3;
            }
        } 
        // Adjust value: left / decrease
        else if (GameCanvas.keyHit[4]) {
            GameCanvas.keyHit[4] = false;
            callOnChange = true;

            // Row 2 cycles the graphics level upward from 2 back to 0, row 3 toggles RGB, and rows
            // 0 and 1 step down and stop at 0.
            if (this.selectedRow == 2) {
                if (++this.graphicLevel > 2) {
                    this.graphicLevel = 0;
                }
            } else if (this.selectedRow == 3) {
                this.drawRgb = !this.drawRgb;
            } else if (--this.levels[selectedRow] < 0) {
                this.levels[selectedRow] = 0;
            }
        } 
        // Adjust value: right / increase
        else if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
            callOnChange = true;

            // Graphics level cycles downward from 0 back to 2, and the tick levels stop at 10.
            if (this.selectedRow == 2) {
                if (--this.graphicLevel < 0) {
                    this.graphicLevel = 2;
                }
            } else if (this.selectedRow == 3) {
                this.drawRgb = !this.drawRgb;
            } else if (++this.levels[this.selectedRow] > 10) {
                this.levels[this.selectedRow] = 10;
            }
        }

        // Each change is applied and saved at once, not when the screen closes.
        if (callOnChange) {
            switch (selectedRow) {
                case 0:
                    // Level 0 to 10 becomes 0 to 100 for the player, the level setter and storage.
                    SoundPlayer.setVolume(levels[0] * 10);
                    SoundLevel.setLevel(levels[0] * 10);
                    GeoMath.saveByte("sound", levels[0] * 10);
                    break;
                case 1:
                    GeoMath.saveByte("vibrate", levels[1]);
                    break;
                // Rows 2 and 3 share this path, so changing either saves both the graphics level
                // and the RGB flag. Mode 2 refreshes through Dispatcher, and other modes reapply
                // the terrain.
                default:
                    GeoMath.saveByte("graphic", GameScreen.mode = this.graphicLevel);
                    HoleEffect.pixelMode = this.drawRgb;
                    GeoMath.saveByte("drawRGB", !this.drawRgb ? 1 : 0);
                    if (GameScreen.mode != 2) {
                        GameScreen.terrain.apply();
                    } else {
                        Dispatcher.refresh();
                    }
                    break;
            }
            Screen.markChanged();
        }

        // Touch handling
        if (GameCanvas.touchReleased) {
            // Turns touch height into a row 33 pixels tall: a touch 80 pixels past itemHeight plus
            // 47 gives row 2.
            int touchIndex = GameCanvas.touchY - Screen.itemHeight - 14 - 33;
            touchIndex = touchIndex / 33;
            // only the four settings rows can be selected
            if (touchIndex >= 0 && touchIndex <= 3) {
                // The first tap only selects a row. Tapping the row that is already selected
                // changes its value.
                if (selectedRow != touchIndex) {
                    selectedRow = touchIndex;
                } else {
                    // Check left side touch (decrease)
                    if (GameCanvas.isTouchInside((GameCanvas.width / 2) - 100, 0, 100, GameCanvas.height)) {
                        // The key checks above have already run, so these flags take effect on a
                        // later call.
                        GameCanvas.keyHit[4] = true;
                    }
                    // Check right side touch (increase)
                    if (GameCanvas.isTouchInside(GameCanvas.width / 2, 0, 100, GameCanvas.height)) {
                        GameCanvas.keyHit[6] = true;
                    }
                }
            }
        }
        super.handleInput();
    }
}
