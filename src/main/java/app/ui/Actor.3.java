package app.ui;

import app.input.Input;
import app.monitor.Painter;
import app.monitor.Sprite;

// A game actor: walking, charging and firing, being carried, floating texts and effects.
public class Actor {
    public static boolean drawShadow;
    public static boolean paused;
    public static Sprite leg;
    public static int speedScale;
    public static int currentLevel;
    private boolean acted;
    public boolean arrived;
    public boolean walking;
    private int fireDelay;
    private int fireCounter;
    private int reloadTimer;
    private int recoilOffset;
    private int offsetX;
    private int burstCount;
    boolean hasTarget;
    public int scanY;
    private int stateTicks;
    private String bannerText;
    private String expText;
    private int bannerTimer;
    public boolean frozen;
    private String expMessage;
    private int expTimer;
    private int floatTimer;
    public byte ammoType;
    public boolean fullAmmo;
    public int index;
    public boolean fastMove;
    public boolean canAnimate;
    public boolean aiming;
    public boolean canFire;
    private boolean carrying;
    public boolean visible = true;
    public boolean flipped = false;
    public int animId = 0;
    public int frameTime = 0;
    public int spriteOffset = 0;
    public int climbs = 0;
    private boolean scoped = false;
    public boolean halted = false;
    public byte dirX = 0;
    public byte dirY = 0;
    public int pitchAngle = 0;
    private int acceleration = 0;
    public int frame = 5;
    public byte state = 0;
    public int level = 1;
    public boolean active = false;
    public byte bulletKind = 0;
    public boolean attacked = false;
    private byte attackKind = -1;
    public boolean dropped = false;
    public int bannerLimit = 25;
    private boolean bannerShown = false;
    private boolean expShown = false;
    private boolean floatShown = false;
    public byte speed = 1;
    public int countdown;
    public byte kind;
    public boolean blocked;
    public int facing;
    public byte heading;
    private int timer;
    public boolean blockedAhead;
    public boolean hasDualHit;
    public int posX;
    public int posY;
    public int minY;
    public int lastX;
    public int lastY;
    public int pointerX;
    public int pointerY;
    public short packedX;
    public int[] dirty;

