package app.ui;

public class Player {

	public static boolean paused;
	public static int originX;
	public static int originY;
	public int lastShotTick;
	private int fireDelay;
	private int fireCounter;
	private int reloadTimer;
	private int recoilOffset;
	public static int currentLevel;
	public static short bestLevel;
	boolean hasTarget;
	private short[][] collisionGrid;
	private short[][] hitMapAlt;
	private int hitPoints;
	private boolean avoidingWall;
	private String bannerText;
	public boolean alive;
	private int bannerTimer;
	public boolean active;
	public boolean attacking;
	public boolean dead;
	public int index;
	public boolean attackable;
	public boolean hasDualHit;
	public boolean alive2;
	public boolean aiming;
	public boolean attacking2;
	public boolean active2 = true;
	public boolean flipped = false;
	public boolean charging = false;
	public int countdown = 0;
	public int currentAction = -1;
	public int height = 0;
	private boolean halted = false;
	public byte dirX = 0;
	public byte dirY = 0;
	public int heading = 0;
	public int actionTimer = 5;
	public byte state = 0;
	public int level = 1;
	public boolean flinched = false;
	public byte bulletKind = 0;
	public boolean attacked = false;
	public int fireMap;
	private boolean acted;
	public int facing;
	private byte attackKind = -1;
	public boolean dropped = false;
	public int bannerLimit = 25;
	private boolean bannerShown = false;
	public byte playerSide = 1;
	private int bulletId;
	public boolean crit;
	
	
	public int posX, posY, prevX, minY, lastY;

	public byte kind;
	public short packedX;
	public int[] dirty;
	public int hp;

	public int lastX;

	public final void finishAttack() {
		state = 7;
		actionTimer = 8;
	}

	public final void startAction(byte type) {
		attacked = true;
		attackKind = type;
		acted = true;
		prevX = posX;
		minY = posY;
	}

	public final void configureMove(byte type, byte id, short fxType, short targetX,
			byte desc, short[][] bombXs, short[][] bombYs, byte bombCount,
			byte isAttk, short fxType2, short[][] bombXs2, short[][] bombYs2, int xxx, int yyy) {
		this.alive = true;
		// paused is static, so setting it here affects every Player, not only this one.
		this.paused = true;
		hasTarget = false;
		if (Manager.isLocalTurn() && kind == GameScreen.activeSlot) {
			flinched = false;
		}
		this.packedX = fxType;
		lastX = fxType;
		this.posX = fxType;
		lastY = targetX;
		this.posY = targetX;
		
		originX = xxx;
		originY = yyy;
		new StringBuffer("[co] ASDASDASD=").append(bombXs.length);
		
		setPosition(fxType, targetX);
		// desc 36 keeps the previous facing; otherwise bombXs[0] must hold at least one x to
		// compare with the new position.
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
		GameScreen.menu2.loadMove(type, id, desc, bombXs, bombYs, bombCount,
				isAttk,  bombXs2, bombYs2, bulletId);
		state = 4;
		if (desc == 35) {
			this.charging = true;
		}
		if (desc == 43) {
			// The grids saved here are what a later desc 47 call reads; before any desc 43 call
			// they are null.
			collisionGrid = bombXs;
			hitMapAlt = bombYs;
			Manager.moveAt(id, (short) (ScreenInfo.imageHeight + 100), bombYs[0][0]);
		}
		if (desc == 44) {
			short[] tmp = bombXs[0];
			Monster.targetX = tmp[tmp.length - 1];
		}else if(desc == 47){
			// Any failure, including null grids or rows too short for index [2][3], is swallowed
			// and leaves level unchanged.
			try {
				int outcome = Airplane.computeOutcome3(posX, posY, collisionGrid[2][3], hitMapAlt[2][3]);
				// only outcomes 0..3 change the level
				if (outcome >= 0 && outcome <= 3) {
					level = outcome;
				}
			} catch (Exception ex) {
			}
			
		}
		
	}

	public final void setDamage(int endTime) {
		this.alive2 = true;
		this.lastShotTick = endTime;
	}

	public final void updateHp(int nexHP, byte isCri) {
		new StringBuffer("[co] UPDATE HP nexHP= ").append(nexHP);
		// This local shadows the dead field, which stays untouched; it is true only when hp drops.
		boolean dead = true;
		bannerShown = true;
		bannerLimit = isCri;
		if (nexHP < hp) {
			// For example, hp 100 and nexHP 70 give "- 30". An equal value takes the else branch
			// and shows "+ 0".
			bannerText = "- " + (hp - nexHP);
			GameScreen.ai.showHit(posX, posY);
		} else {
			bannerText = "+ " + (nexHP - hp);
			dead = false;
		}
		bannerTimer = 25;
		hp = nexHP;

		// hp is already updated when finish() runs, and a fatal loss still waits for a frame
		// afterwards.
		if (nexHP <= 0) {
			finish();
		}
		if (dead) {
			GameScreen.waitForFrame();
		}

	}

	public final void setTarget(int x, int y) {
		dropped = true;
		fireDelay = x;
		fireCounter = y;
		reloadTimer = posX;
		recoilOffset = posY;
		// An equal x counts as not greater, giving facing 0 and level 0.
		if (x > reloadTimer) {
			this.level = 1;
			facing = 2;
		} else {
			facing = 0;
			this.level = 0;
		}
	}

	public final void useItem(int x, boolean wild, int host) {
		if (!wild) {
			if (!aiming) {
				ItemMenu.instance().selectItem((byte) x);
				// In mode 7 the dirty entry for host is left as it was.
				if (LobbyScreen.mode != 7) {
					dirty[host] = -1;
				}
				aiming = true;
			}
		} else {
			// Values not listed spawn nothing here but still go through the common steps below.
			switch (x) {
			case 0:
			case 2:
			case 5:
			case 10:
			case 32:
			case 33:
				attacking2 = true;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				break;
			case 3:
				attacking2 = true;
				hasDualHit = true;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				if (!attackable)
					new Effect6(posX, posY, (byte) 4, kind, (byte) x);
				break;
			case 100:
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) 38);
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
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				break;
			case 22:
				heading = 89;
				attacking2 = false;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				break;
			case 23:
				heading = -89;
				attacking2 = false;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				break;
			case 20:
				if (facing == 2) {
					heading = 0;
				}
				if (facing == 0) {
					heading = 180;
				}
				attacking2 = false;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				break;
			case 4:
			case 34:
				attacking2 = true;
				attackable = true;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				new Effect6(posX, posY, (byte) 4, kind, (byte) x);
				break;
			case 35:
				attacking2 = true;
				new Effect6(posX, posY - 12, (byte) 5, kind, (byte) x);
				new Effect6(posX, posY, (byte) 4, kind, (byte) x);
				break;
			}
			currentAction = x;
			new StringBuffer("[co] ITEM USE= ").append(currentAction);
			state = 0;

			// This is checked after the switch, so cases 4 and 34, which set attackable, skip this
			// effect.
			if (!attackable)
				new Effect6(posX, posY - 12, (byte) 3, kind, (byte) x);
			// Only the active slot uses up stock, and x 100 never does.
			if (kind == GameScreen.activeSlot && x != 100) {
				GameScreen2.itemAt(x).count--;
			}
			dirX = 0;
			dirY = 0;

			if (currentAction != 100 && halted) {
				halted = false;
			}
		}
	}

}
