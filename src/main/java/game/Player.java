package game;

import timing.FrameCounter;

/**
 * 玩家实体类
 */
public class Player {

    public static boolean globalFlag;
    public static short globalValue;

    // ===== 位置相关 =====
    public int lastX2 = 0;
    public int height = 0;
    /** 朝向角度 */
    public int heading = 0;
    /** 朝向：0 或 2 */
    public int facing;

    // ===== 状态标志 =====
    public boolean active3;
    public boolean blocked;
    public boolean arrived;
    public boolean aiming;
    public boolean loaded;
    public boolean crit;
    public boolean blockedAhead;
    public boolean alive2;

    // ===== 状态机 =====
    /** 角色状态 */
    public byte state = 0;

    public boolean blinded = false;
    /** 速度系数 */
    public static int speedScale;
    private int stateTimeout = 2;
    /** 各动作的角度限制表 */
    public static short[] angleTable;
    public int moveTimer;
    public boolean swimming;
    public int index;
    private int pitchMax;
    private int pitchMin;
    private int killCount;

    public int hp;
    public int moveSpeed;
    public int pathIndex;
    private int stateTicks;
    public boolean attacking;
    public byte ammoType;
    private int armor = 100;
    public byte grenadeType;
    public byte animId;
    /** 当前动作帧 */
    public int actionTimer = 5;
    public int lastX;
    public int lastY;
    public int posX;
    public int posY;

    /**
     * Ignored while already in state 8 or 5, so a repeated stun neither restarts the 26-tick count
     * nor changes the frame.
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
        int angle = heading;
        // Heading 40 gives facing 2 and frame 2; heading 180 gives facing 0 and frame 1.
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
        if (PlayerManager.localSlot == GameScreen.activeSlot) {
            byte g0 = this.grenadeType;
            byte f0 = this.ammoType;
            // Moves grenadeType up by 2 each frame toward ammoType, only on the active local slot;
            // going from 3 toward 6 gives 5, then 7, which the next check pulls back to 6.
            if (g0 < f0) {
                this.grenadeType = (byte) (g0 + 2);
            }
            if (this.grenadeType > f0) {
                this.grenadeType = f0;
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
                // The stun ends after 26 ticks: with no hp left the player finishes, otherwise it
                // returns to state 0 and the frame is picked again from heading.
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
            // In state 5, unless animId is 23 to 26, armor drops by one each tick; at 0 it spawns
            // at 8 above the player and refills to 100, so one spawn every 101 ticks.
            if (anim != 23 && anim != 24 && anim != 25 && anim != 26) {
                int w0 = armor;
                int next;
                if (w0 <= 0) {
                    GameScreen.arena.spawn(posX, posY - 8, (byte) 5);
                    next = 100;
                } else {
                    next = w0 - 1;
                }
                armor = next;
            }
        }

        // === 移动计算 ===
        pitchMin = (speedScale * GeoMath.cos(heading)) >> 10;
        pitchMax = (speedScale * GeoMath.sin(heading)) >> 10;

        if (active3 && !attacking && !loaded && !blockedAhead) {
            if (lastX < posX) {
                new StringBuffer("[co] x= ").append(posX).append(" nextx= ").append(lastX);
                step(false);
            } else if (lastX > posX) {
                new StringBuffer("[co] x= ").append(posX).append(" nextx= ").append(lastX);
                step(true);
            }
            // Y is snapped only once X has arrived and the player is idle.
            if (lastX == posX && lastY != posY && state == 0) {
                posY = lastY;
            }
        }

        if (crit && !GameEngine.active) {
            blockedAhead = true;
            crit = false;
            arrived = true;
        }

        if (blockedAhead) {
            updateMovement();
        }

        // 限制朝向角度不超出当前动作允许的范围
        if (!aiming) {
            byte anim = animId;
            // Facing 0 caps heading at 180 minus the limit and facing 2 floors it at the limit;
            // with a limit of 30 these are 150 and 30.
            if (anim <= 9 && anim != 15 && anim != 17) {
                int mode = facing;
                if (mode == 0) {
                    int angle = heading;
                    short limit = angleTable[anim];
                    if (angle > 180 - limit) {
                        heading = 180 - limit;
                    }
                }
                if (mode == 2) {
                    int angle = heading;
                    short limit = angleTable[anim];
                    if (angle < limit) {
                        heading = limit;
                    }
                }
            }
        }

        if (swimming) {
            // Swimming lasts 20 ticks and spawns an effect on every even tick.
            if (++killCount == 20) {
                killCount = 0;
                swimming = false;
                FrameCounter.refreshNeeded = true;
            }

            if (FrameCounter.tick % 2 == 0) {
                new Effect(GeoMath.randomInt(posX - 10, posX + 10), GeoMath.randomInt(posY - 20, posY + 2), (byte) 10);
            }

        }

        if (state == 1 && posX == moveSpeed && posY == pathIndex
                && blinded) {
            blinded = false;
            new StringBuffer("[co] DA TOI NOI DA TOI NOI DA TOI NOI x= ").append(posX).append("y = ").append(posY);
            // notify needs the lock's monitor, or it throws IllegalMonitorStateException.
            synchronized (GameMessageHandler.lock) {
                GameMessageHandler.lock.notify();
            }
        }
        if (blinded) {
            // 超时后直接移到目标位置并唤醒等待者
            if (++moveTimer == 200) {
                posX = moveSpeed;
                posY = pathIndex;
                moveTimer = 0;
                blinded = false;
                synchronized (GameMessageHandler.lock) {
                    GameMessageHandler.lock.notify();
                }
            }
        }
    }


}
