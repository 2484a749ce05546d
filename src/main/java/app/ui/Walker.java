/*
 * Each update call advances one map object: once expired it spawns seven effects and drops out of
 * the bubble list; a pending check decides from a 14-pixel footprint whether it falls; falling
 * speeds up by one per tick until ground is hit.
 */
package app.ui;

public class Walker {

   public static String[] labels;
   public static short[] codes;
   public static String[] titles;
   public boolean expired;
   public boolean checking;
   private boolean falling;
   private int fallSpeed;
   public int type;
   public int posX;
   public int posY;

   public final void update() {
        if(this.expired) {
           CameraController.mode = 2;
           int[][] positions = GameScreen.buildLanePositions(this.posX, this.posY);

           // Row 0 supplies x and row 1 supplies y for each of the seven effects.
           for(int i = 0; i < 7; ++i) {
              new Effect(positions[0][i], positions[1][i], (byte)7);
           }

           GameScreen.bubbles.removeElement(this);
        }

        // starts falling unless ground lies beneath the 14-pixel-wide footprint
        if(this.checking) {
           this.falling = true;

           for(int i = 0; i < 14; ++i) {
              if(BattleMap.isSolid(this.posX - 7 + i, this.posY)) {
                 this.falling = false;
                 this.fallSpeed = 0;
                 break;
              }
           }

           this.checking = false;
        }

        // falls with increasing speed until it lands
        if(this.falling) {
           int startX = this.posX;
           int startY = this.posY;
           // Speed is raised before it is added, so from rest the object drops 1, then 2, then 3
           // pixels per tick.
           this.posY += ++this.fallSpeed;

           for(int i = 0; i < 14; ++i) {
              if(BattleMap.isSolid(this.posX - 7 + i, this.posY)) {
                 this.falling = false;
                 this.fallSpeed = 0;
                 // Pulls posY back to the y returned by traceLine for the path from the old to the
                 // new position, if one is returned.
                 int[] hit = FlyingBullet.traceLine(startX, startY, this.posX, this.posY);
                 if(hit != null) {
                    this.posY = hit[1];
                 }
                 break;
              }
           }
        }

   }

   public Walker(int type, int x, int y) {
      this.type = type;
      this.posX = x;
      this.posY = y;
      new Effect(x, y, (byte)1);
   }
}
