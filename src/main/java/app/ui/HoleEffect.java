/*
 * Keeps a destructible terrain layer as a row-major ARGB pixel array placed at a world offset, and
 * cuts holes into it by stamping mask sprites chosen by hole type. setImage fills the pixels from
 * a sheet or from BattleMap's cache for the layer's type. carve edits the pixels and sets the
 * dirty flag, and apply turns dirty pixels back into a texture. draw culls the layer against the
 * camera view, then paints either the raw pixels or the texture, depending on the shared static
 * pixelMode flag.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class HoleEffect {
   /**
    * Static, so it switches rendering for every instance at once. The stored setting, as the
    * settings screen reads it: 0 is on.
    */
   public static boolean pixelMode = GeoMath.loadFirstByte("drawRGB") == 0;
   /**
    * Mask sprites indexed by getSpriteIndex, loaded once in the static block and shared by every
    * layer.
    */
   private static Sprite[] sprites = new Sprite[10];
   /**
    * Row-major: pixel (x, y) sits at y * width + x, so the length is width * height.
    */
   public int[] pixels;
   public int width;
   public int height;
   private Sprite image;
   /**
    * Set when the pixels change and cleared by apply, so the texture is rebuilt at most once per
    * batch of carves.
    */
   private boolean dirty = false;
   public int offsetX;
   public int offsetY;
   public int type;
   public boolean active;
   public static Sprite holeImage;

   static {
      ResourceArchive loader = new ResourceArchive("/effect/Hole");
      holeImage = loader.load("mangnhen.png");
      sprites[0] = loader.load("h32x26.png");
      sprites[1] = loader.load("smallhole.png");
      sprites[2] = loader.load("smallhole.png");
      sprites[3] = loader.load("h36x30.png");
      sprites[4] = loader.load("rocket.png");
      sprites[5] = loader.load("rangehole.png");
      sprites[6] = loader.load("hrangcua.png");
      sprites[7] = loader.load("hgrenade.png");
      sprites[8] = loader.load("h14x12.png");
      sprites[9] = loader.load("h55x50.png");
   }

   public HoleEffect() {
   }

   /**
    * No bounds check: x must lie in [0, width) and y in [0, height), or the read lands in another
    * row or outside the array.
    */
   public final int getPixel(int x, int y) {
      return this.pixels[y * this.width + x];
   }

   public static int spriteWidth(int type) {
      return sprites[getSpriteIndex(type)].getWidth();
   }

   public static int spriteHeight(int type) {
      return sprites[getSpriteIndex(type)].getHeight();
   }

   public final void apply() {
      if (this.dirty) {
         // In pixelMode, draw paints the array directly, so no texture is made. The flag is still
         // cleared, so turning pixelMode off later needs rebuild to produce a current texture.
         if (!pixelMode) {
            this.image = Sprite.createRGBImage(this.pixels, this.width, this.height, true);
         }
         this.dirty = false;
      }
   }

   /**
    * Builds the texture from the pixels now, whether or not a hole was cut since. Before a map is
    * loaded there are no pixels, and nothing is built.
    */
   public final void rebuild() {
      if (this.pixels != null) {
         this.dirty = true;
         this.apply();
      }
   }

   public final void draw(Painter canvas) {
      // Culls with a margin of one layer size on each side: with viewX 500, width 200 and a
      // 240-wide canvas, offsets 300 to 940 are drawn.
      if (this.offsetX < CameraController.viewX - this.width || this.offsetX > CameraController.viewX + GameCanvas.width + this.width) {
         return;
      }
      if (this.offsetY < CameraController.viewY - this.height || this.offsetY > CameraController.viewY + GameCanvas.height + this.height) {
         return;
      }
      if (pixelMode) {
         if (this.pixels != null) {
            canvas.drawRGB(this.pixels, 0, this.width, this.offsetX, this.offsetY, this.width, this.height, true);
         }
      } else if (this.image != null) {
         canvas.drawTexture(this.image, this.offsetX, this.offsetY, 0);
      }
   }

   // Maps a hole type to the index of its mask sprite.
   private static byte getSpriteIndex(int type) {
      switch (type) {
         case 0:
            return 3;
         case 1:
         case 27:
            return 1;
         case 2:
         case 4:
         case 5:
         case 8:
         case 13:
         case 14:
         case 16:
         case 20:
         case 23:
         case 26:
         case 28:
         case 29:
         case 30:
         case 33:
         case 34:
         case 35:
         case 36:
         case 38:
         case 39:
         case 40:
         case 41:
         case 46:
         case 49:
         case 50:
         case 51:
         case 53:
         case 54:
         case 55:
         case 56:
         case 58:
         case 59:
         case 60:
         case 61:
            return 0;
         case 3:
            return 9;
         case 6:
         case 12:
            return 6;
         case 7:
         case 22:
         case 31:
         case 37:
         case 42:
         case 43:
         case 45:
         case 57:
            return 7;
         case 9:
            return 5;
         case 10:
            return 4;
         case 11:
         case 17:
         case 18:
         case 19:
         case 21:
         case 44:
            return 2;
         case 15:
            return 7;
         case 24:
         case 32:
         case 52:
            return 3;
         case 25:
         case 47:
            return 8;
         case 48:
            return 3;
      }
      // Types not listed above fall back to mask 0. Indices 1 and 2 load the same image.
      return 0;
   }

   // Stamps the mask sprite centred at (x, y): red mask pixels blacken opaque pixels, black mask pixels clear them.
   public final void carve(int x, int y, int type) {
      byte spriteIndex = getSpriteIndex(type);
      int maskWidth = sprites[spriteIndex].getWidth();
      int maskHeight = sprites[spriteIndex].getHeight();
      int[] mask = new int[maskWidth * maskHeight];
      sprites[spriteIndex].getRGB(mask, 0, maskWidth, 0, 0, maskWidth, maskHeight);
      // Centres the mask on the hit point in layer coordinates: a 36x30 mask at (100, 50) on a
      // layer at offset (0, 0) starts at left 82, top 35.
      int left = x - this.offsetX - maskWidth / 2;
      int top = y - this.offsetY - maskHeight / 2;

      for (int row = 0; row < maskHeight; row++) {
         for (int col = 0; col < maskWidth; col++) {
            int px = left + col;
            int py = top + row;
            // Mask pixels that fall outside the layer are skipped, so holes near an edge are
            // clipped.
            if (GeoMath.inRect(px, py, 0, 0, this.width, this.height)) {
               int maskIndex = row * maskWidth + col;
               if (mask[maskIndex] == -65536 && GeoMath.hasHighByte(this.getPixel(px, py))) {
                  // This index equals py * width + px, the same pixel getPixel just read.
                  this.pixels[py * this.width + left + col] = -16777216;
               } else if (mask[maskIndex] == -16777216) {
                  this.pixels[py * this.width + left + col] = 0;
               }
            }
         }
      }

      this.dirty = true;
   }

   public final void setImage(Sprite sheet) {
      this.image = sheet;
      this.width = sheet.getWidth();
      this.height = this.image.getHeight();
      StringBuffer buffer;
      // Reads this.type, so type must be set before this call, as the constructor does.
      if (!BattleMap.isCached(this.type)) {
         this.pixels = new int[this.width * this.height];
         this.image.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
         buffer = new StringBuffer("[t] TOI DAY 1 ID= ");
      } else {
         this.pixels = new int[this.width * this.height];
         // Copies into a fresh array rather than sharing the cached one, so carving this layer
         // leaves the cache untouched. The cache must hold at least width * height entries.
         System.arraycopy(BattleMap.cachedPixels(this.type), 0, this.pixels, 0, this.width * this.height);
         buffer = new StringBuffer("[t] TOI DAY 2 ID= ");
      }
      buffer.append(this.type);
   }

   public HoleEffect(int type, int offsetX, int offsetY, Sprite sheet, boolean active) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.type = type;
      this.active = active;
      // Without a sheet, pixels stay null, and both draw and rebuild check for that.
      if (sheet != null) {
         this.setImage(sheet);
      }
   }
}
