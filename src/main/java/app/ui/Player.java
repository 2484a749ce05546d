/*
 * Models one actor in a turn-based shooting match, together with the sprites and options that all
 * actors share. Each frame, update() advances the state timers and the stun and death counters,
 * drives remote walking and runs falling through updateFall(). updateInput() turns held keys into
 * aim rotation (accelerate or decelerate, then clampAim and pickFrame), into walking through
 * step(), and into a one- or two-stage power charge that chooseFrame() and launchShot() send as a
 * fire packet. render() draws the body, health bar, name, rising texts and off-screen markers. On
 * the local turn, drawHud() previews the shot with drawTrajectory(). Server-driven calls such as
 * configureMove, updateHp, setTarget with move, startAction with updateCarry, and useItem write
 * their results into the same fields, which the state byte, blockedAhead and the static paused
 * flag then gate.
 */
package app.ui;

import app.input.Input;
import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import timing.FrameCounter;

/**
 * 玩家实体类
 */
// A game actor: walking, charging and firing, being carried, floating texts and effects.
public class Player {
    public static Sprite introImage;
    public static Sprite walkImage;
    public static Sprite aimImage;
    public static Sprite shootImage;
    public static Sprite dieImage;
    public static Sprite handImage;
    public static Sprite footImage;
    public static Sprite leftArmImage;
    public static Sprite rightArmImage;
    public static Sprite bodyImage;
    public static Sprite bodyAltImage;
    public static Sprite headImage;
    public static Sprite headAltImage;
    public static Sprite headBackImage;
    public static Sprite moveDockImage;
    public static Sprite indicatorImage;
    public static Sprite numKeyImage;
    public static Sprite movePanelImage;
    private static Sprite powerBarImage;
    public static Sprite avatarImage;
    public static Sprite avatarAimImage;
    /**
     * chooseFrame sets this when a shot is launched, and updateFall clears it when any actor drops
     * more than 200 pixels below the map.
     */
    public static boolean shotActive;
    /**
     * chooseFrame sets this at every launch.
     */
    public static boolean shotStarted;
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
    private static Sprite markerImage;
    private static Sprite shadowImage;
    public static Sprite iconImage;
    public static Sprite[] gunImages;
    private static Sprite defaultImage;
    public static int frameWidth;
    public static int frameHeight;
    private boolean aimLocked;
    /**
     * updateFall sets turnEnded and clears myTurn when this actor lands, or drops off the map,
     * during its turn.
     */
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
    /**
     * Shot multiplier sent with the fire packet. chooseFrame resets it to 1, and item 2 doubles it
     * to 2.
     */
    private byte shotCount;
    public int experience;
    public byte teamColor;
    public boolean removed;
    public byte jumpCount;
    /**
     * Set when an actor lands during its turn while the local player holds gun 15.
     */
    public boolean specialGunLanded;
    public boolean highlighted;
    public Sprite portraitImage;
    public int counter;
    public boolean boosted;
    public boolean jumpLocked;
    public boolean inView;
    public boolean selected;
    public boolean smashFall;
    private int tickCount;
    public String playerName;
    public boolean waiting;
    private boolean weatherAffected;
    public boolean visible = true;
    public boolean aimUp = false;
    public boolean aimDown = false;
    public int moveCount = 0;
    public int moveStep = 0;
    public int x = 0;
    public int y = 0;
    public int z = 0;
    private boolean collided = false;
    public boolean imagesLoaded = false;
    public byte frameIndex = 0;
    public byte frameTimer = 0;
    private int moveTicks = 0;
    private int stepSize = 2;
    /** 角色状态 */
    public byte state = 0;
    public boolean powerCharging = false;
    /**
     * Limits the off-map position report to a single packet for this actor.
     */
    private boolean fallReported = false;
    /**
     * Holds the gun's own kind from Bullet.kindOfGun. An item override picked in chooseFrame is
     * sent with the shot but is not stored here.
     */
    public byte bulletType = 0;
    /**
     * Grows by fallAcceleration on each falling frame and resets to 0 on landing, so with an
     * acceleration of 1 a fall gains one pixel per frame.
     */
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
    public boolean isLocal;
    /**
     * When set, render draws the body through it instead of through gunModel, and the constructor
     * reads bulletId from its first slot.
     */
    private ItemRenderer loadout;
    public boolean secondTeam;
    /**
     * Item id of the loadout's first slot. configureMove passes it to initLevel.
     */
    private int bulletId;
    public boolean moving;
    public boolean active;
    // ===== 位置相关 =====
    public int posX;
    public int posY;
    public int spawnX;
    public int spawnY;
    /**
     * Target position for remote walking: update() steps toward lastX and snaps posY to lastY once
     * x matches. updateFall, step and updateCarry also store the landed, climbed or carried y in
     * lastY.
     */
    public int lastX;
    public int lastY;
    public int targetX;
    public int targetY;
    /**
     * Set from the spawn x in the constructor and from the server in configureMove.
     */
    public short originX;
    public int[] history;
    public int maxHp;
    public int hp;
    public boolean tracking;

    public static boolean paused;
    /** 速度系数 */
    public static int speedScale;
    /**
     * Charge count for the second stage (dirY) of a two-stage shot. It is also the frame number
     * that drawTrajectory highlights and where modes 6 and 8 branch.
     */
    public static int currentLevel;
    public static boolean hpTextVisible;
    public static boolean aimGuideVisible;
    public static boolean loudspeakerEnabled;
    /**
     * Frame cap for drawTrajectory, where -1 means no cap. saveData stores it with the other
     * options.
     */
    public static short frameLimit;
    /**
     * Interval between frame labels on the trajectory. It must not be 0, because drawTrajectory
     * computes frame % frameLabelStep.
     */
    public static short frameLabelStep;

    public int index;
    public boolean aiming;
    public boolean attacking2;
    public int countdown = 0;
    /**
     * Item in use, or -1 for none. useItem sets it on the wild path, and chooseFrame, clampAim and
     * drawHud branch on it.
     */
    public int currentAction = -1;
    /** 朝向角度 */
    public int heading = 0;
    /**
     * Gun type. It picks gunModel in the constructor, indexes minAngles when below 11, and selects
     * the aim preview in drawHud.
     */
    public byte animId;

  public static Sprite body;
  public static Sprite flagSprite;
  public static Sprite bombSprite;
  public static Sprite shieldSprite;
  public static Sprite shipSprite;

  public static Sprite craneSheet;

  // ---- Shared bug sprites ----
  private static Sprite bugGun;
  public static Sprite bugBody;
  public static Sprite bugLeg;
  private static int bobPhase;
  private static int animTick;
  private static int ballisticOffset;
  private static int cachedFrame;
  private static int bobOffset;
  private static Sprite bugHead;
  public static Sprite leg;
  /**
   * Has 27 slots, but the static block loads only indices 0 to 14. drawItem falls back to this
   * array for item types without their own art.
   */
  public static Sprite[] sprites;
  private boolean avoidingWall;
  public boolean alive;
  public boolean loaded;

  public boolean active2 = true;
  public boolean launching = false;

  /**
   * Counts steps taken while not blocked. step refuses to move once the count is above 60, and a
   * wall bump takes the step back off the count.
   */
  public int climbs = 0;
  /**
   * launchShot copies dirX here and dirY into lastX2, so the charge outlives updateInput zeroing
   * the counters.
   */
  public int pitchAngle = 0;
  public int lastX2 = 0;

  public int height = 0;

  /**
   * Power charge counters: dirX counts the first stage and dirY the second, and updateInput and
   * useItem reset them. Both are bytes, so a speedScale or currentLevel above 127 is never
   * reached; the counter wraps negative first.
   */
  public byte dirX = 0;
  public byte dirY = 0;
  /**
   * Rotation step in degrees. Releasing the rotate keys sets it to 1, and each held frame adds it
   * to heading and then grows it by 2 until it reaches 15. The turns per frame are therefore 1, 3,
   * 5 ... 13, then 15. Its initial 0 means the very first held frame turns nothing.
   */
  private int acceleration = 0;

  public boolean targetAcquired;

    public static boolean globalPause;
    public static int instanceCount;
    public static boolean drawOutline;
    private static int outlineTicks;
    private static Sprite turnSprite;
    private static Sprite armorSprite;
    public static int turnTimer;
    public static short teamSize;
    /**
     * End point of the aim vector. update() recomputes it as speedScale * cos and sin of heading
     * >> 10, and render offsets the turn marker by it.
     */
    private int pitchMin;
    private int pitchMax;
    private int hitPoints;
    /**
     * Armor ring animation: frameTick counts renders, and every second one advances armorFrame
     * through 0 to 3, each frame a 47-pixel row.
     */
    private int frameTick;
    private int armorFrame;
    private String expText;
    private int hitCount;
    private String expMessage;
    /**
     * Starts at 30 and rises by one each render, so the exp text is drawn from 30 to 200 pixels
     * above the actor, 171 renders in all.
     */
    private int expTimer;
    private int floatTimer;
    public int effectId;
    public boolean swimming;
    public boolean canAnimate;
    public Sprite flashSprite;
    public boolean hiddenFromEnemies;
    public boolean locked;
    public String nameText;
    public int frameInterval = 0;
    /** 当前动作帧 */
    public int actionTimer = 5;
    /**
     * Direction passed to the body drawing while stunned (state 8), in place of facing.
     */
    private int defaultWeapon = 2;
    /**
     * Fill width of the 25-pixel health bar. updateHp sets it from the server, and render caps it
     * at 25.
     */
    public int hpBarFill = 25;
    private boolean expShown = false;
    private boolean dropping = false;
    /**
     * Slot index. It is compared with GameScreen.activeSlot and PlayerManager.localSlot, used as
     * an index into PlayerManager.players, and its parity sets the team.
     */
    public byte kind;
    public int weapon;
    public RotatingSprite gunModel;
    /**
     * Works as an airborne flag. While it is true, update() runs updateFall every frame, and
     * updateInput ignores the rotate keys, the walk keys and the fire press. step sets it before
     * probing for ground; landing or finding ground clears it.
     */
    public boolean blockedAhead;
    public boolean autoFire;

