/*
 * Runs a ten-segment prize wheel screen. Holding the action key, or touching in the large layout,
 * charges power, and releasing with enough power sends a choice request through PacketSender.
 * startSpin supplies the prize list and winning index; paint then steps through a start delay,
 * speed ramp, full-speed run, deceleration and slow crawl, shows the prize message and notifies
 * GameMessageHandler.lock. render draws the wheel at the current angle, the prize labels and the
 * power bar, and also wraps angle into 0..360 and sets pointerHit, which paint reads on its next
 * tick.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import core.Session;
import game.GameCanvas;
import java.util.Vector;

public final class LuckyWheel extends Screen {

	public static LuckyWheel luckyWheelInstance;

	/**
	 * Start of the landing window for each prize index; paint stops the run when angle is from
	 * this value to 26 degrees past it, or 13 for index 7, whose window also covers 347..360.
	 */
	private int[] targetAngles = {239,203,167,131,95,59,23,0,311,275};
	/**
	 * Colors repeat every five entries, so segments i and i+5 share a color.
	 */
	private int[] segmentColors = {16315529,9621318,504643,701933,27571,16315529,9621318,504643,701933,27571};
	
	private int slowdownTicks;
	
	private int targetStart;
	private int targetEnd;
	private int distance;
	private boolean accelerating;
	private boolean decelerating;
	private boolean pressed;
	private boolean pointerHit;
	boolean finished;
	/**
	 * Kept in 0..200. Input adds 5 per tick while held, and paint drains 2 per tick at top speed.
	 */
	private int power;
	
	private boolean spinClicked;
	private static Sprite wheelBackground;
	private static Sprite wheelPointer;
	
	private int radius;
	
    private int wheelW;
    private int wheelH;
    private int wheelX;
    private int wheelY;
    private int displayDelay = 0;
    private Vector v ;
    public int myMoney = 1000;
    int maxMoney = 1000;
    int minMoney = 1;
    private int flickLow = 250;
    private int flickHigh = 290;
    private int flickMid = 270;
    private MenuItem spinItem;
    private MenuItem helpItem;
    private MenuItem exitItem;
    
    static {
    	try {
    		wheelBackground = Sprite.load("/vong.png");
    		wheelPointer = Sprite.load("/kim.png");
    	} catch (Exception e) {
    	}
    }
    public LuckyWheel() {
    	wheelW = 170;
    	wheelH = 170;
    	radius = wheelW / 2;
    	    v = new Vector();
    	    spinItem = new MenuItem(Strings.spinLabel(), new NoOpTask(this));//Quay
    	    helpItem = new MenuItem(Strings.helpLabel(), new BackHandler(this));
    	    exitItem = new MenuItem(Strings.spinPriceLabel(), new WheelCurrencyMenuBuilder(this));
		// 85 is half the 170 px wheel, so the wheel is centered on screen.
		wheelX = GameCanvas.width / 2 - 85;
		wheelY = GameCanvas.height / 2 - 85;
    	if (!GameCanvas.largeLayout) {
    		tabMiddle = spinItem;
    	}
		tabRight = exitItem;
		tabLeft = helpItem;
		// If the wheel would reach into the bottom margin, it is pinned near the top instead.
		if (wheelY + wheelW > GameCanvas.height - margin) {
			wheelY = 5;
		}
    }
	
    private int speed = 0;
    private int angle = 0;
    
	private int switchCase = 0;
	private RotatingSprite powerBar = GameScreen.windArrow;
	
	/**
	 * Acts only on the first release after a press, because pressed is cleared. Power must exceed
	 * 20, which takes five held ticks (25). myMoney equal to maxMoney, as attach sets it, sends 0,
	 * and equal to minMoney sends 1.
	 */
	private void awardPrize() {
		if (pressed) {
			pressed = false;
			
			if (power > 20) {
				if (myMoney == maxMoney) {
					PacketSender.getInstance().sendChooseGun((byte) 0);
			        finished = true;
				}
				if (myMoney == minMoney) {
			        finished = true;
					PacketSender.getInstance().sendChooseGun((byte) 1);
				}
			}
		}
	}

	@Override
	public final void render(Painter painter) {

        Frame.drawBackground(painter);
        painter.setColorRgb(0x545454);
 
        painter.fillBox(wheelX - 4, wheelY - 4, wheelW +8, wheelH+ 8, 0, 360);
        
		int widx  = wheelX+ wheelW / 2;
		int widy  = wheelY  +  wheelW / 2;
		
		for (int i = 0; i< 10 ; i++) { // 10 goc
			// Wraps angle back into range, and paint's window tests depend on this.
			if (angle > 360) {
				angle = angle - 360;
			}
			// X offset of segment boundary i at 68 px from the center (85*4/5). The whole product
			// is shifted right 10 bits to give pixels.
			int idV =  radius * 4 / 5 * GeoMath.cos(angle + i * 36  ) >> 10;
			
			painter.setColorRgb(segmentColors[i]);
			// Segment i spans 36 degrees, starting at angle + i*36.
			painter.fillBox(wheelX, wheelY, wheelW, wheelH, angle + i * 36,   36);
			painter.drawTextureRegion(wheelBackground, 0, 0, 90, 90, 0, wheelX - 5, wheelY - 5, 0);
			painter.drawTextureRegion(wheelBackground, 0, 0, 90, 90, 2, wheelX + 90- 5, wheelY  - 5, 0);
			painter.drawTextureRegion(wheelBackground, 0, 0, 90, 90, 1, wheelX - 5, wheelY + 90 - 5, 0);
			painter.drawTextureRegion(wheelBackground, 0, 0, 90, 90, 7, wheelX + 90 - 5, wheelY + 90 - 5, 0);
			
			if (accelerating || decelerating) {
				// A boundary counts as passing the pointer when its x offset lies in
				// -crawlPeriod..0. The window is speed+1 px below speed 10, else 15; at speed 4 it
				// is 5 px.
				int crawlPeriod = speed;
				if (crawlPeriod < 10) {
					crawlPeriod++;
				} else  {
					crawlPeriod = 15;
				}
				
				if (idV <= 0 && idV + crawlPeriod >= 0) {
					pointerHit = true;
				}
			}
			
		}
		
		for (int i = 0; i < 10; i++) {
			if (angle > 360) {
				angle = angle - 360;
			}
			// Adding 18 places the label at the middle of its segment.
			int shuffledindex = angle + i * 36 + 18;
			int idV =  radius * 4 / 5 * GeoMath.cos(shuffledindex) >> 10;
			// Negated because screen y grows downward.
			int idVy = - (radius * 4 / 5 * GeoMath.sin(shuffledindex)) >> 10;
			
			int cx = idV + (wheelX + wheelW /2);
			int cy = wheelY + wheelW /2 + idVy- Engine.font.getHeight() /2;
			
		if (v.size() != 0) {
			// Reads indices 0..9, so a non-empty list needs ten entries.
			ItemMessage prize= (ItemMessage) v.elementAt(i);
			if (prize.kind == 0) {
				// (item+2)<<4 picks a 16 px icon row; item 1 gives y 48.
				painter.drawTextureRegion(GameScreen.itemIcons, 0, (prize.item + 2 << 4), 16, 16, 0, cx, cy, 3);
				Engine.font.drawString(painter, String.valueOf( prize.count), cx, cy + 10, 3);
			}
			
			if (prize.kind == 1) {
				//coin
				Engine.font.drawString(painter, prize.count + Strings.coinsText()  , cx, cy, 3);
			}
			
			if (prize.kind == 2) {
				Engine.font.drawString(painter, prize.count + "XP"  , cx, cy, 3);
			}
			
		}
			
		}
		
		painter.setColorRgb(0xfd7418);

		// Hub diameter is radius/2, which is 42 px at radius 85.
		painter.fillBox(wheelX + radius - radius / 4, wheelY + radius - radius / 4,  radius *2 /4  ,  radius *2 /4,  0, 360);
		 
		
		painter.drawTexture(wheelPointer, widx,widy, 3);
		
		//  INFO PLAYER
		if (GameCanvas.height >= 200) {
			Engine.font.drawString(painter, Session.player.limit + " " + Strings.coinsText(), 5,
					GameCanvas.height - margin - 40, 0);
			Engine.font.drawString(painter, Session.player.maximum + " " + Strings.pointsText(),
					 5, GameCanvas.height - margin - 20, 0);
		}
		int idX = GameCanvas.width / 2;
		int idY =  GameCanvas. height  > 220 ? 10 : GameCanvas.height / 2 -30;
		
		if (GameCanvas.width >= 320) {
			idY =  GameCanvas.height/ 2 -30;
			idX = 35;
		}
		
		// Frame 3 is drawn whole as the empty bar. Frame 2 is then clipped from 27 px left of idX
		// to a width of power*54/200, so 200 fills 54 px and 100 fills 27.
		powerBar.draw(3, idX, idY, 0, 3, painter);
	
		// power bar, clipped to the current power
        painter.setClip(idX -27 , idY  -3 - 7, power* 54 / 200 , 80);
		
		powerBar.draw(2, idX, idY, 0, 3, painter);

		//TRA CLIP
		painter.setClip(0, 0    , 1000  , 1000);
		super.render(painter);
	}

	@Override
	public final void attach(Screen parent) {
		this.parent = parent;
		myMoney = maxMoney;
		super.reset();
	}

	@Override
	public final void paint() {
		// Waits 20 paint ticks after startSpin, then resets displayDelay so it can later count
		// crawl steps.
		if (spinClicked && (++displayDelay == 20)) {
			accelerating = true;
			spinClicked = false;
			displayDelay = 0;
			
			targetStart = Math.abs(targetAngles[switchCase]);
			targetEnd = targetStart;
			if (switchCase == 7) {
				targetEnd += 13;
			} else {
				targetEnd += 26;
			}
			
			// Its result is not stored.
			GeoMath.randomInt(15, 18);
			
		}
		
		if (accelerating) {
			
			// At top speed the wheel runs for power/2 ticks; 200 gives 100 ticks, or 1900 degrees.
			// It then keeps moving 19 per tick until angle lands in the window. A 19-degree step
			// cannot jump over a window 26 or more degrees wide.
			if (speed == 19 ) {
				power = power - 2;
				if (power > 0) {
					angle = angle + 19;
				} else {
					if (angle >= targetStart && angle <= targetEnd
							|| (switchCase == 7 && ((angle >= targetStart && angle <= targetEnd) || (angle >= 347 && angle <= 360)))) {
						
						speed = 19;
						distance = 0;
						accelerating = false;
						decelerating = true;
						
						 
						power = 0;
					} else {
						
						angle = angle + 19;
					}
				}
			} else {
				// Ramping speed from 0 to 18 turns the wheel 171 degrees over 19 ticks.
				int step = speed;
				
				angle = angle + step;
				speed = step + 1;
			}
		}
		if (decelerating) {
			// Speed is held for 15 ticks at each value from 19 down to 1, so distance =
			// 15*(19+...+1) = 2850. That is exactly when speed reaches 0, and it equals 7 turns
			// plus 330 degrees.
			if (distance < 2850) {
				int step = speed;
				distance = distance + step;
				
				angle = angle + step;
				 
				// slowdownTicks is left at 0 after each drop, so the next spin starts a full 15-tick
				// cycle.
				if (++slowdownTicks == 15) {
					slowdownTicks = 0;
					speed = step - 1;
				}
			} else {
				// Crawls 30 single-degree steps, every 2nd frame for the first 15, then every 4th.
				// 330 + 30 = 360, so the wheel stops where deceleration began, inside the window.
				int crawlPeriod = 2;
				if (displayDelay >= 15) {
					crawlPeriod = 4;
				}
				
				if (GameCanvas.frameCounter % crawlPeriod == 0) {
					displayDelay++;
					angle++;
			
				}
				
				if (displayDelay == 30) {
					displayDelay = 0;
					distance = 0;
					speed = 0;
					
					 
					decelerating = false;
					tabMiddle = spinItem;
					tabRight = exitItem;
					tabLeft = helpItem;
					// Shows the winning prize's message, then wakes any thread waiting on the
					// lock.
					GameCanvas.showMessage(((ItemMessage) v.elementAt(switchCase)).message, new WheelTask(this));
					
					synchronized (GameMessageHandler.lock) {
						GameMessageHandler.lock.notify();
					}
				}
			}
		}
		// Each pointer pass set by render raises the three flick values by speed+1, at least 3, up
		// to their caps; below they fall back by 2 per tick to 250, 290 and 270.
		if (pointerHit) {
			pointerHit = false;
			if (distance < 2850) {
				int step = speed + 1;
				if (step < 3) {
					step = (3);
				}
				this.flickLow = this.flickLow + step;
				if (this.flickLow > 260) {
					this.flickLow = 260;
				}
				this.flickHigh = this.flickHigh + step;
				if (this.flickHigh >= 300) {
					this.flickHigh = 300;
				}
				this.flickMid = this.flickMid + step;
				if (this.flickMid >= 280) {
					this.flickMid = 280;
				}
			}
		}
		if (power < 0) {
			power = 0;
		}
		if (power > 200) {
			power = 200;
		}
		if (flickLow != 250) {
			flickLow = flickLow - 2;
		}
		if (flickLow < 250) {
			flickLow = 250;
		}
		if (this.flickHigh != 290) {
			this.flickHigh = this.flickHigh - 2;
		}
		if (this.flickHigh < 290) {
			this.flickHigh = 290;
		}
		if (flickMid != 270) {
			flickMid = flickMid - 2;
		}
		if (flickMid < 270) {
			flickMid = 270;
		}
		// The parent screen keeps updating under this one.
		parent.paint();
	}

	@Override
	public final void handleInput() {

		super.handleInput();
		
		// Key 5 charges in the small layout. In the large layout a touch charges only above the
		// bottom margin, so touches on the tabs do not.
		if (!GameCanvas.largeLayout) {
			if (!finished && GameCanvas.keyHeld[5]) {
				pressed = true;
				power += 5;
				if (power > 200) {
					power = 200;
				}
			}
			if (!GameCanvas.keyHeld[5]) {
				awardPrize();
			}
		}
		if (GameCanvas.largeLayout) {
			if (!finished && GameCanvas.touchPressed
					&& GameCanvas.isTouchInside(0, 0, GameCanvas.width, GameCanvas.height - margin)) {
				pressed = true;
				power += 5;
				if (power > 200) {
					power = 200;
				}
			}
			if (!GameCanvas.touchPressed) {
				awardPrize();
			}
		}
	}

	/**
	 * prizes must hold at least ten ItemMessage entries, since render reads indices 0..9, and index
	 * must be 0..9 to fit targetAngles.
	 */
	public final void startSpin(Vector prizes, int index) {
		this.v = prizes;
		this.switchCase = index;
		// Tabs stay hidden during the spin until paint restores them at the stop. Angle restarts
		// at 0, so the ramp and run are measured from zero.
		tabMiddle = null;
		tabRight = null;
		tabLeft = null;
		this.spinClicked = true;
		angle = 0;
	}

}
