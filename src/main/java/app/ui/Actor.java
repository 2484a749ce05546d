package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;

// Part of the Actor class: its heading and acceleration, firing, trajectory
// preview and item drawing. Declared in other parts of the class:
//   private void clampAim()
//   public final void pickFrame()
public class Actor {
  public static Sprite body;
  public static Sprite flagSprite;
  public static Sprite bombSprite;
  public static Sprite shieldSprite;
  public static Sprite shipSprite;

  public static Sprite rocketSprite;

  // ---- Shared bug sprites ----
  private static Sprite bugGun;
  public static Sprite bugBody;
  public static Sprite bugLeg;
  public static boolean paused;
  private static int bobPhase;
  private static int animTick;
  private static int ballisticOffset;
  private static int cachedFrame;
  private static int bobOffset;
  private static Sprite bugHead;
  public static Sprite leg;
  public static Sprite[] sprites;
  public static int speedScale;
  public static int currentLevel;
  public static short bestScore;
  public static short bestLevel;
  private boolean avoidingWall;
  public boolean alive;
  public boolean active;
  public int index;
  public boolean loaded;

  public boolean active2 = true;
  public boolean charging = false;


  public int posX;
  public int posY;

  public int countdown = 0;
  public int climbs = 0;
  public int pitchAngle = 0;
  public int heading = 0;
  public int lastX2 = 0;

  public int height = 0;

  private boolean halted = false;

  public byte dirX = 0;
  public byte dirY = 0;
  private int acceleration = 0;

  public byte state = 0;
  private int bulletId;
  public byte animId;


  public boolean targetAcquired;