    public static boolean drawShadow;
    private boolean acted;
    public boolean arrived;
    public boolean walking;
    /**
     * fireDelay and fireCounter hold the destination of move(). reloadTimer and recoilOffset hold
     * the start position that setTarget saved and that move() restores after wrapping past the
     * right edge.
     */
    private int fireDelay;
    private int fireCounter;
    private int reloadTimer;
    private int recoilOffset;
    /**
     * The last per-call step of move(): x goes into offsetX and y into burstCount.
     */
    private int offsetX;
    private int burstCount;
    boolean hasTarget;
    /**
     * After move() arrives, this is the first solid row at or below the destination, or
     * BattleMap.height when that column has no solid cell.
     */
    public int scanY;
    /**
     * Shared frame counter for the walk animation in step, the state 7 cycle and the stun length
     * in update. Each of these uses resets it.
     */
    private int stateTicks;
    /**
     * Damage or heal text set by updateHp and shown by paintBanner.
     */
    private String bannerText;
    private int bannerTimer;
    public boolean frozen;
    public byte ammoType;
    public boolean fullAmmo;
    /**
     * Makes step move 2 pixels instead of speed.
     */
    public boolean fastMove;
    public boolean canFire;
    /**
     * Carry phases used by updateCarry: acted while descending to the carried actor, and carrying
     * while lifting it.
     */
    private boolean carrying;
    public boolean flipped = false;
    public int frameTime = 0;
    public int spriteOffset = 0;
    /**
     * Two-stage charge flags: halted marks a shot whose charge has a second stage, and scoped
     * marks that the first stage (dirX) has ended and dirY is counting.
     */
    private boolean scoped = false;
    public boolean halted = false;
    /**
     * setTarget sets this to 1 when moving right and 0 when moving left. It is 3 while carrying,
     * and configureMove can set it to a CranePose outcome from 0 to 3.
     */
    public int level = 1;
    public byte bulletKind = 0;
    public boolean attacked = false;
    private byte attackKind = -1;
    /**
     * True from setTarget until move() reaches the destination.
     */
    public boolean dropped = false;
    private boolean bannerShown = false;
    private boolean floatShown = false;
    /**
     * Pixels per walking step, unless fastMove forces 2.
     */
    public byte speed = 1;
    /**
     * When set, updateInput ignores input outside demo mode, step stops counting climbs, and a
     * wall hit at x equal to lastX snaps y to lastY.
     */
    public boolean blocked;
    /** 朝向：0 或 2 */
    public int facing;
    private int timer;
    public boolean hasDualHit;
    /**
     * Height at which updateCarry stops lifting. startAction records the actor's y here.
     */
    public int minY;
    public int pointerX;
    public int pointerY;
    /**
     * Last x reported to the server. updateInput sends a position only when walking stops at a
     * different x.
     */
    public short packedX;
    /**
     * useItem writes -1 into a used slot, except in mode 7.
     */
    public int[] itemSlots;

	public int originY;
	public int targetIndex;
	/**
	 * Bomb path arrays kept from a desc 43 move. A later desc 47 move reads entry [2][3] of each.
	 */
	private short[][] collisionGrid;
	private short[][] hitMapAlt;
	public boolean attacking;
	public boolean dead;
	public boolean attackable;
	public boolean striking;
	public boolean flinched = false;
	public int fireMap;
	public byte playerSide = 1;
	public boolean crit;
	
	public int prevX;

    public static boolean globalFlag;
    public static short globalValue;

    // ===== 状态标志 =====
    public boolean remote;

    // ===== 状态机 =====

    public boolean blinded = false;
    private int stateTimeout = 2;
    /** 各动作的角度限制表 */
    public static short[] minAngles;
    public int moveTimer;
    /**
     * Counts swimming frames; swimming ends at 20.
     */
    private int killCount;

    public int moveSpeed;
    public int pathIndex;
    /**
     * While the actor is dead, this counts down each frame. At 0 it queues an event and restarts
     * from 100, so the event repeats every 101 frames.
     */
    private int armor = 100;
    /**
     * Moves up toward ammoType by 2 per frame during the local turn and is clamped to it. From 0
     * toward 5 it goes 2, 4, then 5.
     */
    public byte grenadeType;
    // Boss state that Monster reaches through super.
    public int shotsFired;
    public int stepLimit;
    public int stepDirection;
    public boolean hitGround;
    public boolean thrusting;
    // Cleared for bosses by PlayerManager.spawnBosses.
    public boolean playable = true;

    static {
        hpTextVisible = true;
        aimGuideVisible = true;
        loudspeakerEnabled = true;
        frameLimit = -1;
        frameLabelStep = 1;
        // The full power of a charge and of its second stage, until "Lực bắn" sets them.
        speedScale = currentLevel = 30;
        // Has 25 gun slots; the next static block fills entries 0 to 15, 18 and 21.
        gunImages = new Sprite[25];
        defaultImage = Resources.baseImage;
        frameWidth = 30;
        frameHeight = 30;
        // Saved options; missing or unreadable data keeps the defaults above.
        try {
            // Reads in the same order saveData writes: three booleans, then two shorts. Reading
            // stops at the first failed read, so fields read before it keep their new values. For
            // example, data holding only the booleans updates those three and leaves frameLimit at
            // -1 and frameLabelStep at 1.
            byte[] data = GeoMath.loadBytes("V9Data");
            if (data != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input = new DataInputStream(stream);
                hpTextVisible = input.readBoolean();
                aimGuideVisible = input.readBoolean();
                loudspeakerEnabled = input.readBoolean();
                frameLimit = input.readShort();
                frameLabelStep = input.readShort();
                input.close();
                stream.close();
            }
        } catch (Exception ignored) {}
    }

    // The shared unit images; guns 16, 17, 19, 20 and 22 to 26 have no gun model.
    static {
        sprites = new Sprite[27];
        // All loads share one try, so a failing image leaves itself and every image after it in
        // this order null.
        try {
            // Items 0 to 14 and guns 0 to 15, 18 and 21 are loaded from numbered files in one pass
            // of 22.
            for (int i = 0; i < 22; ++i) {
                if (i < 15) {
                    sprites[i] = Sprite.load("/unit/item" + i + ".png");
                }
                if (i < 16 || i == 18 || i == 21) {
                    gunImages[i] = Sprite.load("/unit/gun" + i + ".png");
                }
            }
            armorSprite = Sprite.load("/unit/armor.png");
            turnSprite = Sprite.load("/unit/turn.png");
            flagSprite = Sprite.load("/unit/flag.png");
            bombSprite = Sprite.load("/unit/bomb.png");
            shieldSprite = Sprite.load("/unit/shield.png");
            shipSprite = Sprite.load("/unit/ship.png");
            craneSheet = Sprite.load("/unit/crane.png");
            bugGun = Sprite.load("/unit/bugGun.png");
            bugBody = Sprite.load("/unit/bugBody.png");
            bugLeg = Sprite.load("/unit/bugLeg.png");
            bugHead = Sprite.load("/unit/bugHead.png");
            leg = Sprite.load("/unit/leg.png");
            body = Sprite.load("/unit/body.png");
        } catch (Exception e) {
        }
    }

    /**
     * Builds an actor at a spawn point. For guns below 11 the starting aim comes from minAngles:
     * facing 2 takes the minimum clamped at 0, and any other facing takes 180 minus it, so a
     * minimum of 20 gives 20 or 160. Guns 11 and up start at 0. The team, bulletId and gunModel
     * are set next, then every position field starts at the spawn point and hp at maxHp.
     */
    public Player(int playerId, byte slot, int posX, int posY, boolean remote, int direction, byte gun, ItemRenderer loadout, int maxHp) {
        this.playerId = playerId;
        this.kind = slot;
        this.remote = remote;
        this.facing = direction;
        this.animId = gun;
        this.loadout = loadout;
        int startAngle;
        if (gun < 11) {
            short[] angles = Player.minAngles;
            if (direction != 2) {
                startAngle = 180 - angles[gun];
            } else {
                startAngle = angles[gun];
                if (startAngle < 0) {
                    startAngle = 0;
                }
            }
        } else {
            startAngle = 0;
        }
        heading = startAngle;
        // Even slots form one team and odd slots the other; in mode 5 all share one team.
        secondTeam = LobbyScreen.mode != 5 && slot % 2 == 0;
        if (loadout != null) {
            // Assumes the loadout has a first slot.
            bulletId = loadout.slots[0].itemId;
        }
        byte gunType = this.animId;
        // Guns without an animation leave gunModel unset.
        pickAnimation: {
            RotatingSprite animation;
            if (gunType == 3) {
                animation = new RotatingSprite(gunImages[gunType], 30, 32);
            } else if (gunType == 6) {
                animation = new RotatingSprite(gunImages[gunType], 29, 24);
            } else if (gunType == 7) {
                animation = new RotatingSprite(gunImages[gunType], 32, 32);
            } else if (gunType == 11) {
                animation = new RotatingSprite(gunImages[gunType], 18, 19);
            } else if (gunType == 12) {
                animation = new RotatingSprite(gunImages[gunType], 30, 28);
            } else if (gunType == 14) {
                animation = new RotatingSprite(gunImages[gunType], 24, 30);
            } else if (gunType == 13) {
                animation = new RotatingSprite(gunImages[gunType], 15, 15);
            } else if (gunType == 15) {
                animation = new RotatingSprite(gunImages[gunType], 35, 40);
            } else if (gunType == 9) {
                animation = new RotatingSprite(gunImages[gunType], 24, 24);
            } else if (gunType == 10) {
                animation = new RotatingSprite(gunImages[gunType], 32, 32);
            } else {
                if (gunType == 16) {
                    break pickAnimation;
                }
                if (gunType == 18) {
                    animation = new RotatingSprite(gunImages[gunType], 21, 20);
                } else {
                    if (gunType == 17 || gunType == 19) {
                        break pickAnimation;
                    }
                    if (gunType == 21) {
                        gunModel = new RotatingSprite(gunImages[gunType], 12, 12);
                        break pickAnimation;
                    }
                    if (gunType == 20 || gunType == 22 || gunType == 23 || gunType == 24 || gunType == 25 || gunType == 26) {
                        break pickAnimation;
                    }
                    // The remaining gun types, including 0, 1, 2, 4, 5 and 8, use a 24 by 24
                    // frame.
                    animation = new RotatingSprite(gunImages[gunType], 24, 24);
                }
            }
            gunModel = animation;
        }
        // The actor starts airborne, so update() drops it onto the ground through updateFall
        // before any input is accepted.
        blockedAhead = true;
        moving = false;
        active = true;
        this.posX = posX;
        this.posY = posY;
        pointerX = posX;
        pointerY = posY;
        lastX = posX;
        lastY = posY;
        targetX = posX;
        targetY = posY;
        originX = (short) posX;
        currentAction = -1;
        history = new int[8];
        this.maxHp = maxHp;
        hp = maxHp;
        tracking = false;
    }

