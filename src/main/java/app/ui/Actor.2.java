package app.ui;

import core.Display;
import graphics.Painter;
import app.monitor.Sprite;

public class Actor {

    public static boolean globalPause;
    public static int instanceCount;
    public static boolean drawOutline;
    private static int cachedX;
    private static Sprite altSpriteX;
    private static Sprite defaultSprite;
    public static int turnTimer;
    public static boolean gridVisible;
    public static short teamSize;
    private int pitchMin;
    private int pitchMax;
    private int hitPoints;
    private int frameTick;
    private int armor;
    private String expText;
    private int hitCount;
    public boolean active;
    private String expMessage;
    private int expTimer;
    private int floatTimer;
    public int effectId;
    public boolean swimming;
    public boolean canAnimate;
    public Sprite flashSprite;
    public int index;
    public boolean hiddenFromEnemies;
    public boolean locked;
    public String nameText;
    public boolean waiting;
    public boolean visible = true;
    public int frameInterval = 0;
    public int actionTimer = 5;
    private int defaultWeapon = 2;
    public byte state = 0;
    public int bannerLimit = 25;
    private boolean expShown = false;
    private boolean dropping = false;
    public byte direction = 1;
    public byte kind;
    public int weapon;
    public byte animId;
    private GlassTable owner;
    public GunModel gunModel;
    public boolean blockedAhead;
    public int posX;
    public int posY;
    public int maxHp;
    public int hp;
    public boolean autoFire;