    public final void step(boolean right) {
        byte current = state;
        int probe = 4;
        // Idle, fired and state 8 all restart the walk at frame 4. State 3 keeps its state and,
        // below, also keeps its facing.
        if (current == 0 || current == 2 || current == 8) {
            state = 1;
            frame = 4;
        }
        byte moveState = state;
        if (moveState != 3) {
            int oldFacing = facing;
            if (right) {
                if (oldFacing != 2) {
                    // Turning round mirrors the aim across the vertical, so 30 becomes 150. This
                    // happens only on a real change of facing, so holding one direction keeps the
                    // angle.
                    pitchAngle = 180 - pitchAngle;
                }
                facing = 2;
            } else {
                if (oldFacing != 0) {
                    pitchAngle = 180 - pitchAngle;
                }
                facing = 0;
            }
        }
        if (!frozen && moveState == 1) {
            if (!walking) {
                walking = true;
            }
            if (Bounds.recording && GameScreen.pending.size() == 0) {
                Bounds.record(this.posX, this.posY, (byte) 0);
            }
            byte stepSize = this.speed;
            if (fastMove) {
                stepSize = 2;
            }
            if (!this.blocked) {
                // Unless blocked, each step counts toward a cap. Once climbs passes 60 the actor
                // stops walking, and only a wall push-back lowers the count again.
                int count = this.climbs;
                if (count > 60) {
                    return;
                }
                this.climbs = count + 1;
            }
            // Walk frames alternate between 4 and 5, advancing every third tick.
            if (++stateTicks > 2) {
                if (++frame == 6) {
                    frame = 4;
                }
                stateTicks = 0;
            }
            int x = this.posX;
            this.posX = right ? x + stepSize : x - stepSize;
            // This stays true only if neither a wall nor ground within four pixels above is found,
            // and update() then ignores the movement keys.
            blockedAhead = true;
            GameScreen screen = GameScreen.instance;
            if (Bounds.isSolid(this.posX, this.posY - 5)) {
                // wall ahead: step back
                boolean auto = this.blocked;
                if (!auto) {
                    this.climbs--;
                }
                this.posX = right ? this.posX - stepSize : this.posX + stepSize;
                blockedAhead = false;
                // A blocked actor back on its last column snaps to the last recorded ground
                // height.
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
                    GameScreen screen2 = GameScreen.instance;
                    if (Bounds.isSolid(this.posX, this.posY - probe)) {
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
        // Only the value 100 counts as full; any other value clears the flag.
        if (ammoType == 100) {
            fullAmmo = true;
        }
        if (ammoType != 100) {
            fullAmmo = false;
        }
    }

    public final void move(int dist) {

        // Leaving the right edge parks the actor at x=-100 and retargets it to
        // reloadTimer/recoilOffset.
        if (posX >= Bounds.width) {
            posX = -100;
            fireDelay = reloadTimer;
            fireCounter = recoilOffset;
            Monster.fallOffset = 0;
        }

        // The y difference is posY minus the target because screen y grows downward; stepY is
        // negated below to match.
        int angle = GeoMath.heading(fireDelay - posX,
                posY - fireCounter);

        // Trig values are scaled by 1024, so dist 8 with a cosine of 512 gives stepX 4.
        int stepX = GeoMath.cos(angle) * dist >> 10;
        int stepY = -(GeoMath.sin(angle) * dist >> 10);
        Offset offset = new Offset(stepX, stepY);
        offsetX = offset.dx;
        burstCount = offset.dy;

        posX += offsetX;
        posY += burstCount;

        // The arrival window is half-open, dist/2 each way: dist 8 and target x 100 accepts 96 to
        // 103. With dist below 2 the window is empty and no arrival is detected.
        if (posX < fireDelay + (dist / 2) && posX >= fireDelay - (dist / 2) &&
                posY < fireCounter + (dist / 2) && posY >= fireCounter - (dist / 2)) {
            posX = fireDelay;
            posY = fireCounter;
            scanY = posY;

            // drop down to the first solid cell below
            while (scanY < Bounds.height) {
                GameScreen screen = GameScreen.instance;
                if (Bounds.isSolid(posX, scanY)) {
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
        facing = xCurr > xLast ? 2 : 0;
    }

    protected final void paintBanner(Painter painter) {
        if (bannerShown) {
            painter.setColor(0x00FF0000);
            // The text is drawn bannerTimer pixels above the actor, so it drifts up one pixel per
            // paint and is hidden once the timer passes 50.
            Engine.font.drawText(painter, bannerText, posX, posY - bannerTimer, 3);
            bannerTimer++;
            if (bannerTimer > 50) {
                bannerShown = false;
                bannerText = "";
            }
        }
    }

    public final void updateCarry() {
        if (attacked) {
            blockedAhead = false;
            level = 3;
            // First phase: descend 6 per call until 24 pixels above the carried player. attackKind
            // must index PlayerManager.players by now.
            if (acted) {
                posY += 6;
                if (posY >= PlayerManager.players[attackKind].posY - 24) {
                    posY = PlayerManager.players[attackKind].posY - 24;
                    acted = false;
                    carrying = true;
                }
            }

            if (carrying) {
                // Second phase: rise 6 per call, holding the player 24 below, until minY is
                // reached.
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

    public final void showExpression(int exp) {
        expShown = true;
        expTimer = 30;
        // Negative values already carry their minus sign, so 5 gives "exp: +5" and -3 gives "exp:
        // -3".
        expText = exp >= 0 ? ("exp: +" + exp) : ("exp: " + exp);
        GameScreen.ai.emit(posX, posY);
        GameScreen.waitForFrame();
    }

    public final void setPosition(int x, int y) {
        // Only the actor in the active slot records the pointer.
        if (kind == GameScreen.activeSlot) {
            pointerX = x;
            pointerY = y;
        }
    }

    public final void update() {
        // paused is static, so it freezes every actor; it is set below when a charge completes.
        if (paused || Input.dialog != null) {
            return;
        } else if (!(!blocked && active) && !GameScreen.demoMode) {
            return;
        }
        if (state == 5) {
            return;
        }

        if (!MapPanel.aiming) {
            // Keys 2 and 8 speed up when pressed toward the current facing and slow down
            // otherwise. Releasing both resets acceleration to 1.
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

        if (!MapPanel.aiming) {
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

        if (!MapPanel.aiming) {
            // Outside aiming, a walk step is ignored while the opposite key or key 5 is also held.
            if (Input.keys[4] && !blockedAhead && !Input.keys[6] && !Input.keys[5]) {
                step(false);
            }
        } else if (Input.keys[4] && !blockedAhead) {
            MapPanel.leftHeld = false;
            step(false);
        }

        if (!MapPanel.aiming) {
            if (Input.keys[6] && !blockedAhead && !Input.keys[4] && !Input.keys[5]) {
                step(true);
            }
        } else if (Input.keys[6] && !blockedAhead) {
            MapPanel.rightHeld = false;
            step(true);
        }

        // When key 5 is released or interrupted, a charge of more than one tick in state 3 fires
        // (state 2); shorter presses just reset.
        if (!Input.keys[5] || blockedAhead || Input.keys[4] || Input.keys[6]) {
            if (!halted) {
                if (dirX > 1 && state == 3) {
                    state = 2;
                    chooseFrame();
                    MapPanel.clearFlags();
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
                        MapPanel.clearFlags();
                    }
                } else {
                    dirX = 0;
                    dirY = 0;
                }
            }
        } else {
            Input.extra[12] = false;
            Input.extra[13] = false;
            // The first tick of a charge switches to state 3 and decides from the bullet kind
            // whether a second stage, timed by dirY, follows.
            if (state != 3 && dirX > 1) {
                state = 3;
                bulletKind = ActionHandler2.findIndex(heading);
                if (ActionHandler2.isPickupType(bulletKind) && !aiming) {
                    halted = true;
                } else if (canFire) {
                    halted = ActionHandler2.isPickupType(bulletKind);
                } else {
                    halted = false;
                }
                GameScreen.display.refresh();

            } else if (!halted) {
                // The charge completes after speedScale ticks, and paused is then set.
                if (++dirX >= Actor.speedScale) {
                    chooseFrame();
                    if (ActionHandler2.isPickupType(bulletKind)) {
                        halted = true;
                    }
                    MapPanel.clearFlags();
                    Actor.paused = true;
                }
            } else if (!scoped) {
                if (++dirX >= Actor.speedScale) {
                    scoped = true;
                }

            } else if (++dirY >= currentLevel) {
                chooseFrame();
                scoped = false;
                MapPanel.clearFlags();
                Actor.paused = true;
            }
        }

        // The actor returns to idle once the key for its current facing is released. The position
        // is traced only if x changed since the last stop.
        if (state == 1 && (
                (!Input.keys[4] && facing == 0) ||
                        (!Input.keys[6] && facing == 2))) {
            state = 0;
            pickFrame();

            if (packedX != posX) {
                new StringBuffer("[co] INPUT x= ")
                        .append((short) posX)
                        .append(" y= ")
                        .append((short) posY);

                Log.get().trace((short) posX, (short) posY);
            }
            packedX = (short) posX;
        }
    }

    public final void showExp(int exp) {
        floatShown = true;
        floatTimer = 35;
        expMessage = exp >= 0 ? (" +" + exp) : (" " + exp);
        GameScreen.ai.emit(posX, posY);
        GameScreen.waitForFrame();
    }

    public final void paintMarks() {
        final int centerX = 20;
        int centerY = -12;
        // Four particles spawn 12 pixels above the actor, two drifting each way, all thrown
        // upward.
        GameScreen.arena.spawn(posX, posY + centerY, GeoMath.randomBelow(4), GeoMath.randomInt(-8, -5), (byte) centerX);
        GameScreen.arena.spawn(posX, posY + centerY, GeoMath.randomBelow(3), GeoMath.randomInt(-8, -4), (byte) centerX);
        GameScreen.arena.spawn(posX, posY + centerY, -GeoMath.randomBelow(4), GeoMath.randomInt(-8, -5), (byte) centerX);
        GameScreen.arena.spawn(posX, posY + centerY, -GeoMath.randomBelow(3), GeoMath.randomInt(-8, -4), (byte) centerX);

        Input.flags = 0;
        Input.changed = true;
    }
}