    // Keeps the aim angle inside the range allowed for the gun and facing.
    private void clampAngle() {
        // Left-facing aim is held between 91 and 180 minus the minimum, and right-facing aim
        // between the minimum and 89. With a minimum of 20 these ranges are 91 to 160 and 20 to
        // 89. Facings other than 0 and 2 are left unchanged.
        int dir = facing;
        if (dir == 0) {
            int current = heading;
            short min = minAngles[animId];
            if (current > 180 - min) {
                heading = 180 - min;
            }
            if (heading < 91) {
                heading = 91;
            }
        }
        if (dir == 2) {
            int current = heading;
            short min = minAngles[animId];
            if (current < min) {
                heading = min;
            }
            if (heading > 89) {
                heading = 89;
            }
        }
    }

    // Items 20, 22 and 23 override the normal aim range.
    private void clampAim() {
        // Facing left, item 20 allows 180 to 225, item 22 pins 91 and item 23 pins 269. Facing
        // right, item 20 allows -45 to 0, item 22 pins 89 and item 23 pins -89. Pinning for item
        // 22 also sets actionTimer 3 when the angle changes. Any other item, and any actor not
        // aiming, gets clampAngle.
        if (aiming) {
            if (facing == 0) {
                int item = this.currentAction;
                if (item == 20) {
                    if (heading > 225) {
                        heading = 225;
                    }
                    if (heading < 180) {
                        heading = 180;
                    }
                } else if (item == 22) {
                    if (heading != 91) {
                        heading = 91;
                        actionTimer = 3;
                    }
                } else if (item == 23) {
                    heading = 269;
                } else {
                    clampAngle();
                }
            }
            // A left-facing actor is finished at this point; only the right-facing item cases
            // continue.
            if (facing != 2) {
                return;
            }
            int item = this.currentAction;
            if (item == 20) {
                if (heading > 0) {
                    heading = 0;
                }
                if (heading < -45) {
                    heading = -45;
                }
                return;
            }
            if (item == 22) {
                if (heading != 89) {
                    heading = 89;
                    actionTimer = 3;
                }
                return;
            }
            if (item == 23) {
                heading = -89;
                return;
            }
        }
        clampAngle();
    }

    /**
     * Moves an airborne actor down until it lands or falls off the map, ending its turn in either
     * case. Each call adds fallAcceleration to fallSpeed and tests up to fallSpeed + 1 rows, one
     * at a time, stopping at the first solid one. With the initial acceleration of 1, the first
     * call covers up to 2 pixels and the third up to 4.
     */
    private void updateFall() {
        // A removed or departed actor that is still alive stops falling at once. Guns 25 and 26
        // stop even when dead, and a dead one leaves an effect and disappears. Other dead actors
        // keep falling.
        if (removed || leftGame) {
            byte gunType = animId;
            if (gunType == 25 || gunType == 26) {
                blockedAhead = false;
                myTurn = false;
                if (state == 5) {
                    new Effect(posX, posY, (byte) 1);
                    this.visible = false;
                }
                return;
            }
            if (state != 5) {
                blockedAhead = false;
                myTurn = false;
                return;
            }
        }
        // Only an actor on its turn has blockedAhead cleared here, so an off-map actor that is not
        // on turn repeats this branch each frame.
        if (posY > BattleMap.height + 200) {
            // Fell off the bottom of the map.
            Player.shotActive = false;
            if (myTurn) {
                turnEnded = true;
                myTurn = false;
                // Only the active slot's actor, still alive, reports where it left the map, and
                // fallReported keeps that to one report.
                if (state != 5 && GameScreen.activeSlot == kind && !fallReported) {
                    PacketSender.getInstance()
                            .sendPosition((short) posX, (short) posY);
                    fallReported = true;
                }
                blockedAhead = false;
                // A pending notice is answered with a skip packet and then cleared.
                if (GameScreen.noticePending) {
                    PacketSender.getInstance()
                            .sendSkip((byte) 1);
                    GameScreen.noticePending = false;
                }
            }
            // lastY and the moved position both take the final posY. State 1 skips setPosition.
            int landedY = lastY = posY;
            if (state != 1) {
                setPosition(posX, landedY);
            }
        } else {
            int steps = Math.abs(fallSpeed += fallAcceleration);
            for (int i = 0; i <= steps; i++) {
                GameScreen session = GameScreen.current;
                if (BattleMap.isSolid(posX, posY)) {
                    fallSpeed = 0;
                    blockedAhead = false;
                    if (myTurn) {
                        turnEnded = true;
                        myTurn = false;
                        if (PlayerManager.getLocalPlayer().animId == 15) {
                            specialGunLanded = true;
                        }
                    }
                    int landedY = lastY = posY;
                    if (state != 1) {
                        setPosition(posX, landedY);
                    }
                    byte playerSlot = kind;
                    // The landing position is sent only for the active slot's actor, and only when
                    // it is active and not walking, outside demo mode, and while item 23 is in
                    // use.
                    if (playerSlot == GameScreen.activeSlot && state != 1 && !GameScreen.demoMode && active && currentAction == 23) {
                        PacketSender.getInstance().sendPosition((short) posX, (short) posY);
                    }
                    return;
                }
                posY++;
            }
        }
        // Landing returns early, so this hazard check runs only while the actor is still in the
        // air or below the map.
        if (BattleMap.hazardsOn && !touchedHazard && BattleMap.isTerrainType(posX, posY, (byte) 2)) {
            touchedHazard = true;
        }
    }

