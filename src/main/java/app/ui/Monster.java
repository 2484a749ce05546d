/*
 * Draws and steps the non-player units, picked by animId from 11 to 26, on top of the Player base:
 * walkers that can guard, a gunner with recoil, a turret that launches and lands, a hovering unit
 * with a pulsing beam, a multi-part hull with its parts, a unit on a six-point course, a falling
 * crate, a rising balloon and units that run a timed strike. The constructor sets per-kind flags
 * and placements. update runs Player.update and then the kind's timers and motion, and render
 * reads those timers to pick frames, then adds a health bar and banner for most kinds. Static
 * state is shared across instances: kind 17's update writes screenOffsetY and moves the parts of
 * kinds 18 to 21, which read that offset when drawn. The crate, balloon and strike paths notify
 * GameMessageHandler.lock so a thread waiting on it can continue.
 */
package app.ui;

import app.core.GameState;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class Monster extends Player {
   /**
    * Set on each kind 17 update from PlayerManager.swayOffset, or to 0 once the hull is dropped,
    * and added to the draw y of kinds 17 to 21 so the parts sway together; being static, the last
    * kind 17 updated sets it for all.
    */
   private static int screenOffsetY;
   /**
    * Read by kind 18's render to aim; it is not assigned anywhere in this class.
    */
   public static int targetX;
   /**
    * Grows by 2 on each update of a dropped kind 17 whose bulletKind is 43, pushing its trail
    * spawn further below posY; reset to 0 on every update while not dropped.
    */
   public static int fallOffset;
   public static Sprite boxImage;
   private static Sprite balloonImage;
   private static Sprite box2Image;
   // The bosses' parts; sheets hold their frames stacked.
   private static Sprite bossHullImage, bossTowerImage, bossLightImage, bossCannonImage, bossTrackImage,
         bossTailImage, rubbleImage, turretWreckImage, rotorSheet, bossSmokeSheet, flameSheet;
   /**
    * Row index into the 32 px tall cells that drawFrame cuts: 0 and 1 while idle, 2 and 3 during a
    * strike.
    */
   private int animState;
   private int frameTimer;
   /**
    * Counts updates since striking was set and drives the frame changes at 5 and 10 and the finish
    * at 18.
    */
   private int stateTimer;
   private int blinkFrame;
   private int blinkTimer;
   /**
    * Phase counter reused per kind: a 10-step cycle for kinds 11 and 12 (also through clampPitch)
    * and a 4-step cycle for a dropped kind 22.
    */
   private int flapFrame;
   private boolean breakEffectSpawned;
   /**
    * Grows by 1 each update, so after n updates fallY is n(n+1)/2 px down from 0.
    */
   private int fallSpeed;
   private int balloonFrame;
   private int balloonTimer;
   private int propellerFrame;
   /**
    * Kind 16's drawing offsets, also applied to its health bar; zeroed in states 4 and 5.
    */
   private int swayX;
   private int swayY;
   /**
    * jumpTimer and stunTimer are only the 20-step and 10-step sway phases of kind 16.
    */
   private int jumpTimer;
   private int stunTimer;
   private boolean isGrowing;
   private int bobFrame;
   private int wobbleTimer;
   /**
    * Six points for kind 22, filled in the constructor and drawn by render.
    */
   private int[] segmentX = new int[6];
   private int[] segmentY = new int[6];
   private boolean guarding = false;
   private boolean dropDone = false;
   private boolean riseDone = false;
   /**
    * Direction flags of the balloon's bob once it has arrived; starts moving up.
    */
   private boolean isRising = true;
   private boolean isSinking = false;
   private int fallY = 0;
   /**
    * Starts 30 px below the bottom edge so the balloon rises into view. BattleMap.height is read
    * once, at construction.
    */
   private int riseY = BattleMap.height + 30;
   /**
    * Beam width in pixels for kind 16, bouncing between 0 and 8.
    */
   private int barSize = 8;
   private int gunOffsetX = 0;
   private int offsetY = 0;
   private int flipOffset = 0;
   /**
    * Per-update upward speed while launching; from 18 down to 1 the steps add to 171 px over 18
    * updates.
    */
   private int liftSpeed = 18;

   /**
    * Kinds 13 and 14 start loaded; kinds 16 to 22 and 24 to 26 start attacking; kinds 11, 23, 25
    * and 26 spawn an effect at construction.
    */
   public Monster(int id, byte slot, int x, int y, boolean remote, int direction, byte monsterType, int maxHp) {
      super(id, slot, x, y, remote, direction, monsterType, null, maxHp);
      if (this.animId == 11) {
         new Effect(super.posX, super.posY, (byte)1);
      }

      byte kind = this.animId;
      if (kind == 13 || kind == 14) {
         this.loaded = true;
      }

      if (kind == 16 || kind == 17 || kind == 19 || kind == 18 || kind == 21 || kind == 20 || kind == 22 || kind == 24 || kind == 25 || kind == 26) {
         this.attacking = true;
      }

      if (kind == 22) {
         // Point 0 falls between x 20 and a third of the map width, and each later point is 25 px
         // plus up to width/3 - 20 right of the previous one; e.g. width 300 puts point 0 in
         // 20..100 and point 1 between 25 and 105 px further right. Each y lies within 44 px above
         // posY.
         for(int i = 0; i < 6; ++i) {
            int[] xs = this.segmentX;
            if (i == 0) {
               xs[i] = GeoMath.randomInt(20, BattleMap.width / 3);
               int baseY = super.posY;
               this.segmentY[i] = GeoMath.randomInt(baseY - 44, baseY);
            } else {
               xs[i] = xs[i - 1] + 25 + GeoMath.randomInt(0, BattleMap.width / 3 - 20);
               int baseY = super.posY;
               this.segmentY[i] = GeoMath.randomInt(baseY - 44, baseY);
            }
         }
      }

      if (this.animId == 23) {
         // fallY is still 0 here, so this effect appears at y 0, where the crate's fall starts.
         new Effect(super.posX, this.fallY, (byte)1);
      }

      kind = this.animId;
      if (kind == 25 || kind == 26) {
         new Effect(super.posX, super.posY, (byte)1);
      }

   }

   /**
    * Advances the same 10-step cycle as the local walk but yields poses 1 and 2 instead of 0 and
    * 1; used only after a remote step, whose caller returns before the local cycle runs.
    */
   private void clampPitch() {
      ++this.flapFrame;
      if (this.flapFrame == 10) {
         this.flapFrame = 0;
      }

      if (this.flapFrame < 5) {
         super.actionTimer = 1;
      } else {
         super.actionTimer = 2;
      }

   }

   /**
    * Draws a 25 px outline, a fill hpBarFill wide and an HP label 23 px above the bar, all shifted
    * by sway so kind 16's bar follows its body; lift is the caller's per-kind height above posY.
    * Nothing is drawn in state 5 or at hp 0.
    */
   private void drawHealthBar(Painter painter, int lift) {
      if (state != 5 && hp > 0) {
         painter.setColorRgb(16777215);
         painter.fillRect(super.posX - 15 + this.swayX, super.posY + 5 - lift + this.swayY, 25, 4);
         // The fill colour is chosen before the cap. The cap writes back into hpBarFill, so
         // later reads see at most 25.
         int width = hpBarFill;
         // Three colour bands by width: above 16, 9 to 16, and 8 or less.
         painter.setColorRgb(width > 16 ? 65280 : (width > 8 ? 16744512 : 16711680));
         if (hpBarFill > 25) {
            hpBarFill = 25;
         }

         painter.fillRect(super.posX - 15 + this.swayX, super.posY + 5 - lift + this.swayY, hpBarFill, 4);
         painter.setColorRgb(0);
         painter.drawRect(super.posX - 15 + this.swayX, super.posY + 5 - lift + this.swayY, 25, 4);
         Fonts.regular.drawString(painter, "HP: " + hp + "/" + maxHp, super.posX, super.posY + 5 - lift - 23, 2);
      }

   }

   /**
    * Variant 0 cuts flagSprite and any other value cuts bombSprite, each a 35 by 32 cell at row
    * animState * 32; kind 25 passes 0 and kind 26 passes 1.
    */
   private void drawFrame(Painter painter, int variant) {
      painter.drawRegion(variant != 0 ? bombSprite : flagSprite, 0, this.animState << 5, 35, 32, super.facing, super.posX, super.posY, 33);
   }

   /**
    * Draws only while active2. Each branch sets barLift for the shared health bar; kinds 17, 23,
    * 24 and every kind handed to super.render return before the bar and banner.
    */
   @Override
   public final void render(Painter painter) {
      if (this.active2) {
         byte type = this.animId;
         int barLift;
         if (type == 13) {
            int facing = super.facing;
            int transform;
            // Facing 2 keeps positive gun offsets and transform 0; any other facing mirrors the
            // offsets and uses transform 2. Poses 1 to 3 set gunOffsetX and offsetY, and other
            // poses keep the values left from the last frame.
            if (facing == 2) {
               int pose = super.actionTimer;
               if (pose == 1) {
                  this.gunOffsetX = 15;
                  this.offsetY = 0;
               }

               if (pose == 2) {
                  this.gunOffsetX = 15;
                  this.offsetY = -5;
               }

               if (pose == 3) {
                  this.gunOffsetX = 7;
                  this.offsetY = -12;
               }

               this.flipOffset = 4;
               transform = 0;
            } else {
               int pose = super.actionTimer;
               if (pose == 1) {
                  this.gunOffsetX = -15;
                  this.offsetY = 0;
               }

               if (pose == 2) {
                  this.gunOffsetX = -15;
                  this.offsetY = -5;
               }

               if (pose == 3) {
                  this.gunOffsetX = -7;
                  this.offsetY = -12;
               }

               this.flipOffset = -4;
               transform = 2;
            }

            // Mirrored for this frame only; update decays the stored recoil.
            int recoil = super.stepLimit;
            if (facing == 0) {
               recoil = -recoil;
            }

            int pose = super.actionTimer;
            // Recoil shifts body and gun only in poses 1 and 2, stepDirection lowers them in poses
            // 2 and 3, and bobFrame adds a 1 px bob. E.g. posX 100, facing 2, pose 2, stepLimit
            // -6: bodyX is 100 - 4 - 6 = 90 and gunX is 100 + 15 - 6 = 109.
            int bodyX = super.posX - this.flipOffset + (pose == 1 || pose == 2 ? recoil : 0);
            int bodyY = super.posY - 10 + this.bobFrame + (pose == 2 || pose == 3 ? super.stepDirection : 0);
            int gunX = super.posX + this.gunOffsetX + (pose == 1 || pose == 2 ? recoil : 0);
            int gunY = super.posY - 15 + this.bobFrame + this.offsetY + (pose == 2 || pose == 3 ? super.stepDirection : 0);
            // Body row is countdown * 30 and leg row is climbs * 25; update fixes these to 1 and 2
            // in state 5.
            painter.drawRegion(bugBody, 0, super.countdown * 30, 42, 30, transform, bodyX, bodyY, 33);
            painter.drawRegion(bugLeg, 0, super.climbs * 25, 44, 25, transform, super.posX, super.posY, 33);
            // Poses 0 and 6 are changed to 1 before the gun model draws, and the change persists
            // into later frames.
            if (super.actionTimer == 0 || super.actionTimer == 6) {
               super.actionTimer = 1;
            }

            super.gunModel.draw(super.actionTimer, gunX, gunY, super.facing, 33, painter);
            barLift = 50;
         } else if (type == 15) {
            // In state 5 only the wreck image is drawn, though the bar below still uses barLift
            // 60.
            if (state == 5) {
               painter.drawImage(turretWreckImage, super.posX, super.posY, 33);
            } else {
               // Poses above 3 wrap to 1, so the gun model sees 0 to 3 here.
               if (super.actionTimer > 3) {
                  super.actionTimer = 1;
               }

               painter.drawImage(leg, super.posX, super.posY, 33);
               int pose = super.actionTimer;
               byte anchor = (byte)(pose == 3 ? 33 : 3);
               if (pose != 2 && pose != 3) {
                  this.gunOffsetX = -20;
               } else {
                  this.gunOffsetX = -15;
               }

               // The gun model is drawn once behind the body at gunOffsetX and again over it at
               // posX.
               super.gunModel.draw(pose, super.posX + this.gunOffsetX, super.posY - 22 + this.bobFrame, 0, anchor, painter);
               painter.drawImage(body, super.posX - 1, super.posY - 10 + this.bobFrame, 33);
               super.gunModel.draw(super.actionTimer, super.posX, super.posY - 20 + this.bobFrame, 0, anchor, painter);
               // blinkTimer runs a 10-step cycle: frame 0 for values 0 to 5, frame 1 for 6 to 9.
               // Four flames sit at 10 and 15 px on each side.
               if (super.launching) {
                  ++this.blinkTimer;
                  if (this.blinkTimer == 10) {
                     this.blinkTimer = 0;
                  }

                  if (this.blinkTimer <= 5) {
                     this.blinkFrame = 0;
                  } else {
                     this.blinkFrame = 1;
                  }

                  painter.drawRegion(flameSheet, 0, this.blinkFrame * 10, 5, 10, 0, super.posX - 10, super.posY, 17);
                  painter.drawRegion(flameSheet, 0, this.blinkFrame * 10, 5, 10, 0, super.posX + 10, super.posY, 17);
                  painter.drawRegion(flameSheet, 0, this.blinkFrame * 10, 5, 10, 0, super.posX - 15, super.posY, 17);
                  painter.drawRegion(flameSheet, 0, this.blinkFrame * 10, 5, 10, 0, super.posX + 15, super.posY, 17);
               }
            }

            barLift = 60;
         } else if (type == 16) {
            byte current = state;
            int frameY;
            // Picks the 46 px row: state 8 uses row 46, state 5 row 92, any other state row 0.
            if (current == 8) {
               frameY = 46;
            } else {
               frameY = current == 5 ? 92 : 0;
            }

            painter.drawRegion(shieldSprite, 0, frameY, 51, 46, 0, super.posX + this.swayX, super.posY + this.swayY, 33);
            if (state != 5) {
               // Row 0 shows when frameCounter % 3 is 0 and row 11 on the other two values.
               int jetFrame = GameCanvas.frameCounter % 3;
               painter.drawRegion(shipSprite, 0, jetFrame == 0 ? 0 : 11, 16, 11, 0, super.posX + this.swayX, super.posY + this.swayY - 5, 17);
               if (super.hasTarget) {
                  painter.setColorRgb(149905);

                  // beam is white in its middle third
                  for(int i = 0; i < this.barSize; ++i) {
                     painter.setColorRgb(i < this.barSize / 2 + this.barSize / 3 && i > this.barSize / 2 - this.barSize / 3 ? 16777215 : 5880763);
                     int beamX = super.posX - this.barSize / 2 + i + this.swayX;
                     painter.drawLine(beamX, super.posY + this.swayY, beamX, super.scanY);
                  }

                  // Starting at 8 with isGrowing false, the width shrinks to 0 and grows back, one
                  // step on each even frameCounter seen by render.
                  if (this.barSize == 0) {
                     this.isGrowing = true;
                  }

                  if (this.barSize == 8) {
                     this.isGrowing = false;
                  }

                  if (GameCanvas.frameCounter % 2 == 0) {
                     this.barSize = this.isGrowing ? this.barSize + 1 : this.barSize - 1;
                  }
               }
            }

            barLift = 55;
         } else if (type == 17) {
            // The lights show only on even frameCounter values, and the rotor frames are drawn
            // from the same propellerFrame at two heights.
            painter.drawImage(bossHullImage, super.posX, super.posY + screenOffsetY, 33);
            painter.drawRegion(rotorSheet, 0, this.propellerFrame * 23, 4, 23, 0, super.posX - 8, super.posY - 18 + screenOffsetY, 33);
            // Toggles on every render call, independent of frameCounter.
            if (this.propellerFrame == 0) {
               this.propellerFrame = 1;
            } else if (this.propellerFrame == 1) {
               this.propellerFrame = 0;
            }

            if (GameCanvas.frameCounter % 2 == 0) {
               painter.drawImage(bossLightImage, super.posX + 10, super.posY - 35 + screenOffsetY, 33);
               painter.drawImage(bossLightImage, super.posX + 34, super.posY - 35 + screenOffsetY, 33);
            }

            painter.drawImage(bossTowerImage, super.posX - 5, super.posY - 43 + screenOffsetY, 33);
            painter.drawRegion(rotorSheet, 0, this.propellerFrame * 23, 4, 23, 0, super.posX, super.posY - 46 + screenOffsetY, 33);
            // Three fixed smoke points, drawn only once the hull is in state 5.
            int[] smokeX = new int[]{super.posX, super.posX - 30, super.posX + 20};
            int[] smokeY = new int[]{super.posY - 20, super.posY - 35, super.posY - 25};
            if (state == 5) {
               for(int i = 0; i < 3; ++i) {
                  painter.drawRegion(bossSmokeSheet, 0, i * 12, 14, 12, 0, smokeX[i], smokeY[i] + screenOffsetY, 0);
               }
            }

            // The hull returns here, so no health bar or banner is drawn for it.
            return;
         } else if (type == 18) {
            int x = super.posX;
            // Within 50 px of targetX on either side pose 1 is used; farther away pose 0 with
            // facing 0 when the target is to the right and facing 2 when it is to the left.
            if (targetX <= x + 50 && targetX >= x - 50) {
               super.actionTimer = 1;
            } else if (targetX > x + 50) {
               super.actionTimer = 0;
               super.facing = 0;
            } else if (targetX < x - 50) {
               super.actionTimer = 0;
               super.facing = 2;
            }

            if (super.actionTimer > 1) {
               super.actionTimer = 0;
            }

            // A wrecked part ignores screenOffsetY and stays put while the rest sways.
            int shift;
            if (state != 5) {
               shift = screenOffsetY;
            } else {
               shift = 0;
            }

            painter.drawImage(bossCannonImage, x, super.posY - 7 + shift, 33);
            super.gunModel.draw(super.actionTimer, super.posX + 2, super.posY + shift - 7, super.facing, 3, painter);
            barLift = -7;
         } else if (type == 21) {
            // State 5 shows frame 2; otherwise frames 0 and 1 alternate with frameCounter parity.
            int frame;
            if (state == 5) {
               frame = 2;
            } else if (GameCanvas.frameCounter % 2 == 0) {
               frame = 0;
            } else {
               frame = 1;
            }

            super.gunModel.draw(frame, super.posX + 2, super.posY + screenOffsetY - 1, 0, 33, painter);
            barLift = 15;
         } else if (type == 19) {
            int shift = state != 5 ? screenOffsetY : 0;
            painter.drawImage(bossTrackImage, super.posX, super.posY + shift, 33);
            barLift = -7;
         } else if (type == 20) {
            int shift = state != 5 ? screenOffsetY : 0;
            painter.drawImage(bossTailImage, super.posX, super.posY + shift, 33);
            barLift = 30;
         } else if (type == 22) {
            painter.setColorRgb(8026746);

            for(int row = 0; row < 3; ++row) {
               int lineY = super.minY + row * 22 - 44;
               painter.drawLine(0, lineY, BattleMap.width, lineY);
            }

            // Only points 0 to 2 of the six are drawn here.
            for(int i = 0; i < 3; ++i) {
               painter.drawImage(rubbleImage, this.segmentX[i], this.segmentY[i], 3);
            }

            // level picks a pair of transforms: levels 0 and 1 stack two cells 22 px apart
            // vertically, levels 2 and 3 place them side by side 22 px apart. The row comes from
            // shotsFired, which update sets.
            if (super.level == 0) {
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 1, super.posX + 1, super.posY, 33);
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 0, super.posX, super.posY - 22, 33);
            }

            if (super.level == 1) {
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 3, super.posX, super.posY, 33);
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 2, super.posX, super.posY - 22, 33);
            }

            if (super.level == 2) {
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 4, super.posX, super.posY, 40);
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 5, super.posX + 22, super.posY, 40);
            }

            if (super.level == 3) {
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 6, super.posX, super.posY, 40);
               painter.drawRegion(craneSheet, 0, super.shotsFired * 22, 41, 22, 7, super.posX + 22, super.posY, 40);
            }

            // A 1 px wide line at prevX, starting 41 px above minY and posY - minY tall.
            if (attacked) {
               painter.setColorRgb(5395026);
               int top = super.minY;
               painter.fillRect(super.prevX, top - 41, 1, super.posY - top);
            }

            barLift = 48;
         } else {
            // Kind 14 runs the same 10-step flame blink as kind 15, with two flames 5 px to each
            // side.
            if (type == 14 && (super.thrusting || super.launching)) {
               ++this.blinkTimer;
               if (this.blinkTimer == 10) {
                  this.blinkTimer = 0;
               }

               if (this.blinkTimer <= 5) {
                  this.blinkFrame = 0;
               } else {
                  this.blinkFrame = 1;
               }

               painter.drawRegion(flameSheet, 0, this.blinkFrame * 10, 5, 10, 0, super.posX - 5, super.posY + 2, 17);
               painter.drawRegion(flameSheet, 0, this.blinkFrame * 10, 5, 10, 0, super.posX + 5, super.posY + 2, 17);
            }

            type = this.animId;
            if (type == 25) {
               this.drawFrame(painter, 0);
            } else if (type == 26) {
               this.drawFrame(painter, 1);
            } else if (type == 23) {
               // The crate is drawn at fallY, which update moves toward posY.
               if (state != 5 && hp > 0) {
                  painter.drawImage(boxImage, super.posX, this.fallY, 33);
               }

               return;
            } else if (type == 24) {
               // balloonTimer cycles 0 to 9: frame 0 for values below 5, frame 1 otherwise; the
               // box hangs 8 px above riseY.
               if (state != 5) {
                  ++this.balloonTimer;
                  if (this.balloonTimer == 10) {
                     this.balloonTimer = 0;
                  }

                  if (this.balloonTimer < 5) {
                     this.balloonFrame = 0;
                  } else {
                     this.balloonFrame = 1;
                  }

                  painter.drawImage(box2Image, super.posX, this.riseY - 8, 33);
                  painter.drawRegion(balloonImage, 0, this.balloonFrame * 35, 35, 35, 0, super.posX, this.riseY, 33);
               }

               return;
            } else {
               super.render(painter);
               return;
            }

            // Only kinds 25 and 26 reach this.
            barLift = 40;
         }

         this.drawHealthBar(painter, barLift);
         this.paintBanner(painter);
      }
   }

   /**
    * Player.update runs first; kinds outside 11 to 26 do nothing more.
    */
   @Override
   public final void update() {
      super.update();
      byte type = this.animId;
      switch(type) {
      case 11:
      case 12: {
         // State 5 holds pose 3 and skips all movement.
         byte current = super.state;
         if (current == 5) {
            super.actionTimer = 3;
            return;
         }

         // A remote, unloaded instance steps once toward lastX per update, using clampPitch's
         // poses; once at lastX in state 0 with nothing ahead, posY snaps to lastY.
         if (super.remote && !this.loaded) {
            int goalX = super.lastX;
            int x = super.posX;
            if (goalX < x && !super.blockedAhead) {
               this.step(false);
               this.clampPitch();
               return;
            }

            if (goalX > x && !super.blockedAhead) {
               this.step(true);
               this.clampPitch();
               return;
            }

            if (goalX == x && super.lastY != super.posY && current == 0 && !super.blockedAhead) {
               super.posY = super.lastY;
            }
         }

         // Only kind 12 sets guarding, and only while alive; guarding holds pose 4 and skips the
         // cycle.
         if (super.alive) {
            if (type == 12) {
               this.guarding = true;
            }
         } else {
            this.guarding = false;
         }

         if (this.guarding) {
            super.actionTimer = 4;
            return;
         }

         // Local cycle: pose 0 for phases 0 to 4, pose 1 for 5 to 9.
         ++this.flapFrame;
         if (this.flapFrame == 10) {
            this.flapFrame = 0;
         }

         if (this.flapFrame < 5) {
            super.actionTimer = 0;
            return;
         }

         super.actionTimer = 1;
         return;
      }
      case 13: {
         byte current = super.state;
         // State 5 fixes the leg row to 2, body row to 1 and pose 0, skipping the decay below.
         if (current == 5) {
            super.climbs = 2;
            super.countdown = 1;
            super.actionTimer = 0;
            return;
         }

         // Recoil decays by 2 per update and positives are cleared; e.g. -5 goes -3, -1, then 1,
         // which is reset to 0.
         if (super.stepLimit < 0) {
            super.stepLimit = super.stepLimit + 2;
         }

         if (super.stepLimit > 0) {
            super.stepLimit = 0;
         }

         // stepDirection drops by 1 per update until 0.
         if (super.stepDirection > 0) {
            super.stepDirection = super.stepDirection - 1;
         }

         if (super.stepDirection < 0) {
            super.stepDirection = 0;
         }

         // bobFrame becomes 1 when wobbleTimer reaches 5 and 0 when it wraps to 0; state 4 resets
         // both.
         if (current != 4) {
            ++this.wobbleTimer;
            if (this.wobbleTimer == 10) {
               this.wobbleTimer = 0;
            }

            if (this.wobbleTimer == 5) {
               this.bobFrame = 1;
            }

            if (this.wobbleTimer == 0) {
               this.bobFrame = 0;
            }
         }

         if (current == 4) {
            this.wobbleTimer = 0;
            this.bobFrame = 0;
         }

         // While climbs is nonzero, facing is 2 when posX is left of lastX and 0 otherwise.
         if (super.climbs != 0) {
            if (super.posX < super.lastX) {
               super.facing = 2;
               return;
            }

            super.facing = 0;
         }
         break;
      }
      case 14:
         // After 18 updates liftSpeed hits 0: the launch ends 171 px higher, speed resets to 18
         // and blockedAhead is set.
         if (super.launching) {
            super.posY -= this.liftSpeed;
            --this.liftSpeed;
            if (this.liftSpeed == 0) {
               super.launching = false;
               this.liftSpeed = 18;
               super.blockedAhead = true;
               return;
            }
         }
         break;
      case 15: {
         // Same 10-step bob as kind 13.
         if (super.state != 4) {
            ++this.wobbleTimer;
            if (this.wobbleTimer == 10) {
               this.wobbleTimer = 0;
            }

            if (this.wobbleTimer == 5) {
               this.bobFrame = 1;
            }

            if (this.wobbleTimer == 0) {
               this.bobFrame = 0;
            }
         }

         // While launching, liftSpeed keeps falling past 0, so after the 171 px rise the turret
         // moves down, one pixel faster each update, until BattleMap.isSolid reports ground.
         // blockedAhead is set only on the update where liftSpeed is exactly 0.
         boolean wasLaunching = super.launching;
         if (wasLaunching) {
            super.posY -= this.liftSpeed;
            --this.liftSpeed;
            if (this.liftSpeed == 0) {
               super.blockedAhead = true;
            }
         }

         // The solid check runs on every launching update, so ground hit during the rise also ends
         // the launch and restores liftSpeed to 18.
         if (wasLaunching) {
            if (BattleMap.isSolid(super.posX, super.posY)) {
               super.hitGround = true;
               this.liftSpeed = 18;
               super.launching = false;
            }
         }

         // Eight events go out, four on each side at 0, 20, 40 and 60 px, so i = 0 queues two at
         // the impact point. Both random values scale with dirX / 3; e.g. dirX 9 gives
         // randomBelow(7) and randomInt(-11, -8).
         if (super.hitGround) {
            super.hitGround = false;

            // debris bursts to both sides of the impact point
            for(int i = 0; i < 4; ++i) {
               int spread = i * 20;
               GameScreen.eventQueue.offerLimited(super.posX - spread, super.posY, GeoMath.randomBelow(super.dirX / 3 + 4), GeoMath.randomInt(-8 - super.dirX / 3, -5 - super.dirX / 3), (byte)3);
               GameScreen.eventQueue.offerLimited(super.posX + spread, super.posY, GeoMath.randomBelow(super.dirX / 3 + 4), GeoMath.randomInt(-8 - super.dirX / 3, -5 - super.dirX / 3), (byte)3);
            }

            CameraController.shakeMode = 3;
            return;
         }
         break;
      }
      case 16: {
         // A dropped unit only moves, with no sway.
         if (super.dropped) {
            this.move(10);
            return;
         }

         byte current = super.state;
         // Sway advances only on even frameCounter values: swayX climbs for jumpTimer 0 to 9 and
         // falls for 10 to 19, so it returns to its start; swayY goes up for stunTimer 0 to 4 and
         // down for 5 to 9.
         if (current != 4 && current != 5) {
            if (GameCanvas.frameCounter % 2 == 0) {
               ++this.jumpTimer;
               if (this.jumpTimer == 20) {
                  this.jumpTimer = 0;
               }

               this.swayX = this.jumpTimer < 10 ? this.swayX + 1 : this.swayX - 1;
               ++this.stunTimer;
               if (this.stunTimer == 10) {
                  this.stunTimer = 0;
               }

               if (this.stunTimer < 5) {
                  --this.swayY;
                  return;
               }

               ++this.swayY;
               return;
            }
            break;
         }

         // States 4 and 5 reset the sway so the body sits at posX and posY.
         this.swayX = 0;
         this.swayY = 0;
         return;
      }
      case 17:
         // In state 5 the hull sinks 1 px per update and spawns an effect on every fifth
         // frameCounter value, within 50 px to either side and 40 px above posY.
         if (super.state == 5) {
            ++super.posY;
            super.blockedAhead = false;
            if (GameCanvas.frameCounter % 5 == 0) {
               int sparkX = GeoMath.randomInt(super.posX - 50, super.posX + 50);
               int sparkY = GeoMath.randomInt(super.posY - 40, super.posY);
               new Effect(sparkX, sparkY, (byte)0);
            }
         }

         if (super.dropped) {
            this.move(10);
            screenOffsetY = 0;
            if (super.bulletKind == 43) {
               fallOffset += 2;
               GameScreen.trailEffects.spawn(super.posX, super.posY + fallOffset);
            }
         } else {
            fallOffset = 0;
            screenOffsetY = PlayerManager.swayOffset;
         }

         // keep the attached boss parts positioned on the hull
         for(int i = 0; i < PlayerManager.players.length; ++i) {
            Player part = PlayerManager.players[i];
            if (part != null) {
               if (part.state != 5) {
                  byte partType = part.animId;
                  if (partType == 18) {
                     part.posX = super.posX + 51;
                     part.posY = super.posY + 10;
                  }

                  if (partType == 19) {
                     part.posX = super.posX - 10;
                     part.posY = super.posY + 30;
                  }

                  if (partType == 20) {
                     part.posX = super.posX - 60;
                     part.posY = super.posY - 13;
                  }
               }

               // Part 21 follows the hull even in state 5, while parts 18, 19 and 20 stop
               // following once wrecked.
               if (part.animId == 21) {
                  part.posX = super.posX + 53;
                  part.posY = super.posY - 24;
               }
            }
         }

         return;
      case 22: {
         // playerSide is forced to 5 on every update.
         super.playerSide = 5;
         boolean isDropped = super.dropped;
         // Dropped: shotsFired alternates 0 and 1 every two updates. Otherwise it is 3 in state 5,
         // 2 in state 8 and 0 in any other state; render uses it as the sheet row.
         if (isDropped) {
            ++this.flapFrame;
            if (this.flapFrame == 4) {
               this.flapFrame = 0;
            }

            if (this.flapFrame >= 2) {
               super.shotsFired = 1;
            } else {
               super.shotsFired = 0;
            }
         } else if (super.state == 5) {
            super.shotsFired = 3;
         } else if (super.state == 8) {
            super.shotsFired = 2;
         } else {
            super.shotsFired = 0;
         }

         if (isDropped) {
            this.move(8);
         }

         if (super.attacked) {
            this.updateCarry();
         }
         break;
      }
      case 23:
         // In mode 7 with waitingForDrop set, the fall is skipped by snapping fallY to posY, and
         // the lock is notified on each update while both hold; this path does not add ticksLeft
         // or show the reward.
         if (LobbyScreen.mode == 7 && GameMessageHandler.waitingForDrop) {
            this.fallY = super.posY;
            this.dropDone = true;
            synchronized(GameMessageHandler.lock) {
               GameMessageHandler.lock.notify();
            }
         }

         // the crate falls with increasing speed until it reaches its position
         if (!this.dropDone) {
            // With fallY starting at 0 and posY 100, fallY is 91 after 13 updates and 105 after
            // 14, which passes posY and is snapped to 100, adding 2 to ticksLeft and showing the
            // reward.
            ++this.fallSpeed;
            this.fallY += this.fallSpeed;
            GameScreen.trailEffects.spawn(super.posX, this.fallY);
            if (this.fallY > super.posY) {
               this.dropDone = true;
               this.fallY = super.posY;
               GameScreen.hud.ticksLeft += 2;
               GameState.rewardTimer = 0;
               GameState.rewardShown = true;
            }
         }

         // The break effect spawns once, on the first update seen in state 5.
         if (state == 5 && !this.breakEffectSpawned) {
            this.breakEffectSpawned = true;
            new Effect(super.posX, super.posY, (byte)1);
            return;
         }
         break;
      case 24:
         // Same skip-and-notify as kind 23, using riseY.
         if (LobbyScreen.mode == 7 && GameMessageHandler.waitingForDrop) {
            this.riseY = super.posY;
            this.riseDone = true;
            synchronized(GameMessageHandler.lock) {
               GameMessageHandler.lock.notify();
            }
         }

         // the balloon rises from below the screen, then bobs around its position
         if (!this.riseDone) {
            // From BattleMap.height + 30 at 9 px per update. E.g. height 320 and posY 100 need 28
            // updates, ending at 98 before being snapped to 100.
            this.riseY -= 9;
            GameScreen.trailEffects.spawn(super.posX, this.riseY);
            if (this.riseY < super.posY) {
               this.riseDone = true;
               this.riseY = super.posY;
               GameScreen.hud.ticksLeft += 2;
               GameState.rewardTimer = 0;
               GameState.rewardShown = true;
            }
         } else {
            // After arrival riseY moves 1 px per update, turning at posY - 4 and posY + 4, so the
            // bob spans 8 px.
            if (this.isRising) {
               --this.riseY;
            }

            if (this.isSinking) {
               ++this.riseY;
            }

            if (this.riseY < super.posY - 3) {
               this.isSinking = true;
               this.isRising = false;
            }

            if (this.riseY > super.posY + 3) {
               this.isSinking = false;
               this.isRising = true;
            }
         }

         if (state == 5 && !this.breakEffectSpawned) {
            this.breakEffectSpawned = true;
            new Effect(super.posX, super.posY, (byte)1);
            return;
         }
         break;
      case 25:
      case 26:
         // While striking is clear, frames 0 and 1 alternate every five updates and the sequence
         // counter stays at 0.
         if (!super.striking) {
            ++this.frameTimer;
            if (this.frameTimer == 10) {
               this.frameTimer = 0;
            }

            if (this.frameTimer < 5) {
               this.animState = 0;
            } else {
               this.animState = 1;
            }

            this.stateTimer = 0;
         } else {
            // During a strike, update 5 shows frame 2; update 10 shows frame 3, stuns the player
            // at targetIndex and queues event 22 at its position.
            ++this.stateTimer;
            if (this.stateTimer == 5) {
               this.animState = 2;
            }

            if (this.stateTimer == 10) {
               this.animState = 3;
               // startStun gets 0 when facing is 2 and 2 otherwise; targetIndex must name a
               // non-null slot in PlayerManager.players.
               PlayerManager.players[super.targetIndex].startStun(super.facing == 2 ? 0 : 2);
               Player target = PlayerManager.players[super.targetIndex];
               GameScreen.eventQueue.offer(target.posX, target.posY, (byte)22);
            }

            // Clearing striking after 18 updates ends the sequence before the waiting thread is
            // woken.
            if (this.stateTimer == 18) {
               super.striking = false;
               synchronized(GameMessageHandler.lock) {
                  GameMessageHandler.lock.notify();
               }
            }
         }

         // A dropped unit moves 10 per update after its strike timers have advanced.
         if (super.dropped) {
            this.move(10);
            return;
         }
         break;
      default:
         return;
      }

   }

   static {
      // Sprites load once, when the class initializes, and every instance shares them.
      try {
         boxImage = Sprite.createImage("/item/box.png");
         balloonImage = Sprite.createImage("/item/bongbong.png");
         box2Image = Sprite.createImage("/item/box2.png");
         bossHullImage = Sprite.createImage("/boss/hull.png");
         bossTowerImage = Sprite.createImage("/boss/tower.png");
         bossLightImage = Sprite.createImage("/boss/light.png");
         bossCannonImage = Sprite.createImage("/boss/cannon.png");
         bossTrackImage = Sprite.createImage("/boss/track.png");
         bossTailImage = Sprite.createImage("/boss/tail.png");
         rubbleImage = Sprite.createImage("/boss/rubble.png");
         turretWreckImage = Sprite.createImage("/boss/wreck.png");
         rotorSheet = Sprite.createImage("/boss/rotor.png");
         bossSmokeSheet = Sprite.createImage("/boss/smoke.png");
         flameSheet = Sprite.createImage("/boss/flame.png");
      } catch (Exception e) {
      }

   }
}
