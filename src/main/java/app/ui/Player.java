package app.ui;

import graphics.Image;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class Player {
    public static Image introImage;
    public static Image walkImage;
    public static Image aimImage;
    public static Image shootImage;
    public static Image dieImage;
    public static Image handImage;
    public static Image footImage;
    public static Image leftArmImage;
    public static Image rightArmImage;
    public static Image bodyImage;
    public static Image bodyAltImage;
    public static Image headImage;
    public static Image headAltImage;
    public static Image headBackImage;
    public static Image moveDockImage;
    public static Image indicatorImage;
    public static Image numKeyImage;
    public static Image movePanelImage;
    private static Image powerBarImage;
    public static Image avatarImage;
    public static Image avatarAimImage;
    public static boolean shotActive;
    public static boolean shotStarted;
    public static short[] minAngles;
    public static int cursorY;
    public static int cursorX;
    public static boolean inputLocked;
    public static boolean redrawNeeded;
    private static int screenOffsetX;
    private static int screenOffsetY;
    private static int viewLeft;
    private static int viewTop;
    private static int viewWidth;
    private static int viewHeight;
    private static Image markerImage;
    private static Image shadowImage;
    public static Image iconImage;
    public static Image[] gunImages;
    private static Image defaultImage;
    public static int frameWidth;
    public static int frameHeight;
    public static boolean canAutoFire;
    public static boolean hintsEnabled;
    public static boolean effectsEnabled;
    public static short lastSelection;
    public static short speedLevel;
    private boolean aimLocked;
    public boolean turnEnded;
    public int targetAngle;
    public boolean myTurn;
    private int jumpHeight;
    private int jumpSpeed;
    private int jumpPhase;
    private int jumpTicks;
    private int idleTicks;
    private int blinkTicks;
    boolean pendingMove;
    public int score;
    private int damageTaken;
    public int botTimer;
    private int comboCount;
    public int baseLife;
    public int baseId;
    private int windOffset;
    public int panelY;
    public int turnsPlayed;
    private short[][] trailPointsX;
    private short[][] trailPointsY;
    public int level;
    private int skillTime;
    private int skillLevel;
    private int gender;
    private boolean touchedHazard;
    private String clanName;
    public boolean hasFired;
    private String title;
    private int shotPower;
    public boolean ready;
    private String statusText;
    private int rocketType;
    private int previousValue;
    private byte shotCount;
    public int experience;
    public byte teamColor;
    public boolean removed;
    public byte jumpCount;
    public boolean specialGunLanded;
    public boolean highlighted;
    public Image portraitImage;
    public int counter;
    public boolean boosted;
    public boolean jumpLocked;
    public boolean inView;
    public boolean selected;
    public boolean smashFall;
    private int tickCount;
    public String playerName;
    public boolean itemActive;
    public boolean waiting;
    private boolean weatherAffected;
    public boolean visible = true;
    public boolean aimUp = false;
    public boolean aimDown = false;
    public int moveCount = 0;
    public int moveStep = 0;
    public int activeItem = -1;
    public int x = 0;
    public int y = 0;
    public int z = 0;
    private boolean collided = false;
    public boolean imagesLoaded = false;
    public byte frameIndex = 0;
    public byte frameTimer = 0;
    public int angle = 0;
    private int moveTicks = 0;
    public int pose = 5;
    private int stepSize = 2;
    public byte state = 0;
    public int speed = 1;
    public boolean powerCharging = false;
    private boolean fallReported = false;
    public byte bulletType = 0;
    private int fallSpeed = 0;
    private int fallAcceleration = 1;
    public boolean skipTurn = false;
    private int strength = 100;
    public boolean leftGame = false;
    private byte selectedIndex = -1;
    public boolean shieldOn = false;
    public int stamina = 25;
    private boolean autoMove = false;
    private boolean waitingInput = false;
    private boolean drowned = false;
    public byte frameStep = 1;
    public int playerId;
    public byte slot;
    public boolean isLocal;
    public int direction;
    public byte gun;
    private Loadout loadout;
    public boolean canShoot;
    private int bulletId;
    public App gunAnimation;
    public boolean falling;
    public boolean moving;
    public boolean active;
    public int posX;
    public int posY;
    public int spawnX;
    public int spawnY;
    public int lastX;
    public int lastY;
    public int targetX;
    public int targetY;
    public short originX;
    public int[] history;
    public int maxHp;
    public int hp;
    public boolean tracking;

    static {
        canAutoFire = true;
        hintsEnabled = true;
        effectsEnabled = true;
        lastSelection = -1;
        speedLevel = 1;
        gunImages = new Image[25];
        defaultImage = Resources.baseImage;
        frameWidth = 30;
        frameHeight = 30;
        // Saved options; missing or unreadable data keeps the defaults above.
        try {
            // Fields are read in this fixed order: three booleans, then two shorts. A short or
            // unreadable record throws, is caught, and keeps the values already read, so a partial
            // record can mix saved and default options.
            byte[] data = Storage.read("V9Data");
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input = new DataInputStream(stream);
                canAutoFire = input.readBoolean();
                hintsEnabled = input.readBoolean();
                effectsEnabled = input.readBoolean();
                lastSelection = input.readShort();
                speedLevel = input.readShort();
                input.close();
                stream.close();
            }
        } catch (Exception ignored) {}
    }

    public Player(int playerId, byte slot, int posX, int posY, boolean isLocal, int direction, byte gun, Loadout loadout, int maxHp) {
        this.playerId = playerId;
        this.slot = slot;
        this.isLocal = isLocal;
        this.direction = direction;
        this.gun = gun;
        this.loadout = loadout;
        // The start angle is mirrored by facing. If minAngles[gun] is 30, facing 2 starts at 30
        // and any other facing starts at 150. minAngles must be filled before the first Player is
        // built.
        int startAngle;
        if (gun < 11) {
            short[] angles = Player.minAngles;
            if (direction != 2) {
                startAngle = 180 - angles[gun];
            } else {
                startAngle = angles[gun];
                // For facing 2, a negative minimum is raised to 0, so the start angle is never
                // below 0 on that side.
                if (startAngle < 0) {
                    startAngle = 0;
                }
            }
        } else {
            startAngle = 0;
        }
        angle = startAngle;
        // Only even slots may shoot, and no slot may in mode 5.
        canShoot = LobbyScreen.mode != 5 && slot % 2 == 0;
        // With no loadout, bulletId stays 0. A loadout that is present must have slots[0].
        if (loadout != null) {
            bulletId = loadout.slots[0].bulletId;
        }
        new StringBuffer("[co] ID BULLET = ").append(bulletId);
        byte gunType = this.gun;
        // Guns without an animation leave gunAnimation unset.
        pickAnimation: {
            App animation;
            if (gunType == 3) {
                animation = new App(gunImages[gunType], 30, 32);
            } else if (gunType == 6) {
                animation = new App(gunImages[gunType], 29, 24);
            } else if (gunType == 7) {
                animation = new App(gunImages[gunType], 32, 32);
            } else if (gunType == 11) {
                animation = new App(gunImages[gunType], 18, 19);
            } else if (gunType == 12) {
                animation = new App(gunImages[gunType], 30, 28);
            } else if (gunType == 14) {
                animation = new App(gunImages[gunType], 24, 30);
            } else if (gunType == 13) {
                animation = new App(gunImages[gunType], 15, 15);
            } else if (gunType == 15) {
                animation = new App(gunImages[gunType], 35, 40);
            } else if (gunType == 9) {
                animation = new App(gunImages[gunType], 24, 24);
            } else if (gunType == 10) {
                animation = new App(gunImages[gunType], 32, 32);
            } else {
                if (gunType == 16) {
                    break pickAnimation;
                }
                if (gunType == 18) {
                    animation = new App(gunImages[gunType], 21, 20);
                } else {
                    if (gunType == 17 || gunType == 19) {
                        break pickAnimation;
                    }
                    if (gunType == 21) {
                        gunAnimation = new App(gunImages[gunType], 12, 12);
                        break pickAnimation;
                    }
                    if (gunType == 20 || gunType == 22 || gunType == 23 || gunType == 24 || gunType == 25 || gunType == 26) {
                        break pickAnimation;
                    }
                    animation = new App(gunImages[gunType], 24, 24);
                }
            }
            gunAnimation = animation;
        }
        // A new player starts falling, so updateFall drops it onto solid ground before it acts.
        // Spawn, last and target positions all begin at the start position.
        falling = true;
        moving = false;
        active = true;
        this.posX = posX;
        this.posY = posY;
        spawnX = posX;
        spawnY = posY;
        lastX = posX;
        lastY = posY;
        targetX = posX;
        targetY = posY;
        originX = (short) posX;
        activeItem = -1;
        history = new int[8];
        this.maxHp = maxHp;
        hp = maxHp;
        tracking = false;
    }

    // Keeps the aim angle inside the range allowed for the gun and facing.
    private void clampAngle() {
        int dir = direction;
        if (dir == 0) {
            int current = angle;
            short min = minAngles[gun];
            if (current > 180 - min) {
                angle = 180 - min;
            }
            if (angle < 91) {
                angle = 91;
            }
        }
        if (dir == 2) {
            int current = angle;
            short min = minAngles[gun];
            if (current < min) {
                angle = min;
            }
            if (angle > 89) {
                angle = 89;
            }
        }
    }

    // Items 20, 22 and 23 override the normal aim range.
    private void clampAngleForItem() {
        if (itemActive) {
            if (direction == 0) {
                int item = this.activeItem;
                if (item == 20) {
                    if (angle > 225) {
                        angle = 225;
                    }
                    if (angle < 180) {
                        angle = 180;
                    }
                } else if (item == 22) {
                    if (angle != 91) {
                        angle = 91;
                        pose = 3;
                    }
                } else if (item == 23) {
                    angle = -269;
                } else {
                    clampAngle();
                }
            }
            // Facing 0 has been handled completely above, so it returns here.
            if (direction != 2) {
                return;
            }
            int item = this.activeItem;
            if (item == 20) {
                if (angle > 0) {
                    angle = 0;
                }
                if (angle < -45) {
                    angle = -45;
                }
                return;
            }
            if (item == 22) {
                if (angle != 89) {
                    angle = 89;
                    pose = 3;
                }
                return;
            }
            if (item == 23) {
                angle = -89;
                return;
            }
        }
        clampAngle();
    }

    private void updateFall() {
        // Removed or departed players stop falling right away, except dead ones without gun 25 or
        // 26, which keep falling below. With gun 25 or 26, a dead player explodes and is hidden
        // instead.
        if (removed || leftGame) {
            byte gunType = gun;
            if (gunType == 25 || gunType == 26) {
                falling = false;
                myTurn = false;
                if (state == 5) {
                    new Explosion(posX, posY, (byte) 1);
                    this.visible = false;
                }
                return;
            }
            if (state != 5) {
                falling = false;
                myTurn = false;
                return;
            }
        }
        // A player more than 200 pixels below the map height counts as fallen off. That ends the
        // turn, and the fall is reported to the HUD only once, and only for the active slot while
        // alive.
        if (posY > Dispatcher.mapHeight + 200) {
            // Fell off the bottom of the map.
            Player.shotActive = false;
            if (myTurn) {
                turnEnded = true;
                myTurn = false;
                if (state != 5 && Sprite.activeSlot == slot && !fallReported) {
                    Hud.getInstance()
                            .markFall((short) posX, (short) posY);
                    fallReported = true;
                }
                falling = false;
                if (Sprite.noticePending) {
                    Hud.getInstance()
                            .showNotice((byte) 1);
                    Sprite.noticePending = false;
                }
            }
            // lastY and the moved position both take the final posY. State 1 skips moveTo.
            int landedY = lastY = posY;
            if (state != 1) {
                moveTo(posX, landedY);
            }
        } else {
            // Speed grows by fallAcceleration on every call. The loop tests steps + 1 pixels, so a
            // speed of 3 moves up to 4 pixels, and it stops on the first solid pixel.
            int steps = Math.abs(fallSpeed += fallAcceleration);
            for (int i = 0; i <= steps; i++) {
                Sprite session = Sprite.instance;
                if (Dispatcher.isSolid(posX, posY)) {
                    fallSpeed = 0;
                    falling = false;
                    if (myTurn) {
                        turnEnded = true;
                        myTurn = false;
                        // The gun checked is the current turn's gun, not this player's.
                        if (TurnManager.current().gun == 15) {
                            specialGunLanded = true;
                        }
                    }
                    int landedY = lastY = posY;
                    if (state != 1) {
                        moveTo(posX, landedY);
                    }
                    byte playerSlot = slot;
                    // Only the local active slot, outside a replay and with item 23, announces
                    // where it landed.
                    if (playerSlot == Sprite.activeSlot && state != 1 && !GameFlags.replaying && active && activeItem == 23) {
                        TurnManager.notifyLanded(playerSlot, (short) posX, (short) posY);
                    }
                    // Landing returns early, so the hazard check below runs only while still
                    // falling or after leaving the map.
                    return;
                }
                posY++;
            }
        }
        // touchedHazard is only ever set here, once, while hazards are on and the position is
        // terrain type 2.
        if (Dispatcher.hazardsOn && !touchedHazard && Dispatcher.isTerrainType(posX, posY, (byte) 2)) {
            touchedHazard = true;
        }
    }

    private void fire() {
        powerCharging = false;
        byte count = 1;
        shotActive = true;
        hasFired = true;
        shotCount = 1;
        shotStarted = true;
        new StringBuffer("[co] GUN= ").append(gun);
        byte type = GunTable.bulletTypeOf(gun);
        // bulletType keeps the gun's base type. An item's override goes only to launchShot.
        bulletType = type;
        int item = this.activeItem;
        // The active item may replace the bullet type or double the shot count.
        chooseShot: {
            if (item != 1) {
                if (item != 2) {
                    if (item == 11) {
                        type = 16;
                    } else {
                        itemSwitch: switch (item) {
                            case 6:
                                type = 6;
                                break chooseShot;
                            case 7:
                                type = 7;
                                break chooseShot;
                            case 8:
                                type = 4;
                                break chooseShot;
                            case 9:
                                type = 8;
                                break chooseShot;
                            default:
                                switch (item) {
                                    case 16:
                                        type = 14;
                                        break;
                                    case 17:
                                        type = 13;
                                        break;
                                    case 18:
                                        type = 22;
                                        break;
                                    case 19:
                                        type = 26;
                                        break;
                                    case 20:
                                        type = 25;
                                        break;
                                    case 21:
                                        type = 23;
                                        break;
                                    case 22:
                                        type = 28;
                                        break;
                                    case 23:
                                        type = 30;
                                        break;
                                    case 24:
                                        type = 50;
                                        break;
                                    case 25:
                                        type = 51;
                                        break;
                                    case 26:
                                        type = 52;
                                        break;
                                    case 27:
                                        type = 53;
                                        break;
                                    case 28:
                                        type = 54;
                                        break;
                                    case 29:
                                        type = 55;
                                        break;
                                    case 30:
                                        type = 56;
                                        break;
                                    case 31:
                                        type = 57;
                                        break;
                                    default:
                                        break itemSwitch;
                                }
                                break chooseShot;
                        }
                        // Only item 11 and unlisted items reach this point, and shotCount is still
                        // 1 here.
                        count = shotCount;
                    }
                } else {
                    shotCount <<= 1;
                    count = shotCount;
                }
            } else {
                type = 5;
            }
        }
        launchShot(type, count);
    }

    private void die() {
        // State 5 is what the fall code and the other checks treat as dead.
        state = 5;
        hp = 0;
        pose = 7;
        if (boosted) {
            boosted = false;
        }
        if (jumpLocked) {
            jumpLocked = false;
        }
        // A removed player with gun 21 or 17 returns here without notifying GameEngine.lock. Any
        // other removed player is set falling, so the dead body keeps dropping in updateFall.
        if (removed) {
            byte gunType = gun;
            if (gunType == 21) {
                return;
            }
            if (gunType == 17) {
                return;
            }
            falling = true;
        }
        // The monitor must be held to call notify. This wakes one thread waiting on
        // GameEngine.lock.
        synchronized (GameEngine.lock) {
            GameEngine.lock.notify();
        }
    }
}