    /**
     * Draws the actor only when visible. A `break draw` skips everything up to the active marker
     * and HUD, which are still drawn for any visible actor.
     */
    public void render(Painter painter) {
        if (visible) {
            byte slot = kind;
            draw: {
                // In intro mode only the active slot's actor is drawn in full. The others fall
                // through to the edge-marker check below.
                if (slot == GameScreen.activeSlot || !GameScreen.introMode) {
                    int x = this.posX;
                    int viewX = CameraController.viewX;
                    // Only actors within 75 pixels of the visible area are drawn in full
                    if (x > viewX - 75) {
                        // With 75 subtracted, the next test means posX < viewX + width + 75, so
                        // the margin is 75 pixels on both sides.
                        x -= 75;
                        if (x < viewX + Display.width) {
                            byte lobbyMode = LobbyScreen.mode;
                            if (lobbyMode == 7 && (state == 5 || hp == 0)) {
                                // In lobby mode 7, an actor in state 5 or with no hp draws nothing
                                // here, not even the edge marker.
                                break draw;
                            }
                            details: {
                                if (GameScreen.statusText.equals("") && hiddenFromEnemies) {
                                    byte ownSlot = kind;
                                    byte activeSlot = GameScreen.activeSlot;
                                    if (ownSlot != activeSlot
                                            && secondTeam != PlayerManager.players[activeSlot].secondTeam) {
                                        // Skips body, weapon, health bar and name, but the banner
                                        // and popups below are still drawn.
                                        break details;
                                    }
                                }
                                if (state != 5 && animId < 11 && canAnimate) {
                                    // The frame advances every second call and wraps after 3, so
                                    // one cycle takes 8 calls. For example, frame 2 reads the
                                    // 41x47 region at y = 94.
                                    if (++frameTick == 2) {
                                        frameTick = 0;
                                        if (++armor > 3) {
                                            armor = 0;
                                        }
                                    }
                                    painter.drawTextureRegion(defaultSprite, 0, armor * 47, 41, 47, 0, this.posX, this.posY, 33);
                                }
                                // State 8 always shows defaultWeapon rather than the selected one.
                                int currentWeapon = state == 8 ? defaultWeapon : weapon;
                                byte anim = animId;
                                if (anim != 15 && anim != 16 && anim != 17 && anim != 19 && anim != 21 && anim != 22 && anim != 23
                                        && anim != 24) {
                                    byte mode = LobbyScreen.mode;
                                    if (mode != 7 || mode == 7 && state != 5 && hp != 0) {
                                        GlassTable table = this.owner;
                                        if (table != null) {
                                            table.draw(painter, currentWeapon, actionTimer, this.posX, this.posY);
                                        } else {
                                            gunModel.draw(actionTimer, this.posX, this.posY, currentWeapon, 33, painter);
                                        }
                                        Sprite flash = this.flashSprite;
                                        if (flash != null && GameScreen.dragging) {
                                            // Places the flash 5 pixels left of the name, which is
                                            // centred on posX. That is why half the name's width
                                            // is subtracted.
                                            painter.drawTexture(flash, this.posX
                                                    - ((secondTeam ? Engine.secondTeamFont : Engine.firstTeamFont).stringWidth(nameText) >> 1) - 5,
                                                    this.posY - 37, 33);
                                        }
                                    }
                                    // cachedX and drawOutline are static, so renders of every
                                    // actor share this 10-call countdown.
                                    if (drawOutline && ++cachedX == 10) {
                                        cachedX = 0;
                                        drawOutline = false;
                                    }
                                    // Every 5th frame spawns an effect at a random point within 10
                                    // pixels horizontally and from 20 above to 2 below the actor.
                                    if (autoFire && Display.frameCount % 5 == 0) {
                                        new Effect(GeoMath.randomInt(this.posX - 10, this.posX + 10),
                                                GeoMath.randomInt(this.posY - 20, this.posY + 2), (byte) 10);
                                    }
                                    if (GameScreen.menu2.state == 0 && kind == GameScreen.activeSlot
                                            && Display.frameCount % 2 == 0 && ++hitPoints == 2) {
                                        hitPoints = 0;
                                    }
                                }
                                // Health bar
                                if (GameScreen.statusText.equals("")) {
                                    byte barAnim = animId;
                                    if (barAnim != 15 && state != 5 && hp > 0) {
                                        // Actors with anim 10 draw their bar 6 pixels higher.
                                        byte b = (byte) (barAnim == 10 ? 46 : 40);
                                        painter.setColorRgb(16777215);
                                        painter.fillRect(this.posX - 15, this.posY + 5 - b, 25, 4);
                                        int fill = bannerLimit;
                                        // The bar is 25 pixels wide and bannerLimit is its fill
                                        // width. Above 16 it is green, above 8 orange, otherwise
                                        // red. The colour is chosen before the clamp, which is
                                        // harmless because any value over 25 is already green.
                                        painter.setColorRgb(fill > 16 ? 65280 : fill > 8 ? 16744512 : 16711680);
                                        // The clamp is written back to the field, so it also
                                        // limits later frames.
                                        if (bannerLimit > 25) {
                                            bannerLimit = 25;
                                        }
                                        painter.fillRect(this.posX - 15, this.posY + 5 - b, bannerLimit, 4);
                                        painter.setColorRgb(0);
                                        painter.drawRect(this.posX - 15, this.posY + 5 - b, 25, 4);
                                        if (gridVisible) {
                                            Engine.hpFont.drawString(painter, "HP: " + hp + "/" + maxHp, this.posX, this.posY + 5 - b - 23, 2);
                                        }
                                    }
                                }
                                if (GameScreen.statusText.equals("") && !(this instanceof Monster)) {
                                    Engine font;
                                    if (PlayerManager.localSlot == kind) {
                                        // The local player's name blinks
                                        if (Display.frameCount % 10 > 5) {
                                            if (!secondTeam) {
                                                font = Engine.firstTeamFont;
                                            } else {
                                                font = Engine.secondTeamFont;
                                            }
                                            font.drawString(painter, nameText, this.posX, this.posY - 44, 2);
                                        }
                                    } else {
                                        if (!secondTeam) {
                                            font = Engine.firstTeamFont;
                                        } else {
                                            font = Engine.secondTeamFont;
                                        }
                                        font.drawString(painter, nameText, this.posX, this.posY - 44, 2);
                                    }
                                    byte b2 = (byte) (animId == 10 ? 35 : 27);
                                    LobbyScreen.drawIcon(painter, effectId, this.posX, this.posY - b2, 3);
                                }
                            }
                            // Runs even when the details above were skipped.
                            paintBanner(painter);
                            if (expShown) {
                                painter.setColorRgb(16711680);
                                Engine.popupFont.drawString(painter, expText, this.posX, this.posY - expTimer, 3);
                                // The text rises one pixel per render and is cleared after 200
                                // renders.
                                if (++expTimer > 200) {
                                    expShown = false;
                                    expText = "";
                                }
                            }
                            if (dropping) {
                                Engine.popupFont.drawString(painter, expMessage, this.posX, this.posY - floatTimer, 3);
                                painter.drawTexture(MapPanel.cupIcon, this.posX + 20, this.posY - floatTimer + 10, 3);
                                if (++floatTimer > 200) {
                                    // After 200 renders the float stops unless blockedAhead is
                                    // set. floatTimer keeps counting, so this check then repeats
                                    // every frame.
                                    dropping = blockedAhead;
                                    expMessage = "";
                                }
                            }
                            if (PlayerManager.isLocalTurn() && GameScreen.activeSlot == kind && state != 8 && !(this instanceof Monster)) {
                                painter.drawTexture(altSpriteX, this.posX + pitchMin, this.posY - pitchMax - 11, 3);
                            }
                            painter.setColorRgb(0);
                            // An on-screen actor never gets the edge marker.
                            break draw;
                        }
                    }
                }
                // Enemy outside the view: mark its direction at the screen edge
                if (slot != PlayerManager.localSlot
                        && PlayerManager.getLocalPlayer().secondTeam != secondTeam) {
                    int x = this.posX;
                    int y = this.posY - 12;
                    int viewX = CameraController.viewX;
                    // No marker is drawn when the actor is inside the view inset by 5 pixels on
                    // the left, 10 on the right, 20 at the top and 30 at the bottom.
                    if (x > viewX + 5 && x < viewX + Display.width - 10) {
                        int viewY = CameraController.viewY;
                        if (y > viewY + 20 && y < viewY + Display.height - 30) {
                            break draw;
                        }
                    }
                    // Clamps the marker into that same inset rectangle so it sits at the nearest
                    // edge.
                    int left = CameraController.viewX;
                    if (x < left + 5) {
                        x = left + 5;
                    } else if (x > left + Display.width - 10) {
                        x = CameraController.viewX + Display.width - 10;
                    }
                    int top = CameraController.viewY;
                    if (y < top + 20) {
                        y = top + 20;
                    } else if (y > top + Display.height - 30) {
                        y = CameraController.viewY + Display.height - 30;
                    }
                    painter.setColorRgb(16711680);
                    painter.fillRect(x, y, 2, 2);
                    // The 5x5 frame around the 2x2 dot blinks on 4 frames out of 10.
                    if (Display.frameCount % 10 > 5) {
                        painter.drawRect(x - 2, y - 2, 5, 5);
                    }
                }
            }
            if (active) {
                painter.drawTexture(Effect.markerSprite, this.posX, this.posY - 12, 3);
            }
            // The HUD is shown only for the local player's own actor, and only during the local
            // turn.
            if (PlayerManager.isLocalTurn() && PlayerManager.localSlot == kind) {
                drawHud(painter);
            }
        }
    }

}
