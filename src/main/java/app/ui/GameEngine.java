/*
 * Runs the projectile volleys of a turn-based shooting game and the side events around them.
 * initLevel stores a shot type, per-bullet offset rows and a burst count. update, once per frame,
 * steps every FlyingBullet, starts a new volley through spawnPattern when the field is empty,
 * spaces out staggered spawns and points the camera at a bullet. removeBullet records impact
 * points in shared static arrays and, once the volley's count and all bursts are used up, calls
 * resetShip and sends those points through PacketSender. The static request methods only set flags
 * or coordinates, which the next update consumes.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;
import java.util.Vector;

public final class GameEngine {
    private int playerX;
    private int playerY;
    /**
     * Kind handed to spawnPattern for each volley and key to the bullet-count table in update; the
     * value 43 switches firing to the alignment test.
     */
    private byte shotType;
    /**
     * Passed to every FlyingBullet, and used as the index into PlayerManager.players when
     * isSpecial is set.
     */
    private byte stage;
    /**
     * Set to 1 by initLevel, raised each time a volley starts, and set back to 0 when it equals
     * burst.
     */
    private int cycle;
    /**
     * Offset rows, one per bullet; spawnPattern reads a row at arrayIndex or at a fixed index, and
     * the special mode compares element 0 of the current row with the player's x.
     */
    private short[][] offsetsX;
    private short[][] offsetsY;
    /**
     * Read only for kind 48, at the same row index as the offsets.
     */
    private short[][] extraX;
    private short[][] extraY;
    public byte speed;
    public byte difficulty;
    /**
     * Passed to the FlyingBullet constructor for only some kinds.
     */
    private int bulletId;
    /**
     * Set by resetShip and cleared by initLevel; while it is set, kind 18 spawns nothing.
     */
    private boolean waiting;
    /**
     * Live bullets; after a removal, element 0 is the one the camera is pointed at.
     */
    public Vector bullets;
    private byte burst;                     //(N)jumlah shoot
    private byte shotDelay;                 //delay suatu proses
    private byte shotInterval;              //waktu jeda antar proses
    private int burstCount;                 //menghitung shoot demi shoot
    /**
     * Frames counted while bonusActive: the beam is drawn from 6 to 19, the camera moves at 10,
     * and kind 15 spawns at 20.
     */
    private int bonusTimer;
    /**
     * Frames since requestWave; kind 24 spawns when it reaches 20.
     */
    private int waveTimer;
    /**
     * True means no staggered spawning is in progress; only in this state can update start a new
     * volley.
     */
    private boolean idle;
    private int arrayIndex;                 // keeping track array on pattern x y
    /**
     * Bullets that must still be removed before the volley ends; set from the table in update,
     * lowered in removeBullet.
     */
    public int bulletCount;
    /**
     * Refreshed every update from the size of enemies, so draw and resetShip act on the value of
     * the last frame.
     */
    private static boolean hasEnemies;      // has enemies on queue?
    /**
     * True while the fly-by icon crosses the map after startFlyBy.
     */
    private static boolean flyActive;
    /**
     * Set once the fly-by has dropped its kind 3 bullet, so it drops only one per fly-by.
     */
    private static boolean alerted;
    /**
     * Pixels the fly-by icon moves per update, and the scrollY it is parked at by a kind 4 volley.
     */
    private static int baseScroll = 20;
    public static int scrollX;
    public static int scrollY;
    private static int bonusX;
    private static int bonusY;
    private static int targetX;
    private static int targetY;
    private static int spawnX;
    private static int spawnY;
    /**
     * Number of filled slots in the shot arrays; reset to 0 at each volley start and sent as a
     * byte with the remove packet.
     */
    public static int boomCount;
    public static int counter;
    /**
     * While set, update releases one pickup every third frame until the list is empty.
     */
    public static boolean rewardPending;
    public static int score;
    /**
     * Each pending flag is set by a request method and cleared by update right after it spawns the
     * matching kind.
     */
    private static boolean pendingAlert;
    private static boolean pendingTarget;
    private static boolean pendingWave;
    private static boolean pendingSpecial;
    private static boolean bonusActive;
    private static boolean pendingRespawn;
    public static boolean active;
    public static Vector enemies;
    /**
     * Set when the last bullet of the active slot's turn is removed; it blocks new volleys until
     * initLevel clears it.
     */
    public static boolean gameOver = false;
    public static Vector pickups;
    /**
     * Set by initLevel only for shot type 43.
     */
    private static boolean isSpecial;
    private static Sprite fighterIcon;
    /**
     * Length of the four shot arrays and the number of slots cleared at each volley start.
     */
    private static int maxBullets = 20;
    /**
     * Per-impact record: slot i holds the hit point and last position of one removed bullet, or -1
     * in each array for a miss.
     */
    private static int[] shotX;
    private static int[] shotY;
    private static int[] shotLastX;
    private static int[] shotLastY;
    /** The message handler's monitor: a unit that dies wakes the thread waiting on it. */
    public static final Object lock = GameMessageHandler.lock;
    /**
     * Starts idle with burstCount 1, so nothing spawns until initLevel gives a positive burst.
     */
    public GameEngine() {
        this.bullets = new Vector();
        this.burst = 0;
        this.shotDelay = -1;
        this.shotInterval = -1;
        this.burstCount = 1;
        this.bonusTimer = 0;
        this.waveTimer = 0;
        this.idle = true;
        this.arrayIndex = 0;
        active = false;
        this.bulletCount = 0;
    }

    /**
     * Appends the bullets of one kind, built from offset rows. Sequential kinds read from
     * arrayIndex and advance it, so repeated calls walk through the pattern; fixed kinds always
     * read row 0, row 1 or rows 1 to n; kinds not listed add nothing. An index past the rows
     * throws, which update catches and answers with resetShip.
     */
    private void spawnPattern(final byte kind) {
        byte count;
        switch (kind) {
        case 0:
        case 1:
        case 10:
        case 13:
        case 17:
        case 19:
        case 21:
        case 49:
        case 59:
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage, this.bulletId));
            ++this.arrayIndex;
            break;
        case 2: {
            // Rows are consecutive from arrayIndex; for example arrayIndex 0 at difficulty 1 uses
            // rows 0 to 6 and leaves arrayIndex at 7.
            count = (byte) ((this.difficulty == 0) ? 3 : 7);
            for (int k = 0; k < count; ++k) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex + k], this.offsetsY[this.arrayIndex + k], this.stage, this.bulletId));
            }
            this.arrayIndex += count;
            break;
        }
        case 3:
            this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[1], this.offsetsY[1], this.stage));
            // Kind 3 is the fly-by drop, and clears GameScreen.debugOn as startFlyBy does.
            GameScreen.debugOn = false;
            break;
        case 4:
        case 5:
        case 7:
        case 8:
        case 14:
        case 23:
        case 25:
        case 26:
        case 28:
        case 30:
        case 31:
        case 36:
        case 40:
            // These kinds all take row 0 and pass no bulletId, so each call repeats the same start
            // point.
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[0], this.offsetsY[0], this.stage));
            break;
        case 6: {
            // Rows 0 to 2 are used without moving arrayIndex.
            for (int k = 0; k < 3; ++k) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[k], this.offsetsY[k], this.stage, this.bulletId));
            }
            break;
        }
        case 9:
            for (int i1 = 0; i1 < 4; ++i1) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex + i1], this.offsetsY[this.arrayIndex + i1], this.stage, this.bulletId));
            }
            this.arrayIndex += 4;
            break;
        case 11:
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage, this.bulletId));
            ++this.arrayIndex;
            break;
        case 12:
            // Six bullets from rows 1 to 6; row 0 is skipped.
            for (int i1 = 1; i1 <= 6; ++i1) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[i1], this.offsetsY[i1], this.stage));
            }
            break;
        case 15:
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[1], this.offsetsY[1], this.stage));
            break;
        case 16:
            bullets.addElement(new FlyingBullet((byte) 16, this.offsetsX[0], this.offsetsY[0], this.stage));
            break;
        case 18:
            // After resetShip sets waiting, an alert request spawns nothing until initLevel runs
            // again; otherwise three rows are consumed.
            if (!this.waiting) {
                for (int i1 = 0; i1 < 3; ++i1) {
                    this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage, this.bulletId));
                    ++this.arrayIndex;
                }
            }
            break;
        case 20:
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage));
            // The extra bullet also raises bulletCount, so the turn waits for it to be removed
            // too.
            ++this.bulletCount;
            ++this.arrayIndex;
            break;
        case 22:
            // the pattern index is not advanced here
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage));
            break;
        case 24:
            // Seven bullets from rows 1 to 7.
            for (int i1 = 1; i1 <= 7; ++i1) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[i1], this.offsetsY[i1], this.stage));
            }
            break;
        case 27:
            // Four bullets from rows 1 to 4.
            for (int i1 = 1; i1 <= 4; ++i1) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[i1], this.offsetsY[i1], this.stage));
            }
            break;
        case 29:
            // Thirteen bullets from rows 1 to 13.
            for (int i1 = 1; i1 <= 13; ++i1) {
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[i1], this.offsetsY[i1], this.stage));
            }
            break;
        case 32:
        case 33:
        case 34:
        case 35:
        case 37:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 47:
        case 50:
        case 51:
        case 52:
        case 54:
        case 55:
        case 57:
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage));
            ++this.arrayIndex;
            break;
        case 48:
            // Kind 48 also takes the matching rows of extraX and extraY.
            bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex], this.offsetsY[this.arrayIndex], this.stage, extraX[this.arrayIndex], extraY[this.arrayIndex]));
            ++this.arrayIndex;
            break;
        case 56:
            for (int i1 = 0; i1 < 3; ++i1) {
                // Three consecutive rows from arrayIndex, which then moves on by 3.
                this.bullets.addElement(new FlyingBullet(kind, this.offsetsX[this.arrayIndex + i1], this.offsetsY[this.arrayIndex + i1], this.stage));
            }
            this.arrayIndex += 3;
            break;
        default:
            break;
        }
    }

    /**
     * Places the icon 400 left of and 320 above the given point, and aims the camera 180 left of x
     * at the icon's height; for example (1000, 500) puts the icon at (600, 180) and the camera at
     * (820, 180).
     */
    public static void startFlyBy(final int x, final int y) {
        flyActive = true;
        scrollX = x - 400;
        scrollY = y - 320;
        GameScreen.camera.setTargetPosition(x - 180, scrollY);
        GameScreen.debugOn = false;
    }

    public static void clearEnemies() {
        enemies.removeAllElements();
    }

    /**
     * The beam drawn by draw runs down to bonusY at bonusX; update ends the bonus 20 frames later.
     */
    public static void startBonus(final int x, final int y) {
        bonusActive = true;
        bonusX = x;
        bonusY = y;
        GameScreen.camera.setTargetPosition(x, y);
    }

    public static void requestSpecial() {
        pendingSpecial = true;
    }

    public static void addEnemy(final int x, final int y) {
        // The sprite is picked up by update's enemy tick and counted in hasEnemies on the next
        // frame.
        enemies.addElement(new AnimatedSprite(x, 3));
    }

    public static void requestWave() {
        pendingWave = true;
    }

    public static void requestRespawn() {
        pendingRespawn = true;
    }

    /**
     * The coordinates only decide whether the camera follows the spawned bullet, which needs both
     * above -500.
     */
    public static void requestTarget(final int x, final int y) {
        pendingTarget = true;
        targetX = x;
        targetY = y;
    }

    /**
     * Ends the current volley. Enemy lifetimes drop by one, and the canvas counts 20 frames from
     * 0, then wakes the message thread that waits for the shot; a redraw is requested.
     */
    private void resetShip() {
        active = false;
        bulletCount = 0;
        burst = 0;
        waiting = true;
        Player.drawShadow = false;
        // Relies on hasEnemies from the last update rather than checking the list.
        if (hasEnemies) {
            for (int i = 0; i < enemies.size(); ++i) {
                ((AnimatedSprite) enemies.elementAt(i)).lifetime--;
            }
        }
        GameCanvas.waitingForLoader = true;
        GameCanvas.loaderTicks = 0;
        Player.redrawNeeded = true;
    }

    /**
     * Stores the volley data and arms the engine; the first volley starts on a later update, and
     * only if burst is positive and no bullets remain. The player position is saved to spawnX and
     * spawnY so shot type 19 can return to it.
     */
    public final void initLevel(final byte difficulty, final byte stage, final byte shotType, final short[][] offsetsX, final short[][] offsetsY, final byte burst, final byte speed, final short[][] extraX, final short[][] extraY, final int bulletId) {
        this.shotType = shotType;
        this.offsetsX = offsetsX;
        this.offsetsY = offsetsY;
        this.extraX = extraX;
        this.extraY = extraY;
        this.difficulty = difficulty;
        this.stage = stage;
        this.bulletId = bulletId;
        this.burst = burst;
        this.speed = speed;
        this.spawnX = this.playerX;
        this.spawnY = this.playerY;
        this.active = true;
        this.cycle = 1;
        this.arrayIndex = 0;
        this.gameOver = false;
        this.waiting = false;
        this.isSpecial = false;
        // Type 43 fires by alignment instead of by timer.
        if (shotType == 43) {
            this.isSpecial = true;
        }
    }

    /**
     * Paints bullets, then the fly-by icon, the bonus beam and the enemies, so later items appear
     * over earlier ones.
     */
    public final void draw(final Painter painter) {
        for (int i = 0; i < this.bullets.size(); ++i) {
            ((FlyingBullet) this.bullets.elementAt(i)).render(painter);
        }
        if (GameEngine.flyActive) {
            // frameCounter % 3 makes the icon bob by 0 to 2 pixels.
            painter.drawTexture(GameEngine.fighterIcon, GameEngine.scrollX, GameEngine.scrollY + GameCanvas.frameCounter % 3, 3);
        }
        // The beam shows only on bonusTimer values 6 to 19, a window inside the 20-frame bonus.
        if (GameEngine.bonusActive && this.bonusTimer > 5 && this.bonusTimer < 20) {
            painter.setColorRgb(16771821);
            // A 4-pixel-wide column centred on bonusX, from y -100 down to bonusY.
            painter.fillRect(GameEngine.bonusX - 2, -100, 4, GameEngine.bonusY + 100);
        }
        if (GameEngine.hasEnemies) {
            for (int j = 0; j < enemies.size(); ++j) {
                ((AnimatedSprite) enemies.elementAt(j)).draw(painter);
            }
        }
    }

    /**
     * Takes one bullet out of play. A kind 45 bullet ends the turn at once through resetShip, with
     * no impact record and no packet. Other bullets may record an impact, move the player, and end
     * the turn when counts run out.
     */
    public final void removeBullet(final FlyingBullet bullet, final boolean hit, final int x, final int y, final int lastX, final int lastY,final byte slot) {
        this.bullets.removeElement(bullet);
        if (bullet.kind==45) {
        	resetShip();
        }
        else {
        // The AI is re-pointed at the new lead bullet. Kinds 19 and 43 get no tracking, and kind
        // 29 follows the bullet's height only.
        if (this.bullets.size() > 0) {
            final byte type = ((FlyingBullet) this.bullets.elementAt(0)).kind;
            if (type != 19 && type != 43) {
                if (type == 29) {
                    GameScreen.camera.followBulletHeight((FlyingBullet) this.bullets.elementAt(0));
                } else {
                    GameScreen.camera.followBullet((FlyingBullet) this.bullets.elementAt(0));
                }
            }
        }
        // Impacts are recorded for bullets that do not carry the shooter, or for every bullet when
        // the shot type is 14.
        if (!Bullet.carriesShooter(bullet.kind) || this.shotType == 14)
        {
            // i is the old count; for example boomCount 2 writes slot 2 and leaves the count at 3.
            final int i = ++this.boomCount - 1;
            // When hit is false the slot is still used, but filled with -1 in every coordinate.
            if (hit) {
                GameEngine.shotX[i] = x;
                GameEngine.shotY[i] = y;
                GameEngine.shotLastX[i] = lastX;
                GameEngine.shotLastY[i] = lastY;
            } else {
                GameEngine.shotX[i] = -1;
                GameEngine.shotY[i] = -1;
                GameEngine.shotLastX[i] = -1;
                GameEngine.shotLastY[i] = -1;
            }
        }
        // A hit moves the player to the impact point; a miss sets bulletCount to 1 so the
        // decrement below brings it to 0.
        if (Bullet.carriesShooter(bullet.kind)) {
            if (hit) {
                this.playerX = x;
                this.playerY = y;
            } else {
                this.bulletCount = 1;
            }
        }
        // Shot type 19 always returns the player to the position saved by initLevel.
        if (this.shotType == 19) {
            this.playerX = this.spawnX;
            this.playerY = this.spawnY;
        }
        --this.bulletCount;
        // The turn ends only when this volley's bullets and every remaining burst are used up;
        // only the active slot marks gameOver, and the packet carries boomCount slots of last
        // positions.
        if (this.bulletCount <= 0 && this.burst <= 0) {
            if(slot==GameScreen.activeSlot)this.gameOver = true;
            this.resetShip();
            PacketSender.getInstance().sendRemoveBullets((byte) this.boomCount, GameEngine.shotLastX, GameEngine.shotLastY);
        }
        }
    }

    public final void requestAlert(final int x, final int y) {
        GameEngine.pendingAlert = true;
    }

    public final void launchAt(final int x, final int y) {
        this.playerX = x;
        // The player is placed 500 above y before the kind 12 pattern is spawned.
        this.playerY = y - 500;
        this.spawnPattern((byte) 12);
    }

    /**
     * Per-frame step: bullets move first, then staggered or new volleys, the fly-by, the bonus,
     * enemies, pending requests and rewards. Any exception is printed and ends the turn through
     * resetShip, so a bad index or empty bullet list stops the volley instead of the game loop.
     */
    public final void update() {
        try {
            for (int i = 0; i < this.bullets.size(); ++i) {
                ((FlyingBullet) this.bullets.elementAt(i)).update();
            }
            if (!this.idle) {
                if (!this.isSpecial) {
                    // Staggered kinds spawn each time the delay reaches 0; for kind 11, burstCount
                    // 5 goes 5 to 4, 4 to 3, 3 to 2 and 2 to 1 before idling, which gives four
                    // spawns after the first one.
                    --this.shotDelay;
                    if (this.shotDelay == 0 && this.burstCount > 0) {
                        this.spawnPattern(this.shotType);
                        this.shotDelay = this.shotInterval;
                        --this.burstCount;
                        if (this.burstCount <= 1) {
                            this.idle = true;
                        }
                    }
                } else {
                	Player pl=PlayerManager.players[this.stage];
                    // There is no timer here: a spawn happens on each frame in which the current
                    // row's first x lies within 10 of the player's posX.
                    final short head = this.offsetsX[this.arrayIndex][0];
                    // fire once the pattern lines up with the player within 10 units
                    if (head <= pl.posX + 10 && head >= pl.posX - 10) {
                        this.spawnPattern(this.shotType);
                        --this.burstCount;
                        if (this.burstCount <= 1) {
                            this.idle = true;
                        }
                    }
                }
            } else if (this.bullets.size() == 0 && this.bulletCount <= 0 && this.burst > 0 && !this.gameOver) {
                this.idle = true;
                this.boomCount = 0;
                // Clears every impact slot so the next packet holds only this volley's impacts.
                for (int j = 0; j < GameEngine.maxBullets; ++j) {
                    GameEngine.shotX[j] = -1;
                    GameEngine.shotY[j] = -1;
                    GameEngine.shotLastX[j] = -1;
                    GameEngine.shotLastY[j] = -1;
                }
                this.spawnPattern(this.shotType);
                // Index of the bullet the camera follows; kinds 2 and 6 follow the second one.
                byte objectIndex = 0;
                switch (this.shotType) {
                    case 0:
                    case 5:
                    case 7:
                    case 8:
                    case 13:
                    case 17:
                    case 19:
                    case 21:
                    case 22:
                    case 25:
                    case 30:
                    case 31:
                    case 32:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 40:
                    case 41:
                    case 42:
                    case 45:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 54:
                    case 55:
                    case 57:
                        this.bulletCount = 1;
                        break;
                    case 2: {
                        this.bulletCount = ((this.difficulty == 0) ? 3 : 7);
                        objectIndex = 1;
                        break;
                    }
                    case 4: {
                        // A kind 4 volley also stops any fly-by and parks the icon at x 400,
                        // height baseScroll.
                        GameEngine.flyActive = false;
                        GameEngine.alerted = false;
                        GameEngine.scrollX = 400;
                        GameEngine.scrollY = GameEngine.baseScroll;
                        this.bulletCount = 2;
                        break;
                    }
                    case 6: {
                        this.bulletCount = 3;
                        objectIndex = 1;
                        break;
                    }
                    case 9: {
                        this.bulletCount = 4;
                        break;
                    }
                    case 10:
                        // Staggered only at difficulty 0 or 1; otherwise no count is set here and
                        // bulletCount keeps its value.
                        if (this.difficulty == 0 || this.difficulty == 1) {
                            this.shotInterval = 3;
                            this.idle = false;
                            this.bulletCount = 3;
                            break;
                        }
                        break;
                    case 1:
                        this.shotInterval = 5;
                        this.idle = false;
                        this.bulletCount = ((this.difficulty == 0) ? 2 : 6);
                        break;
                    case 11:
                        this.shotInterval = 5;
                        this.idle = false;
                        this.bulletCount = 5;
                        break;
                    case 33:
                    	this.shotInterval=5;
                    	this.idle=false;	
                    	this.bulletCount=5;
                    	break;
                    case 43:
                    	this.shotInterval=11;
                    	this.idle=false;
                    	this.bulletCount=10;
                    	break;
                    case 44:
                    	this.shotInterval=3;
                    	this.idle=false;
                    	this.bulletCount=15;
                    	break;
                    case 47:
                    	this.shotInterval=2;
                    	this.idle=false;
                    	this.bulletCount=5;
                    	break;
                    case 14:
                        this.bulletCount = 2;
                        break;
                    case 16:
                        this.bulletCount = 7;
                        break;
                    case 23:
                        this.bulletCount = 8;
                        break;
                    case 26:
                        this.bulletCount = 5;
                        break;
                    case 28:
                        this.bulletCount = 14;
                        break;
                    case 56:
                        this.bulletCount = 3;
                        break;
                }
                // Type 43 bullets are never followed by the camera.
                if (this.shotType != 43) {
                   GameScreen.camera.followBullet((FlyingBullet) this.bullets.elementAt(objectIndex));
                }
                // burstCount copies the count so staggered kinds keep spawning until it falls to
                // 1; for kinds left idle the delay is not used.
                this.burstCount = this.bulletCount;
                this.shotDelay = this.shotInterval;
                --this.burst;
                ++this.cycle;
                // cycle wraps to 0 when it meets the lowered burst count.
                if (this.cycle == this.burst) {
                    this.cycle = 0;
                }
            }
            if (GameEngine.flyActive) {
                GameEngine.scrollX += this.baseScroll;
                // Drops the kind 3 bullet once the icon reaches 165 left of the player's x, and
                // follows it.
                if (!GameEngine.alerted && GameEngine.scrollX >= this.playerX - 165) {
                    this.spawnPattern((byte) 3);
                    GameScreen.camera.followBullet((FlyingBullet) this.bullets.elementAt(0));
                    GameEngine.alerted = true;
                }
                // The fly-by ends once the icon passes BattleMap.maxX.
                if (GameEngine.scrollX >= BattleMap.maxX) {
                    GameEngine.flyActive = false;
                }
            }
            if (GameEngine.bonusActive) {
                ++this.bonusTimer;
                if (this.bonusTimer == 10) {
                    // Halfway through the bonus the camera moves to height 100 over the beam.
                    GameScreen.camera.setTargetPosition(GameEngine.bonusX, 100);
                }
                if (this.bonusTimer == 20) {
                    this.bonusTimer = 0;
                    GameEngine.bonusActive = false;
                    this.spawnPattern((byte) 15);
                    // The kind 15 bullet is the newest, but the camera follows element 0 of the
                    // list.
                    GameScreen.camera.followTrackC((FlyingBullet) this.bullets.elementAt(0));
                }
            }
            if (GameEngine.enemies.size() != 0) {
                GameEngine.hasEnemies = true;
                for (int i = 0; i < GameEngine.enemies.size(); ++i) {
                    ((AnimatedSprite) GameEngine.enemies.elementAt(i)).tick();
                }
            } else {
                GameEngine.hasEnemies = false;
            }
            if (GameEngine.pendingAlert) {
                GameEngine.pendingAlert = false;
                this.spawnPattern((byte) 18);
                GameScreen.camera.followBullet((FlyingBullet) this.bullets.elementAt(0));
            }
            if (GameEngine.pendingTarget) {
                GameEngine.pendingTarget = false;
                this.spawnPattern((byte) 20);
                // A coordinate at -500 or below on either axis leaves the camera where it is.
                if (GameEngine.targetX > -500 && GameEngine.targetY > -500) {
                    // The last element is the kind 20 bullet just added.
                    GameScreen.camera.followBullet((FlyingBullet) this.bullets.elementAt(this.bullets.size() - 1));
                }
            }
            if (GameEngine.pendingWave) {
                ++this.waveTimer;
                if (this.waveTimer == 20) {
                    this.waveTimer = 0;
                    GameEngine.pendingWave = false;
                    this.spawnPattern((byte) 24);
                    // Spawned 20 frames after the request, with the camera on track B.
                    GameScreen.camera.followTrackB((FlyingBullet) this.bullets.elementAt(0));
                }
            }
            if (GameEngine.pendingSpecial) {
                GameEngine.pendingSpecial = false;
                this.spawnPattern((byte) 27);
                GameScreen.camera.followBullet((FlyingBullet) this.bullets.elementAt(0));
            }
            if (GameEngine.pendingRespawn) {
                GameEngine.pendingRespawn = false;
                this.spawnPattern((byte) 29);
                GameScreen.camera.followBulletHeight((FlyingBullet) this.bullets.elementAt(0));
            }
            // Every third frame one pickup is queued as an event and removed, with three kind 9
            // effects: one on it, one up to 35 across and 10 up or down from it, and one a further
            // 30 and 10 from the second.
            if (GameEngine.rewardPending && GameCanvas.frameCounter % 3 == 0) {
                if (GameEngine.pickups.size() != 0) {
                    final Pickup obj = (Pickup) GameEngine.pickups.elementAt(0);
                    GameScreen.eventQueue.add(obj.left, obj.top, obj.x, obj.y, 1);
                    final int burstX = obj.x + GeoMath.randomInt(-35, 35);
                    final int burstY = obj.y + GeoMath.randomInt(-10, 10);
                    new Effect(obj.x, obj.y, (byte) 9);
                    new Effect(burstX, burstY, (byte) 9);
                    new Effect(burstX + GeoMath.randomInt(-30, 30), burstY + GeoMath.randomInt(-10, 10), (byte) 9);
                    GameEngine.pickups.removeElement(obj);
                } else {
                    GameEngine.rewardPending = false;
                }
            }
        } catch (Exception e) {
            // Any failure ends the turn so the waiting message thread is still released.
            e.printStackTrace();
            this.resetShip();
        }
    }

    static {
    	GameEngine.enemies = new Vector();
		GameEngine.gameOver=false;
        GameEngine.pickups = new Vector();
        // The icon reference is taken once when the class loads; a later change to
        // GameScreen.fighterIcon is not seen here.
        GameEngine.fighterIcon = GameScreen.fighterIcon;
        GameEngine.shotX = new int[GameEngine.maxBullets];
        GameEngine.shotY = new int[GameEngine.maxBullets];
        GameEngine.shotLastX = new int[GameEngine.maxBullets];
        GameEngine.shotLastY = new int[GameEngine.maxBullets];
    }
}