  private void accelerate() {
    // Turning is ignored in state 1. Each call turns by the current rate and then raises it by 2
    // while it is below 15. The first turn is 0, then 2, 4 and so on, capping at 16 after 14.
    if (this.state != 1) {
      this.heading += this.acceleration;
      if (this.acceleration < 15) {
        this.acceleration += 2;
      }
      this.clampAim();
      this.pickFrame();
    }
  }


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
   * Demo mode sends the shot through fire, otherwise through fireAlt. Position and heading are
   * narrowed to short, so values outside the short range wrap.
   */
  private void drawShot(byte type, byte teamId) {
    if (GameScreen.demoMode) {
      ShotTable.get().fire(type, (short) this.posX, (short) this.posY, (short) this.heading, this.dirX, this.dirY, teamId);
    }else {
      ShotTable.get().fireAlt(type, (short) this.posX, (short) this.posY, (short) this.heading, this.dirX, this.dirY, teamId);
    }

    // The direction of the last shot fired is kept in pitchAngle and lastX2.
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

    // A negative bestScore draws with no frame limit. Otherwise drawing stops before frame reaches
    // bestScore.
    while (bestScore < 0 || frame < bestScore) {
      nextX = posX + velX;
      int nextY = posY + velY;

      // draw the trajectory line for this frame
      p.drawLine(posX, posY, nextX, nextY);

      // frame number label every bestLevel frames
      if (frame > 1 && frame <= 31 && frame % bestLevel == 0) {
        final int phase = frame - 1;
        p.setColorRgb(phase == currentLevel ? 0x555517 : 0xFF0000);
        Engine.font.drawText(p, String.valueOf(phase), posX, posY + 5, 65);
        p.setColorRgb(color); // restore the trajectory color
      }

      // Accelerations add up in hundredths and reach the velocity only as whole units. With accelY
      // 30, stepY reaches 120 on frame 4, velY gains 1 and 20 carries over. Truncating division
      // and signed % handle negative sums the same way, so -130 gives -1 and leaves -30.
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
      if (velY > 0 && nextY > CameraController.viewY + Layout.panel.bottom || nextX < -100 || nextX > Bounds.width + 100) {
        break;
      }

      // mode 6: at the current level's frame, draw a short branch from the next point
      if (mode == 6) {
        if (frame == currentLevel) {
          // The branch uses mode 0 so it cannot branch again. It starts at rest with half the
          // acceleration plus 30 extra vertical acceleration. The next line restores the color it
          // changed.
          this.drawTrajectory(p, 0, nextX, nextY + 8, 0, 0, accelX / 2, accelY / 2, 30, 0xFFFF00);
        }
        p.setColorRgb(color);
        // mode 7: once the path starts falling, push the shot back in two stages
      } else if (mode == 7) {
        // ballisticZ stays -1 until the path first falls. On the following frame velX is pushed 1
        // against its starting direction, and on every frame after that by 2.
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
          int fanAngle = this.heading + GeoMath.normalizeAngle(GeoMath.heading(this.posX - posX, this.posY - posY));
          if (this.heading < 90) {
            fanAngle = 180 - fanAngle;
          }

          // The three rays go at fanAngle - 15, fanAngle and fanAngle + 15. fanAngle advances in
          // the loop header and branch advances in the body. Ray speed uses >> 11, half the scale
          // mode 9 uses with >> 10.
          fanAngle -= 15;
          for (int branch = 0; branch < 3; fanAngle += 15) {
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
          // The parent path ends where the fan begins.
          return;
        }
      } else if (mode == 9) {
        // mode 9: once the path stops rising, aim away from the start point at full power
        // and continue in red without acceleration
        if (ballisticZ < 0 && velY >= 0) {
          int dx = nextX - startX;
          int dy = startY - nextY;
          final int aim = GeoMath.heading(dx, dy);
          velX = speedScale * GeoMath.cos(aim) >> 10;
          velY = speedScale * GeoMath.sin(aim) >> 10;
          // Doubling keeps the direction and raises the speed to at least 15 horizontally: velX 4
          // and velY -3 become 8, -6 and then 16, -12. A zero velX would never grow, so it is
          // skipped.
          if (velX != 0) {
            while(Math.abs(velX) < 15) {
              velX += velX;
              velY += velY;
            }
          }

          p.setColorRgb(0xFFFF0000);
          accelX = 0;
          accelY = 0;
          accelScale = 0;
          // Setting ballisticZ to 0 makes this run once. Clearing the accumulators keeps leftover
          // fractions from bending the new path.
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
  public static void drawItem(final Painter p, final int itemType, int subIndex, final int x, final int y, final int entityIdx, final GlassTable renderer) {
    // frame height of the item's sprite strip
    int frameHeight = 32;
    // Frame height is 32 for types 3 and 7 and 24 by default, with 28, 30 and 22 below. It is only
    // used by the last fallback branch.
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
      // Types 13 and 15 share animTick, which cycles 0 to 9. bobPhase is 1 for ticks 5 to 9.
      // Drawing both types in one frame makes the bob run twice as fast.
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

      // The first row shows one frame in three and the second row two.
      int shipFrame = Layout.panel.frame % 3;
      if (shipFrame == 0) {
        p.drawTextureRegion(shipSprite, 0, 0, 16, 11, 0, x, y - 5, 0x11);
      } else {
        p.drawTextureRegion(shipSprite, 0, 11, 16, 11, 0, x, y - 5, 0x11);
      }
    } else if (itemType == 17) {
      // cachedFrame cycles 0 to 19, so the icon is raised 1 for 11 of every 20 calls.
      ++cachedFrame;
      if (cachedFrame == 20) {
        cachedFrame = 0;
      }
      if (cachedFrame <= 10) {
        bobOffset = -1;
      } else {
        bobOffset = (byte) 0;
      }
      p.drawTexture(Frame.icon, x, y + bobOffset, 0x21);
    } else if (itemType == 22) {
      p.setColorRgb(0x7A7A7A);
      p.drawTextureRegion(rocketSprite, 0, 0, 41, 22, 1, x + 1, y, 0x21);
      p.drawTextureRegion(rocketSprite, 0, 0, 41, 22, 0, x, y - 22, 0x21);
    } else if (itemType == 25) {
      p.drawTextureRegion(flagSprite, 0, 0, 35, 32, frameRow, x, y, 0x21);
    } else if (itemType == 26) {
      p.drawTextureRegion(bombSprite, 0, 0, 35, 32, frameRow, x, y, 0x21);
    } else if (renderer != null) {
      renderer.drawPanes(p, entityIdx, subIndex, x, y);
    } else {
      // itemType must index into sprites here.
      final Sprite sprite = sprites[itemType];
      p.drawTextureRegion(sprite, 0, subIndex * frameHeight, sprite.getWidth(), frameHeight, entityIdx, x, y, 0x21);
    }
  }
}