    /**
     * Releases the charged shot. It sets the launch flags, takes the gun's bullet kind and lets
     * the active item replace it, then passes the kind and a count to launchShot. Item 1 gives
     * kind 5, and items 6 to 9, 11 and 16 to 31 map to fixed kinds. Item 2 keeps the gun's kind
     * but doubles shotCount, so its count is 2; every other case sends count 1.
     */
    private void chooseFrame() {
        powerCharging = false;
        byte count = 1;
        shotActive = true;
        hasFired = true;
        shotCount = 1;
        shotStarted = true;
        byte type = Bullet.kindOfGun(animId);
        bulletType = type;
        int item = this.currentAction;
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

    /**
     * Marks the actor dead (state 5, hp 0, death frame 7) and wakes one thread waiting on
     * GameEngine.lock. A removed actor with gun 17 or 21 returns before that notify, and any other
     * removed actor is set falling again.
     */
    private void finish() {
        state = 5;
        hp = 0;
        actionTimer = 7;
        if (boosted) {
            boosted = false;
        }
        if (jumpLocked) {
            jumpLocked = false;
        }
        if (removed) {
            byte gunType = animId;
            if (gunType == 21) {
                return;
            }
            if (gunType == 17) {
                return;
            }
            blockedAhead = true;
        }
        synchronized (GameEngine.lock) {
            GameEngine.lock.notify();
        }
    }

  /**
   * Turns the aim by the current rotation step, raising heading, and grows the step; it does
   * nothing while walking. The result then passes through clampAim and pickFrame, so the angle
   * stays in the item's range and the body frame matches it.
   */
  private void accelerate() {
    if (this.state != 1) {
      this.heading += this.acceleration;
      if (this.acceleration < 15) {
        this.acceleration += 2;
      }
      this.clampAim();
      this.pickFrame();
    }
  }

  /**
   * Mirror of accelerate: lowers heading by the same growing step.
   */
  private void decelerate() {
    if (this.state != 1) {
      this.heading -= this.acceleration;
      if (this.acceleration < 15) {
        this.acceleration += 2;
      }
      this.clampAim();
      this.pickFrame();
    }
  }
  /**
   * In demo mode the shot goes out through sendFire, otherwise through sendWaitFire. Both carry
   * the position, the heading, both charge counters and chooseFrame's count in the teamId slot.
   * The copies below keep the counters, because updateInput zeroes them on a later frame.
   */
  private void launchShot(byte type, byte teamId) {
    if (GameScreen.demoMode) {
      PacketSender.getInstance().sendFire(type, (short) this.posX, (short) this.posY, (short) this.heading, this.dirX, this.dirY, teamId);
    }else {
      PacketSender.getInstance().sendWaitFire(type, (short) this.posX, (short) this.posY, (short) this.heading, this.dirX, this.dirY, teamId);
    }

    this.pitchAngle = this.dirX;
    this.lastX2 = this.dirY;
  }

  /**
   * Draws the predicted flight path of a shot, one line segment per frame. Modes 6, 7, 8 and 9
   * change the path; any other mode draws the plain arc.
   *
   * @param mode path variant
   * @param startX start x
   * @param startY start y
   * @param velX initial horizontal velocity
   * @param velY initial vertical velocity
   * @param accelX horizontal acceleration, in hundredths per frame
   * @param accelY vertical acceleration, in hundredths per frame
   * @param accelScale further vertical acceleration, in hundredths per frame
   * @param color trajectory line color
   */
  private void drawTrajectory(final Painter p, final int mode, final int startX, final int startY, int velX, int velY, int accelX, int accelY, int accelScale, final int color) {
    p.setColorRgb(color);

    // The direction is fixed from the starting velocity, so mode 7's push keeps opposing the
    // original travel even if velX later changes sign.
    final boolean leftward = velX <= 0;
    int posX = startX;
    int posY = startY;
    int frame = 1;

    // bounce stage used by modes 7 and 9
    int ballisticZ = -1;
    int nextX;

    // acceleration accumulators, in hundredths
    int stepX = 0;
    int stepY = 0;
    int stepScale = 0;

    // A negative frameLimit draws with no frame limit. Otherwise drawing stops before frame reaches
    // frameLimit.
    while (frameLimit < 0 || frame < frameLimit) {
      nextX = posX + velX;
      int nextY = posY + velY;

      // draw the trajectory line for this frame
      p.drawLine(posX, posY, nextX, nextY);

      // frame number label every frameLabelStep frames
      if (frame > 1 && frame <= 31 && frame % frameLabelStep == 0) {
        final int phase = frame - 1;
        p.setColorRgb(phase == currentLevel ? 0x555517 : 0xFF0000);
        Engine.font.drawString(p, String.valueOf(phase), posX, posY + 5, 65);
        p.setColorRgb(color); // restore the trajectory color
      }

      // Accelerations are in hundredths of a pixel per frame. With accelY 30 the sum runs 30, 60,
      // 90, 120; at 120 velY gains 1 and 20 carries over. Java's % keeps the sign, so negative
      // sums work the same way.
      stepX += accelX;
      stepY += accelY;
      stepScale += accelScale;

      // apply the accumulated acceleration once it reaches a whole step
      if (Math.abs(stepX) >= 100) {
        velX += stepX / 100;
        stepX %= 100;
      }

      if (Math.abs(stepY) >= 100) {
        velY += stepY / 100;
        stepY %= 100;
      }

      if (Math.abs(stepScale) >= 100) {
        velY += stepScale / 100;
        stepScale %= 100;
      }

      // bounds check: stop when the shot falls below the view or leaves the sides
      if (velY > 0 && nextY > CameraController.viewY + GameCanvas.height || nextX < -100 || nextX > BattleMap.width + 100) {
        break;
      }

      // mode 6: at the current level's frame, draw a short branch from the next point
      if (mode == 6) {
        if (frame == currentLevel) {
          // The branch starts 8 pixels below the next point with no velocity, half the
          // accelerations and a fixed 30. The nested call sets its own colour, so the main colour
          // is restored after it.
          this.drawTrajectory(p, 0, nextX, nextY + 8, 0, 0, accelX / 2, accelY / 2, 30, 0xFFFF00);
        }
        p.setColorRgb(color);
        // mode 7: once the path starts falling, push the shot back in two stages
      } else if (mode == 7) {
        // ballisticZ stays -1 while the path rises and becomes 0 on the first falling frame. The
        // frame after that velX changes by 1, and from then on it changes by 2 every frame.
        if (ballisticZ == 0) {
          if (leftward) {
            velX += 1;
          } else {
            velX -= 1;
          }
          ballisticZ++;
        } else if (ballisticZ > 0) {
          if (leftward) {
            velX += 2;
          } else {
            velX -= 2;
          }
          // while falling, advance to the first stage
        } else {
          if (velY > 0) {
            ballisticZ++;
          }
        }
        // mode 8: at the current level's frame, fork three rays 15 degrees apart and stop
      } else if (mode == 8) {
        if (frame == currentLevel) {
          // The fan centres on heading plus the direction from the current point back to the
          // actor, mirrored when heading is below 90. Rays then leave at -15, 0 and +15 degrees
          // from that angle.
          int fanAngle = this.heading + GeoMath.normalizeAngle(GeoMath.heading(this.posX - posX, this.posY - posY));
          if (this.heading < 90) {
            fanAngle = 180 - fanAngle;
          }

          fanAngle -= 15;
          for (int branch = 0; branch < 3; fanAngle += 15) {
            // Each ray starts 20 pixels out and 12 pixels up. speedScale is shifted by 11 instead
            // of 10, which gives half the launch speed that drawHud uses.
            this.drawTrajectory(p, (byte) 0,

                            posX + (GeoMath.cos(fanAngle) * 20 >> 10),
                            posY - 12 - (GeoMath.sin(fanAngle) * 20 >> 10), speedScale * GeoMath.cos(fanAngle) >> 11,

                            -(speedScale * GeoMath.sin(fanAngle) >> 11),
                            accelX,
                            accelY,
                            accelScale,
                            0xFFFF00);
            branch++;
          }
          // The main path ends at the fork.
          return;
        }
      } else if (mode == 9) {
        // mode 9: once the path stops rising, aim away from the start point at full power
        // and continue in red without acceleration
        if (ballisticZ < 0 && velY >= 0) {
          // dy is flipped because screen y grows downward.
          int dx = nextX - startX;
          int dy = startY - nextY;
          final int aim = GeoMath.heading(dx, dy);
          velX = speedScale * GeoMath.cos(aim) >> 10;
          velY = speedScale * GeoMath.sin(aim) >> 10;
          // The doubling runs only when velX is nonzero, since a zero velX would never grow. For
          // example, velX 4 and velY 6 become 8 and 12, then 16 and 24.
          if (velX != 0) {
            while(Math.abs(velX) < 15) {
              velX += velX;
              velY += velY;
            }
          }

          p.setColorRgb(0xFFFF0000);
          // Clearing the accelerations and their remainders turns the rest of the path into a
          // straight line, and setting ballisticZ to 0 stops this redirect from running a second
          // time.
          accelX = 0;
          accelY = 0;
          accelScale = 0;
          ballisticZ = 0;
          stepY = 0;
          stepScale = 0;
          stepX = 0;
        }
      }
      frame++;
      posY = nextY;
      posX = nextX;
    }
  }
  /**
   * Draws one item or unit icon at x, y. Types 13, 15, 16, 17, 22, 25 and 26 have their own art
   * and animation. Any other type goes to the renderer when one is given, or else to row subIndex
   * of sprites[itemType], which requires a type from 0 to 14 because only those are loaded.
   */
  public static void drawItem(final Painter p, final int itemType, int subIndex, final int x, final int y, final int entityIdx, final ItemRenderer renderer) {
    // frame height of the item's sprite strip
    int frameHeight = 32;
    final int baseHeight = itemType != 3 ? 24 : 32;
    if (itemType != 7) {
      frameHeight = baseHeight;
    }
    if (itemType == 12) {
      frameHeight = 28;
    }
    if (itemType == 14) {
      frameHeight = 30;
      subIndex = 0;
    }
    if (itemType == 10) {
      frameHeight = 22;
    }
    int frameRow = 0;
    if (itemType == 0x0D) {
      // animTick and bobPhase are static, so every type 13 or 15 draw advances the same ten-call
      // cycle. The sprite sits 1 pixel lower on calls 5 to 9 of each cycle.
      ++animTick;
      if (animTick == 10) {
        animTick = 0;
      }
      if (animTick == 5) {
        bobPhase = 1;
      }
      if (animTick == 0) {
        bobPhase = 0;
      }
      p.drawTextureRegion(bugBody, 0, 0, 42, 30, 2, x + 4, y - 10 + bobPhase, 0x21);
      p.drawTextureRegion(bugLeg, 0, 0, 44, 25, 2, x, y, 0x21);
      p.drawTextureRegion(bugGun, 0, 15, 15, 15, 0, x, y - 15 + bobPhase, 0x21);
    } else if (itemType == 0x0F) {
      ++animTick;
      if (animTick == 10) {
        animTick = 0;
      }
      if (animTick == 5) {
        bobPhase = 1;
      }
      if (animTick == 0) {
        bobPhase = 0;
      }
      p.drawTexture(leg, x, y, 0x21);
      ballisticOffset = -20;
      p.drawTextureRegion(bugHead, 0, 0, 35, 40, 0, x - 20, y - 22 + bobPhase, 3);
      p.drawTexture(body, x - 1, (y - 10) + bobPhase, 0x21);
      p.drawTextureRegion(bugHead, 0, 0, 35, 40, 0, x, y - 20 + bobPhase, 3);
    } else if (itemType == 0x10) {
      p.drawTextureRegion(shieldSprite, 0, 0, 51, 46, 0, x, y, 0x21);

      // The ship shows its first frame one third of the time and its second frame otherwise.
      int shipFrame = GameCanvas.frameCounter % 3;
      if (shipFrame == 0) {
        p.drawTextureRegion(shipSprite, 0, 0, 16, 11, 0, x, y - 5, 0x11);
      } else {
        p.drawTextureRegion(shipSprite, 0, 11, 16, 11, 0, x, y - 5, 0x11);
      }
    } else if (itemType == 17) {
      // The gift rises 1 pixel for 11 of every 20 calls, while cachedFrame is 0 to 10.
      ++cachedFrame;
      if (cachedFrame == 20) {
        cachedFrame = 0;
      }
      if (cachedFrame <= 10) {
        bobOffset = -1;
      } else {
        bobOffset = (byte) 0;
      }
      p.drawTexture(Frame.giftIcon, x, y + bobOffset, 0x21);
    } else if (itemType == 22) {
      p.setColorRgb(0x7A7A7A);
      p.drawTextureRegion(craneSheet, 0, 0, 41, 22, 1, x + 1, y, 0x21);
      p.drawTextureRegion(craneSheet, 0, 0, 41, 22, 0, x, y - 22, 0x21);
    } else if (itemType == 25) {
      // frameRow is always 0 here, so flags and bombs draw their first row.
      p.drawTextureRegion(flagSprite, 0, 0, 35, 32, frameRow, x, y, 0x21);
    } else if (itemType == 26) {
      p.drawTextureRegion(bombSprite, 0, 0, 35, 32, frameRow, x, y, 0x21);
    } else if (renderer != null) {
      renderer.drawPanes(p, entityIdx, subIndex, x, y);
    } else {
      final Sprite sprite = sprites[itemType];
      p.drawTextureRegion(sprite, 0, subIndex * frameHeight, sprite.getWidth(), frameHeight, entityIdx, x, y, 0x21);
    }
  }

    /**
     * Draws the actor when visible. Inside the view plus a 75-pixel margin, it draws the body,
     * health bar, name and rising texts. An enemy outside that area gets a red dot clamped to the
     * screen edge instead. The active marker and, on the local turn for the local actor, the aim
     * preview are drawn in either case.
     */
    public void render(Painter painter) {
        if (visible) {
            byte slot = kind;
            draw: {
                // In intro mode only the active slot's actor is drawn in full; every other actor
                // drops to the edge-marker path.
                if (slot == GameScreen.activeSlot || !GameScreen.introMode) {
                    int x = this.posX;
                    int viewX = CameraController.viewX;
                    // Only actors within 75 pixels of the visible area are drawn in full
                    if (x > viewX - 75) {
                        x -= 75;
                        if (x < viewX + GameCanvas.width) {
                            byte lobbyMode = LobbyScreen.mode;
                            // In mode 7 a dead actor's body and texts are skipped, but the active
                            // marker and HUD below still run.
                            if (lobbyMode == 7 && (state == 5 || hp == 0)) {
                                break draw;
                            }
                            details: {
                                // When no status text is showing, a hidden actor on the other team
                                // from the active slot skips its body, bar and name. Its banners
                                // and rising texts are still drawn.
                                if (GameScreen.statusText.equals("") && hiddenFromEnemies) {
                                    byte ownSlot = kind;
                                    byte activeSlot = GameScreen.activeSlot;
                                    if (ownSlot != activeSlot
                                            && secondTeam != PlayerManager.players[activeSlot].secondTeam) {
                                        break details;
                                    }
                                }
                                if (state != 5 && animId < 11 && canAnimate) {
                                    if (++frameTick == 2) {
                                        frameTick = 0;
                                        if (++armorFrame > 3) {
                                            armorFrame = 0;
                                        }
                                    }
                                    painter.drawTextureRegion(armorSprite, 0, armorFrame * 47, 41, 47, 0, this.posX, this.posY, 33);
                                }
                                // While stunned, the body is drawn with defaultWeapon instead of
                                // facing.
                                int currentWeapon = state == 8 ? defaultWeapon : facing;
                                byte anim = animId;
                                if (anim != 15 && anim != 16 && anim != 17 && anim != 19 && anim != 21 && anim != 22 && anim != 23
                                        && anim != 24) {
                                    byte mode = LobbyScreen.mode;
                                    // This amounts to: outside mode 7, or alive with hp above 0.
                                    if (mode != 7 || mode == 7 && state != 5 && hp != 0) {
                                        ItemRenderer table = this.loadout;
                                        if (table != null) {
                                            table.drawPanes(painter, currentWeapon, actionTimer, this.posX, this.posY);
                                        } else {
                                            gunModel.draw(actionTimer, this.posX, this.posY, currentWeapon, 33, painter);
                                        }
                                        Sprite flash = this.flashSprite;
                                        if (flash != null && GameScreen.dragging) {
                                            // The flash sits left of the centred name, offset by
                                            // half the name's width plus 5 pixels, and 37 pixels
                                            // above the actor.
                                            painter.drawTexture(flash, this.posX
                                                    - ((secondTeam ? Engine.secondTeamFont : Engine.firstTeamFont).stringWidth(nameText) >> 1) - 5,
                                                    this.posY - 37, 33);
                                        }
                                    }
                                    // outlineTicks and drawOutline are static, so renders of every
                                    // actor share this 10-call countdown.
                                    if (drawOutline && ++outlineTicks == 10) {
                                        outlineTicks = 0;
                                        drawOutline = false;
                                    }
                                    // With autoFire set, an effect appears within 10 pixels of the
                                    // actor every fifth frame.
                                    if (autoFire && GameCanvas.frameCounter % 5 == 0) {
                                        new Effect(GeoMath.randomInt(this.posX - 10, this.posX + 10),
                                                GeoMath.randomInt(this.posY - 20, this.posY + 2), (byte) 10);
                                    }
                                    if (GameScreen.engine.bulletCount == 0 && kind == GameScreen.activeSlot
                                            && GameCanvas.frameCounter % 2 == 0 && ++hitPoints == 2) {
                                        hitPoints = 0;
                                    }
                                }
                                // Health bar
                                if (GameScreen.statusText.equals("")) {
                                    byte barAnim = animId;
                                    if (barAnim != 15 && state != 5 && hp > 0) {
                                        // The bar sits 35 pixels above the actor, or 41 for gun
                                        // 10, and the HP text sits 23 pixels above the bar.
                                        byte b = (byte) (barAnim == 10 ? 46 : 40);
                                        painter.setColorRgb(16777215);
                                        painter.fillRect(this.posX - 15, this.posY + 5 - b, 25, 4);
                                        int fill = hpBarFill;
                                        // The bar is 25 pixels wide and hpBarFill is its fill
                                        // width. Above 16 it is green, above 8 orange, otherwise
                                        // red. The colour is chosen before the clamp, which is
                                        // harmless because any value over 25 is already green.
                                        painter.setColorRgb(fill > 16 ? 65280 : fill > 8 ? 16744512 : 16711680);
                                        if (hpBarFill > 25) {
                                            hpBarFill = 25;
                                        }
                                        painter.fillRect(this.posX - 15, this.posY + 5 - b, hpBarFill, 4);
                                        painter.setColorRgb(0);
                                        painter.drawRect(this.posX - 15, this.posY + 5 - b, 25, 4);
                                        if (hpTextVisible) {
                                            Engine.hpFont.drawString(painter, "HP: " + hp + "/" + maxHp, this.posX, this.posY + 5 - b - 23, 2);
                                        }
                                    }
                                }
                                if (GameScreen.statusText.equals("") && !(this instanceof Monster)) {
                                    Fonts font;
                                    if (PlayerManager.localSlot == kind) {
                                        // The local player's name blinks
                                        if (GameCanvas.frameCounter % 10 > 5) {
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
                                    // The icon sits 27 pixels up, or 35 for gun 10.
                                    byte b2 = (byte) (animId == 10 ? 35 : 27);
                                    LobbyScreen.drawIcon(painter, effectId, this.posX, this.posY - b2, 3);
                                }
                            }
                            paintBanner(painter);
                            if (expShown) {
                                painter.setColorRgb(16711680);
                                Engine.popupFont.drawString(painter, expText, this.posX, this.posY - expTimer, 3);
                                if (++expTimer > 200) {
                                    expShown = false;
                                    expText = "";
                                }
                            }
                            if (dropping) {
                                Engine.popupFont.drawString(painter, expMessage, this.posX, this.posY - floatTimer, 3);
                                painter.drawTexture(Screen.cupIcon, this.posX + 20, this.posY - floatTimer + 10, 3);
                                if (++floatTimer > 200) {
                                    dropping = blockedAhead;
                                    expMessage = "";
                                }
                            }
                            if (PlayerManager.isLocalTurn() && GameScreen.activeSlot == kind && state != 8 && !(this instanceof Monster)) {
                                // The turn marker sits at the end of the aim vector (pitchMin,
                                // pitchMax from update), raised a further 11 pixels.
                                painter.drawTexture(turnSprite, this.posX + pitchMin, this.posY - pitchMax - 11, 3);
                            }
                            painter.setColorRgb(0);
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
                    // No marker is drawn if the enemy lies inside the inner margins: 5 pixels from
                    // the left, 10 from the right, 20 from the top and 30 from the bottom.
                    // Otherwise its point, taken 12 pixels above the feet, is clamped into that
                    // box and drawn as a red dot with a box that blinks four frames in ten.
                    if (x > viewX + 5 && x < viewX + GameCanvas.width - 10) {
                        int viewY = CameraController.viewY;
                        if (y > viewY + 20 && y < viewY + GameCanvas.height - 30) {
                            break draw;
                        }
                    }
                    int left = CameraController.viewX;
                    if (x < left + 5) {
                        x = left + 5;
                    } else if (x > left + GameCanvas.width - 10) {
                        x = CameraController.viewX + GameCanvas.width - 10;
                    }
                    int top = CameraController.viewY;
                    if (y < top + 20) {
                        y = top + 20;
                    } else if (y > top + GameCanvas.height - 30) {
                        y = CameraController.viewY + GameCanvas.height - 30;
                    }
                    painter.setColorRgb(16711680);
                    painter.fillRect(x, y, 2, 2);
                    if (GameCanvas.frameCounter % 10 > 5) {
                        painter.drawRect(x - 2, y - 2, 5, 5);
                    }
                }
            }
            if (active) {
                painter.drawTexture(Effect.markerSprite, this.posX, this.posY - 12, 3);
            }
            if (PlayerManager.isLocalTurn() && PlayerManager.localSlot == kind) {
                drawHud(painter);
            }
        }
    }

    /**
     * Walks one step left or right. An idle, just-fired or stunned actor starts walking (state 1,
     * frame 4). Unless it is charging, the actor turns to the step's side, and its heading is
     * mirrored as 180 - heading when it was facing the other way, so 30 facing right becomes 150
     * facing left.
     */
    public final void step(boolean right) {
        byte current = state;
        int probe = 4;
        if (current == 0 || current == 2 || current == 8) {
            state = 1;
            actionTimer = 4;
        }
        byte moveState = state;
        if (moveState != 3) {
            int oldFacing = facing;
            if (right) {
                if (oldFacing != 2) {
                    heading = 180 - heading;
                }
                facing = 2;
            } else {
                if (oldFacing != 0) {
                    heading = 180 - heading;
                }
                facing = 0;
            }
        }
        // moveState is the state after the switch above, so only idle, just-fired, stunned or
        // already walking actors move.
        if (!frozen && moveState == 1) {
            if (!walking) {
                walking = true;
            }
            if (BattleMap.recording && GameScreen.pending.size() == 0) {
                BattleMap.record(this.posX, this.posY, (byte) 0);
            }
            byte stepSize = this.speed;
            if (fastMove) {
                stepSize = 2;
            }
            // Unblocked walks are capped: after 61 counted steps, further calls return without
            // moving, and a wall bump refunds one count.
            if (!this.blocked) {
                int count = this.climbs;
                if (count > 60) {
                    return;
                }
                this.climbs = count + 1;
            }
            // The walking frame alternates between 4 and 5, advancing every third call.
            if (++stateTicks > 2) {
                if (++actionTimer == 6) {
                    actionTimer = 4;
                }
                stateTicks = 0;
            }
            int x = this.posX;
            this.posX = right ? x + stepSize : x - stepSize;
            // This stays true only if neither a wall nor ground within four pixels above is found,
            // and updateInput() then ignores the movement keys.
            blockedAhead = true;
            GameScreen screen = GameScreen.current;
            if (BattleMap.isSolid(this.posX, this.posY - 5)) {
                // wall ahead: step back
                boolean auto = this.blocked;
                if (!auto) {
                    this.climbs--;
                }
                this.posX = right ? this.posX - stepSize : this.posX + stepSize;
                blockedAhead = false;
                // A blocked actor that is back at lastX takes lastY directly.
                if (auto && this.posX == lastX) {
                    int y = this.posY;
                    int targetY = this.lastY;
                    if (y != targetY) {
                        this.posY = targetY;
                        return;
                    }
                }
            } else {
                // look a few pixels upward for ground to stand on
                for (; probe >= 0; probe--) {
                    GameScreen screen2 = GameScreen.current;
                    if (BattleMap.isSolid(this.posX, this.posY - probe)) {
                        this.lastY = this.posY -= probe;
                        blockedAhead = false;
                        return;
                    }
                }
            }
        }
    }

    public final void setAmmo(byte ammoType) {
        this.ammoType = ammoType;
        // Ammo type 100 marks full ammo, and any other value clears it.
        if (ammoType == 100) {
            fullAmmo = true;
        }
        if (ammoType != 100) {
            fullAmmo = false;
        }
    }

    /**
     * Advances one step of dist pixels toward (fireDelay, fireCounter). The angle uses posY minus
     * the target y because screen y grows downward. Arrival is a box of dist/2 around the target:
     * with dist 8, x may be from target - 4 to target + 3. On arrival the actor snaps to the
     * target, scanY records the ground below, and dropped is cleared.
     */
    public final void move(int dist) {

        // Passing the right edge wraps the actor to x -100 and restarts the move toward the saved
        // start position.
        if (posX >= BattleMap.width) {
            posX = -100;
            fireDelay = reloadTimer;
            fireCounter = recoilOffset;
            Monster.fallOffset = 0;
        }

        int angle = GeoMath.heading(fireDelay - posX,
                posY - fireCounter);

        int stepX = GeoMath.cos(angle) * dist >> 10;
        int stepY = -(GeoMath.sin(angle) * dist >> 10);
        Offset offset = new Offset(stepX, stepY);
        offsetX = offset.dx;
        burstCount = offset.dy;

        posX += offsetX;
        posY += burstCount;

        if (posX < fireDelay + (dist / 2) && posX >= fireDelay - (dist / 2) &&
                posY < fireCounter + (dist / 2) && posY >= fireCounter - (dist / 2)) {
            posX = fireDelay;
            posY = fireCounter;
            scanY = posY;

            // drop down to the first solid cell below
            while (scanY < BattleMap.height) {
                GameScreen screen = GameScreen.current;
                if (BattleMap.isSolid(posX, scanY)) {
                    break;
                }
                scanY++;
            }

            bulletKind = -1;
            hasTarget = true;
            dropped = false;
            Input.changed = true;
        }
    }

    public final void setFacing(int xCurr, int xLast) {
        // Equal x values give 0, which faces left.
        facing = xCurr > xLast ? 2 : 0;
    }

    protected final void paintBanner(Painter painter) {
        // bannerTimer starts at 25 in updateHp, so the text rises from 25 to 50 pixels above the
        // actor over 26 frames.
        if (bannerShown) {
            painter.setColor(0x00FF0000);
            Engine.font.drawString(painter, bannerText, posX, posY - bannerTimer, 3);
            bannerTimer++;
            if (bannerTimer > 50) {
                bannerShown = false;
                bannerText = "";
            }
        }
    }

    /**
     * Runs a carry started by startAction. This actor moves down 6 pixels per frame until it is 24
     * pixels above players[attackKind], then rises 6 per frame, holding that actor 24 pixels below
     * it, until it reaches minY. For example, from minY 100 with the target at 200, it descends
     * 106, 112 ... until it passes 176, snaps to 176, and starts rising in the same call.
     */
    public final void updateCarry() {
        if (attacked) {
            blockedAhead = false;
            level = 3;
            if (acted) {
                posY += 6;
                if (posY >= PlayerManager.players[attackKind].posY - 24) {
                    posY = PlayerManager.players[attackKind].posY - 24;
                    acted = false;
                    carrying = true;
                }
            }

            if (carrying) {
                PlayerManager.players[attackKind].posY = (posY -= 6) + 24;
                PlayerManager.players[attackKind].lastY = posY + 24;
                if (posY <= minY) {
                    lastY = posY = minY;
                    carrying = false;
                    attacked = false;
                    Input.changed = true;
                }
            }
        }
    }

    /**
     * Shows a rising exp line such as "exp: +5", or "exp: -3" for a negative value (0 shows "+0"),
     * then moves the camera to the actor and waits for a frame.
     */
    public final void showExpression(int exp) {
        expShown = true;
        expTimer = 30;
        expText = exp >= 0 ? ("exp: +" + exp) : ("exp: " + exp);
        GameScreen.camera.setTargetPosition(posX, posY);
        GameScreen.waitForFrame();
    }

    public final void setPosition(int x, int y) {
        // Only the active slot's actor updates the pointer; for any other actor this call does
        // nothing.
        if (kind == GameScreen.activeSlot) {
            pointerX = x;
            pointerY = y;
        }
    }

    /**
     * Turns held keys into actions for the actor on turn: keys[2] and keys[8] rotate the aim,
     * keys[4] and keys[6] walk left and right, and keys[5] charges power. Nothing happens while
     * paused, during a scene or while dead, nor, outside demo mode, while the actor is blocked or
     * inactive.
     */
    public final void updateInput() {
        if (paused || GameCanvas.currentScene != null) {
            return;
        } else if (!(!blocked && active) && !GameScreen.demoMode) {
            return;
        }
        if (state == 5) {
            return;
        }

        if (!Screen.tabMiddleOpen) {
            // keys[2] adds to heading when facing right and subtracts when facing left, so it
            // raises the aim toward 90 either way, while keys[8] lowers it. The rotation step
            // resets to 1 only when neither key is held.
            if (Input.keys[2] && !blockedAhead) {
                if (facing == 2) {
                    accelerate();
                } else {
                    decelerate();
                }
            } else if (!Input.keys[8]) {
                acceleration = 1;
            }
        } else if (!Input.keys[8]) {
            acceleration = 1;
        }

        if (!Screen.tabMiddleOpen) {
            if (Input.keys[8] && !blockedAhead) {
                if (facing == 0) {
                    accelerate();
                } else {
                    decelerate();
                }
            } else if (!Input.keys[2]) {
                acceleration = 1;
            }
        } else if (!Input.keys[2]) {
            acceleration = 1;
        }

        if (!Screen.tabMiddleOpen) {
            // Without the middle tab, a walk key works only on its own, not with the other walk
            // key or with fire. With the middle tab open, walking also closes the matching side
            // tab.
            if (Input.keys[4] && !blockedAhead && !Input.keys[6] && !Input.keys[5]) {
                step(false);
            }
        } else if (Input.keys[4] && !blockedAhead) {
            Screen.tabLeftOpen = false;
            step(false);
        }

        if (!Screen.tabMiddleOpen) {
            if (Input.keys[6] && !blockedAhead && !Input.keys[4] && !Input.keys[5]) {
                step(true);
            }
        } else if (Input.keys[6] && !blockedAhead) {
            Screen.tabRightOpen = false;
            step(true);
        }

        // Fire is released, or overridden by walking or falling. A plain charge in state 3 fires
        // at once. A two-stage charge ends its first stage on the first release frame, then fires
        // on a later release frame once dirY is above 1. Outside state 3 the counters are cleared.
        if (!Input.keys[5] || blockedAhead || Input.keys[4] || Input.keys[6]) {
            if (!halted) {
                if (dirX > 1 && state == 3) {
                    state = 2;
                    chooseFrame();
                    Screen.clearFlags();
                } else {
                    dirX = 0;
                }
            } else {
                if (state == 3) {
                    if (!scoped) {
                        scoped = true;
                    } else if (dirY > 1) {
                        state = 2;
                        chooseFrame();
                        scoped = false;
                        Screen.clearFlags();
                    }
                } else {
                    dirX = 0;
                    dirY = 0;
                }
            }
        } else {
            // Fire is held. The counter passes 1 and 2 before state 3 starts, then keeps counting,
            // so with speedScale 30 a plain shot fires by itself on the frame dirX reaches 30. A
            // two-stage shot then counts dirY up to currentLevel.
            Input.hit[12] = false;
            Input.hit[13] = false;
            if (state != 3 && dirX > 1) {
                state = 3;
                bulletKind = Bullet.kindOfGun(animId);
                // halted becomes true for a splitting bullet, unless the actor is aiming an item
                // without canFire; any other bullet gets false.
                if (Bullet.splits(bulletKind) && !aiming) {
                    halted = true;
                } else if (canFire) {
                    halted = Bullet.splits(bulletKind);
                } else {
                    halted = false;
                }
                GameCanvas.closePopup();

            } else if (!halted) {
                if (++dirX >= Player.speedScale) {
                    chooseFrame();
                    if (Bullet.splits(bulletKind)) {
                        halted = true;
                    }
                    Screen.clearFlags();
                    // paused now blocks updateInput for every actor until it is cleared.
                    Player.paused = true;
                }
            } else if (!scoped) {
                if (++dirX >= Player.speedScale) {
                    scoped = true;
                }

            } else if (++dirY >= currentLevel) {
                chooseFrame();
                scoped = false;
                Screen.clearFlags();
                Player.paused = true;
            }
        }

        // Walking stops when the key for the current facing is released, and the position goes to
        // the server only if x has moved since the last report.
        if (state == 1 && (
                (!Input.keys[4] && facing == 0) ||
                        (!Input.keys[6] && facing == 2))) {
            state = 0;
            pickFrame();

            if (packedX != posX) {

                PacketSender.getInstance().sendPosition((short) posX, (short) posY);
            }
            packedX = (short) posX;
        }
    }

    /**
     * Prepares a floating score line such as " +5" with floatTimer 35, then moves the camera to
     * the actor and waits for a frame.
     */
    public final void showExp(int exp) {
        floatShown = true;
        floatTimer = 35;
        expMessage = exp >= 0 ? (" +" + exp) : (" " + exp);
        GameScreen.camera.setTargetPosition(posX, posY);
        GameScreen.waitForFrame();
    }

    /**
     * Queues four particles 12 pixels above the actor: two with random x values below 4 and 3, and
     * two with those values negated, each with a negative random y value. It then clears
     * Input.flags.
     */
    public final void paintMarks() {
        final int centerX = 20;
        int centerY = -12;
        GameScreen.eventQueue.offerLimited(posX, posY + centerY, GeoMath.randomBelow(4), GeoMath.randomInt(-8, -5), (byte) centerX);
        GameScreen.eventQueue.offerLimited(posX, posY + centerY, GeoMath.randomBelow(3), GeoMath.randomInt(-8, -4), (byte) centerX);
        GameScreen.eventQueue.offerLimited(posX, posY + centerY, -GeoMath.randomBelow(4), GeoMath.randomInt(-8, -5), (byte) centerX);
        GameScreen.eventQueue.offerLimited(posX, posY + centerY, -GeoMath.randomBelow(3), GeoMath.randomInt(-8, -4), (byte) centerX);

        Input.flags = 0;
        Input.changed = true;
    }

	public final void finishAttack() {
		// Enters the attack-ending state, after which update() alternates frames 8 and 9 every
		// five frames.
		state = 7;
		actionTimer = 8;
	}

	/**
	 * Starts a carry of players[type]. The current y becomes minY, where updateCarry ends the
	 * lift.
	 */
	public final void startAction(byte type) {
		attacked = true;
		attackKind = type;
		acted = true;
		prevX = posX;
		minY = posY;
	}

	/**
	 * Applies a server-described move and shot. fxType is the actor's x, targetX its y, fxType2
	 * its heading and desc the bullet kind, while the bomb arrays go to the engine through
	 * initLevel. Afterwards the actor is in state 4. The static paused flag is set through this,
	 * which stops updateInput for every actor.
	 */
	public final void configureMove(byte type, byte id, short fxType, short targetX,
			byte desc, short[][] bombXs, short[][] bombYs, byte bombCount,
			byte isAttk, short fxType2, short[][] bombXs2, short[][] bombYs2, int xxx, int yyy) {
		this.alive = true;
		this.paused = true;
		hasTarget = false;
		if (PlayerManager.isLocalTurn() && kind == GameScreen.activeSlot) {
			flinched = false;
		}
		this.packedX = fxType;
		lastX = fxType;
		this.posX = fxType;
		lastY = targetX;
		this.posY = targetX;
		
		originX = (short) xxx;
		originY = yyy;
		
		setPosition(fxType, targetX);
		// Except for desc 36, the actor faces right when the first bomb x lies to its right.
		if (desc != 36) {
			if (bombXs[0][0] > packedX) {
				facing = 2;
			} else {
				this.facing = 0;
			}
		}	
		this.bulletKind = desc;
		this.heading = fxType2;
		pickFrame();
		GameScreen.engine.initLevel(type, id, desc, bombXs, bombYs, bombCount,
				isAttk,  bombXs2, bombYs2, bulletId);
		state = 4;
		if (desc == 35) {
			this.launching = true;
		}
		// desc 43 keeps its arrays for a later desc 47 and moves player id to 100 pixels past the
		// right edge, at the first bomb y.
		if (desc == 43) {
			collisionGrid = bombXs;
			hitMapAlt = bombYs;
			PlayerManager.moveAt(id, (short) (BattleMap.width + 100), bombYs[0][0]);
		}
		if (desc == 44) {
			short[] tmp = bombXs[0];
			// desc 44 sets Monster.targetX to the last x of the first path.
			Monster.targetX = tmp[tmp.length - 1];
		}else if(desc == 47){
			// If no desc 43 move stored the arrays, or they lack entry [2][3], the exception is
			// swallowed and level keeps its value.
			try {
				int outcome = CranePose.pick(posX, posY, collisionGrid[2][3], hitMapAlt[2][3]);
				// only outcomes 0..3 change the level
				if (outcome >= 0 && outcome <= 3) {
					level = outcome;
				}
			} catch (Exception ex) {
			}
			
		}
		
	}

	public final void setDamage(int target) {
		this.striking = true;
		this.targetIndex = target;
	}

	/**
	 * Applies a new hp from the server and shows a floating "- n" or "+ n" banner. Only a loss
	 * moves the camera and waits for a frame. An hp at or below 0 calls finish, which stores 0, so
	 * -5 ends as 0.
	 */
	public final void updateHp(int newHp, byte barFill) {
		boolean dead = true;
		bannerShown = true;
		hpBarFill = barFill;
		if (newHp < hp) {
			// For example, hp 100 and newHp 70 give "- 30". An equal value takes the else branch
			// and shows "+ 0".
			bannerText = "- " + (hp - newHp);
			GameScreen.camera.setTargetPosition(posX, posY);
		} else {
			bannerText = "+ " + (newHp - hp);
			dead = false;
		}
		bannerTimer = 25;
		hp = newHp;

		if (newHp <= 0) {
			finish();
		}
		if (dead) {
			GameScreen.waitForFrame();
		}

	}

	/**
	 * Starts a move toward (x, y). The current position is saved for move()'s wrap, and the actor
	 * faces right with level 1 when x lies to its right, otherwise left with level 0.
	 */
	public final void setTarget(int x, int y) {
		dropped = true;
		fireDelay = x;
		fireCounter = y;
		reloadTimer = posX;
		recoilOffset = posY;
		if (x > reloadTimer) {
			this.level = 1;
			facing = 2;
		} else {
			facing = 0;
			this.level = 0;
		}
	}

	/**
	 * With wild false this is the local request: the item is sent once, its slot is emptied
	 * outside mode 7, and aiming is set so repeat calls do nothing. With wild true the item takes
	 * effect: each listed item spawns a type 5 effect 12 pixels up, some also add a type 4 effect
	 * or set the aim or attacking2, and the item then becomes currentAction.
	 */
	public final void useItem(int item, boolean wild, int slot) {
		if (!wild) {
			if (!aiming) {
				PacketSender.getInstance().sendUseItem((byte) item);
				// In mode 7 the itemSlots entry for slot is left as it was.
				if (LobbyScreen.mode != 7) {
					itemSlots[slot] = -1;
				}
				aiming = true;
			}
		} else {
			switch (item) {
			case 0:
			case 2:
			case 5:
			case 10:
			case 32:
			case 33:
				attacking2 = true;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				break;
			case 3:
				attacking2 = true;
				hasDualHit = true;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				if (!attackable)
					new ItemEffect(posX, posY, (byte) 4, kind, (byte) item);
				break;
			// Item 100 shows item 38's effect.
			case 100:
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) 38);
				break;
			case 1:
			case 6:
			case 7:
			case 8:
			case 9:
			case 11:
			case 16:
			case 17:
			case 18:
			case 19:
			case 21:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
				attacking2 = false;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				break;
			// Items 22, 23 and 20 set the aim that clampAim then holds in place.
			case 22:
				heading = 89;
				attacking2 = false;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				break;
			case 23:
				heading = -89;
				attacking2 = false;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				break;
			case 20:
				if (facing == 2) {
					heading = 0;
				}
				if (facing == 0) {
					heading = 180;
				}
				attacking2 = false;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				break;
			// Items 4 and 34 set attackable, which suppresses both the type 3 effect below and
			// item 3's extra effect.
			case 4:
			case 34:
				attacking2 = true;
				attackable = true;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				new ItemEffect(posX, posY, (byte) 4, kind, (byte) item);
				break;
			case 35:
				attacking2 = true;
				new ItemEffect(posX, posY - 12, (byte) 5, kind, (byte) item);
				new ItemEffect(posX, posY, (byte) 4, kind, (byte) item);
				break;
			}
			// An unlisted item still becomes currentAction, even though no effect was spawned for
			// it above.
			currentAction = item;
			state = 0;

			if (!attackable)
				new ItemEffect(posX, posY - 12, (byte) 3, kind, (byte) item);
			// Only the active slot uses up stock, and item 100 never does.
			if (kind == GameScreen.activeSlot && item != 100) {
				GameScreen2.itemAt(item).subtype--;
			}
			// A new item restarts the charge, and any item except 100 also clears the two-stage
			// flag.
			dirX = 0;
			dirY = 0;

			if (currentAction != 100 && halted) {
				halted = false;
			}
		}
	}

    /**
     * Stores the settings and records as 7 bytes in this fixed order: three booleans, then
     * frameLimit and frameLabelStep as two-byte shorts. Whatever reads the data back must use the same
     * order, so reordering these writes changes the stored layout.
     */
    public static void saveData() {
        // Exceptions are swallowed, so a failed save gives no sign. The stored name matches the
        // one the static loader reads.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            dos.writeBoolean(hpTextVisible);
            dos.writeBoolean(aimGuideVisible);
            dos.writeBoolean(loudspeakerEnabled);
            dos.writeShort(frameLimit);
            dos.writeShort(frameLabelStep);

            dos.flush();
            byte[] data = bos.toByteArray();

            GeoMath.saveBytes(data, "V9Data");

            dos.close();
            bos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Draws the aim preview for guns 0 to 9 when the guide is on. Each path starts 20 pixels along
     * heading from 12 pixels above the feet, with speed speedScale along heading. An aiming item
     * picks its own preset; otherwise the gun picks one. GameScreen.frameCount and frameRate, cut
     * to a percentage, become the horizontal and vertical accelerations: frameCount 50 at 70
     * percent gives 35 hundredths, about one pixel of speed every third frame.
     */
    private void drawHud(Painter g2d) {
        if (animId <= 9 && aimGuideVisible) {
            int px = posX + (GeoMath.cos(heading) * 20 >> 10);
            int py = posY - 12 - (GeoMath.sin(heading) * 20 >> 10);

            int vx = (speedScale * GeoMath.cos(heading)) >> 10;
            int vy = -((speedScale * GeoMath.sin(heading)) >> 10);

            // Items 18 and 23 draw nothing, and items not listed fall through to the gun's
            // preview.
            if (aiming) {
                switch (currentAction) {
                    case 1:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 80, 65280);
                        return;
                    case 21:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 20 / 100,
                            GameScreen.frameRate * 20 / 100, 100, 16776960);
                        return;
                    case 8:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 80, 16711680);
                        return;
                    case 17:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 50 / 100,
                            GameScreen.frameRate * 50 / 100, 120, 16776960);
                        return;
                    case 7:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 70 / 100,
                            GameScreen.frameRate * 70 / 100, 80, 16711680);
                        return;
                    case 9:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 70 / 100,
                            GameScreen.frameRate * 70 / 100, 70, 16776960);
                        return;
                    case 11:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 100, 16711680);
                        return;
                    case 6:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 70 / 100,
                            GameScreen.frameRate * 70 / 100, 90, 16711680);
                        return;
                    case 31:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 120, 16776960);
                        return;
                    case 30:
                        // Item 30 shows three paths, at heading - 5, heading and heading + 5.
                        int tx = GameScreen.frameCount * 70 / 100;
                        int ty = GameScreen.frameRate * 70 / 100;
                        int baseHeading = heading - 5;

                        for (int i = 0; i < 3; i++) {
                            px = posX + (GeoMath.cos(baseHeading) * 20 >> 10);
                            py = posY - 12 - (GeoMath.sin(baseHeading) * 20 >> 10);
                            vx = (speedScale * GeoMath.cos(baseHeading)) >> 10;
                            vy = -((speedScale * GeoMath.sin(baseHeading)) >> 10);

                            drawTrajectory(g2d, 0, px, py, vx, vy, tx, ty, 70, 16776960);
                            baseHeading += 5;
                        }
                        return;
                    case 19:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 30 / 100,
                            GameScreen.frameRate * 30 / 100, 60, 16776960);
                        return;
                    case 22:
                        // Item 22 halves the vertical speed.
                        vy /= 2;
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 20, 16776960);
                        return;
                    case 25:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 5 / 100,
                            GameScreen.frameRate * 5 / 100, 60, 16776960);
                        return;
                    case 26:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 10 / 100,
                            GameScreen.frameRate * 10 / 100, 100, 16711680);
                        return;
                    case 29:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 6 / 100,
                            GameScreen.frameRate * 6 / 100, 60, 16776960);
                        return;
                    case 20:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, -50, 16711680);
                        return;
                    case 28:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 80, 16776960);
                        return;
                    case 16:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 10 / 100,
                            GameScreen.frameRate * 10 / 100, 50, 16711680);
                        return;
                    case 18:
                    case 23:
                        return;
                    default:
                        // Other actions fall back to the animation's own preview below.
                        break;
                }
            }

            switch (animId) {
                case 0:
                    int tx = GameScreen.frameCount * 80 / 100;
                    int ty = GameScreen.frameRate * 80 / 100;
                    drawTrajectory(g2d, 0, px, py, vx, vy, tx, ty, 100, 255);
                    return;
                case 1:
                    int tx2 = GameScreen.frameCount * 50 / 100;
                    int ty2 = GameScreen.frameRate * 50 / 100;
                    drawTrajectory(g2d, 1, px, py, vx, vy, tx2, ty2, 50, 255);
                    return;
                case 3:
                    int tx3 = GameScreen.frameCount * 40 / 100;
                    int ty3 = GameScreen.frameRate * 40 / 100;
                    // Gun 3 shows four paths, at heading - 6, - 2, + 2 and + 6.
                    int baseHeading2 = heading - 6;

                    for (int i = 0; i < 4; i++) {
                        px = posX + (GeoMath.cos(baseHeading2) * 20 >> 10);
                        py = posY - 12 - (GeoMath.sin(baseHeading2) * 20 >> 10);
                        vx = (speedScale * GeoMath.cos(baseHeading2)) >> 10;
                        vy = -((speedScale * GeoMath.sin(baseHeading2)) >> 10);
                        drawTrajectory(g2d, 3, px, py, vx, vy, tx3, ty3, 90, 255);
                        baseHeading2 += 4;
                    }
                    return;
                case 5:
                    drawTrajectory(g2d, 5, px, py, vx, vy, GameScreen.frameCount * 30 / 100,
                        GameScreen.frameRate * 30 / 100, 90, 255);
                    return;
                case 4:
                    int tx4 = GameScreen.frameCount * 50 / 100;
                    int ty4 = GameScreen.frameRate * 50 / 100;
                    drawTrajectory(g2d, 4, px, py, vx, vy, tx4, ty4, 80, 255);
                    return;
                case 8:
                    int tx5 = GameScreen.frameCount * 30 / 100;
                    int ty5 = GameScreen.frameRate * 30 / 100;
                    drawTrajectory(g2d, 8, px, py, vx, vy, tx5, ty5, 100, 255);
                    return;
                case 2:
                    int tx6 = GameScreen.frameCount * 80 / 100;
                    int ty6 = GameScreen.frameRate * 80 / 100;
                    // Gun 2 shows three paths 5 degrees apart.
                    int baseHeading3 = heading - 5;

                    for (int i = 0; i < 3; i++) {
                        px = posX + (GeoMath.cos(baseHeading3) * 20 >> 10);
                        py = posY - 12 - (GeoMath.sin(baseHeading3) * 20 >> 10);
                        vx = (speedScale * GeoMath.cos(baseHeading3)) >> 10;
                        vy = -((speedScale * GeoMath.sin(baseHeading3)) >> 10);
                        drawTrajectory(g2d, 2, px, py, vx, vy, tx6, ty6, 60, 255);
                        baseHeading3 += 5;
                    }
                    return;
                case 6:
                    drawTrajectory(g2d, 6, px, py, vx, vy, GameScreen.frameCount * 20 / 100,
                        GameScreen.frameRate * 20 / 100, 50, 255);
                    return;
                case 9:
                    int tx7 = GameScreen.frameCount * 40 / 100;
                    int ty7 = GameScreen.frameRate * 40 / 100;

                    // Outside demo mode, gun 9 previews at speedScale + 5.
                    if (!GameScreen.demoMode) {
                        vx = ((speedScale + 5) * GeoMath.cos(heading)) >> 10;
                        vy = -(((speedScale + 5) * GeoMath.sin(heading)) >> 10);
                    }

                    drawTrajectory(g2d, 9, px, py, vx, vy, tx7, ty7, 70, 255);
                    return;
                case 7:
                    drawTrajectory(g2d, 7, px, py, vx, vy, GameScreen.frameCount * 10 / 100,
                        GameScreen.frameRate * 10 / 100, 50, 255);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Stuns the actor unless it is already stunned or dead. update() ends the stun once stateTicks
     * passes 25, and finishes the actor if its hp has reached 0.
     */
    public final void startStun(int stunTicks) {
        byte current = state;
        if (current != 8 && current != 5) {
            state = 8;
            stateTicks = 0;
            actionTimer = 6;
            stateTimeout = stunTicks;
        }
    }

    /** 根据当前角度选择朝向和动作帧 */
    public final void pickFrame() {
        // Headings up to 90, or from 255, face right, with frame 3 above 65, frame 2 above 15,
        // frame 1 above -15, and frame 0 otherwise. Headings 91 to 254 face left, with frame 3 up
        // to 115, frame 2 up to 165, frame 1 up to 195, and frame 0 otherwise. So 30 gives
        // right-facing frame 2, and 170 gives left-facing frame 1.
        int angle = heading;
        if (angle >= 255 || angle <= 90) {
            facing = 2;
            if (angle > 65) {
                actionTimer = 3;
            } else if (angle > 15) {
                actionTimer = 2;
            } else if (angle > -15) {
                actionTimer = 1;
            } else {
                actionTimer = 0;
            }
        } else {
            facing = 0;
            if (angle > 195) {
                actionTimer = 0;
            } else if (angle > 165) {
                actionTimer = 1;
            } else if (angle > 115) {
                actionTimer = 2;
            } else {
                actionTimer = 3;
            }
        }
    }

    /** 每帧更新 */
    public void update() {
        // The grenade catch-up runs for every actor while the local slot is on turn, because it
        // compares localSlot with activeSlot rather than with kind.
        if (PlayerManager.localSlot == GameScreen.activeSlot) {
            byte grenade = this.grenadeType;
            byte ammo = this.ammoType;
            if (grenade < ammo) {
                this.grenadeType = (byte) (grenade + 2);
            }
            if (this.grenadeType > ammo) {
                this.grenadeType = ammo;
            }
        }

        byte current = state;
        if (current != 5) {
            if (current == 7) {
                // 每 5 帧推进一次动作帧，在 8 和 9 之间循环
                if (++stateTicks > 4) {
                    if (++actionTimer == 10) {
                        actionTimer = 8;
                    }
                    stateTicks = 0;
                }
            } else if (current == 8) {
                // A stun lasts 26 frames, after which a live actor returns to idle.
                if (++stateTicks > 25) {
                    if (hp <= 0) {
                        finish();
                    } else {
                        state = 0;
                        pickFrame();
                        stateTicks = 0;
                    }
                }
            }
        } else {
            byte anim = animId;
            // A dead actor with a gun other than 23 to 26 counts armor down; see the armor field.
            if (anim != 23 && anim != 24 && anim != 25 && anim != 26) {
                int left = armor;
                int next;
                if (left <= 0) {
                    GameScreen.eventQueue.offer(posX, posY - 8, (byte) 5);
                    next = 100;
                } else {
                    next = left - 1;
                }
                armor = next;
            }
        }

        // === 移动计算 ===
        pitchMin = (speedScale * GeoMath.cos(heading)) >> 10;
        pitchMax = (speedScale * GeoMath.sin(heading)) >> 10;

        // A remote actor on the ground walks one step per frame toward lastX; step(false) walks
        // left, and it is used when lastX is smaller. Once x matches and the actor is idle, y
        // snaps to lastY.
        if (remote && !attacking && !loaded && !blockedAhead) {
            if (lastX < posX) {
                step(false);
            } else if (lastX > posX) {
                step(true);
            }
            if (lastX == posX && lastY != posY && state == 0) {
                posY = lastY;
            }
        }

        // crit makes the actor fall once the engine is idle, and marks it as arrived.
        if (crit && !GameEngine.active) {
            blockedAhead = true;
            crit = false;
            arrived = true;
        }

        if (blockedAhead) {
            updateFall();
        }

        // 限制朝向角度不超出当前动作允许的范围
        if (!aiming) {
            // Only the minimum-elevation bound is applied here, not the 89 and 91 limits that
            // clampAngle adds.
            byte anim = animId;
            if (anim <= 9 && anim != 15 && anim != 17) {
                int mode = facing;
                if (mode == 0) {
                    int angle = heading;
                    short limit = minAngles[anim];
                    if (angle > 180 - limit) {
                        heading = 180 - limit;
                    }
                }
                if (mode == 2) {
                    int angle = heading;
                    short limit = minAngles[anim];
                    if (angle < limit) {
                        heading = limit;
                    }
                }
            }
        }

        // Swimming lasts 20 frames, with a splash effect every second frame, and then requests a
        // refresh.
        if (swimming) {
            if (++killCount == 20) {
                killCount = 0;
                swimming = false;
                FrameCounter.refreshNeeded = true;
            }

            if (GameCanvas.frameCounter % 2 == 0) {
                new Effect(GeoMath.randomInt(posX - 10, posX + 10), GeoMath.randomInt(posY - 20, posY + 2), (byte) 10);
            }

        }

        // A walk that has reached lastX and lastY wakes one waiter on GameMessageHandler.lock.
        // Otherwise each waiting frame adds to moveTimer, and when it reaches 200 the actor jumps
        // to lastX and lastY, the timer resets, and the waiter is woken anyway.
        if (state == 1 && posX == lastX && posY == lastY
                && blinded) {
            blinded = false;
            synchronized (GameMessageHandler.lock) {
                GameMessageHandler.lock.notify();
            }
        }
        if (blinded) {
            // 超时后直接移到目标位置并唤醒等待者
            if (++moveTimer == 200) {
                posX = lastX;
                posY = lastY;
                moveTimer = 0;
                blinded = false;
                synchronized (GameMessageHandler.lock) {
                    GameMessageHandler.lock.notify();
                }
            }
        }
    }
}
