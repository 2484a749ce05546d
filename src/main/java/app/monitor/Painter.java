/*
 * Draws lines, rectangles, outlines, textures, raw RGB pixel data and text onto a libGDX Batch
 * using integer coordinates. A running translation, one clip rectangle and an optional extra
 * rotation for textures are held as instance state. Each drawing method first adds the translation
 * to its coordinates. If a clip is set, it then pushes a scissor computed from the clip and the
 * GameHolder camera, queues its quad, flushes, and pops the scissor again. Solid colours come from
 * 1x1 textures built from the colour fields and kept in two static caches shared by all instances;
 * a cache is emptied and its textures disposed once it passes 400 entries.
 */
package app.monitor;

import app.clip.Scissors;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import app.game.GameHolder;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Hashtable;

import com.badlogic.gdx.Gdx;

public class Painter {

   public Vector2 scratchVector;
   public Batch batch;
   /**
    * Colour components in the range 0 to 1, set by the colour setters and read when fill and line
    * textures are built; every setter resets alpha to 1.
    */
   public float colorRed;
   public float colorGreen;
   public float colorBlue;
   public float colorAlpha;
   /**
    * Clip rectangle in the untranslated coordinates given to setClip; at draw time the translation
    * saved with it is added back.
    */
   public int clipX;
   public int clipY;
   public int clipWidth;
   public int clipHeight;
   private BitmapFont font;
   /**
    * Recomputed by translate, so it is true whenever the running offset is non-zero; it starts
    * true with zero offsets, which adds nothing, and reset turns it off.
    */
   private boolean useTranslation = true;
   private int translateX;
   private int translateY;

   /**
    * whether or not clipping is enabled
    */
   public boolean clipEnabled;

   /**
    * Shared by all Painter instances; fillCache holds fill colours, lineCache holds
    * line textures.
    */
   public static Hashtable<String, Texture> fillCache = new Hashtable<>();
   public static Hashtable<String, Texture> lineCache = new Hashtable<>();

   /**
    * Translation at the moment setClip ran, so a clip stays where it was set even if translate is
    * called afterwards.
    */
   private int savedTranslateX;
   private int savedTranslateY;

   /**
    * Keeps the given batch without beginning it; the font built here is scaled to half size, while
    * drawText draws with the font passed to it.
    */
   public Painter(Batch batch) {
      this.scratchVector = new Vector2(128.0F, 128.0F);
      this.batch = batch;
      this.font = new BitmapFont();
      this.font.getData().setScale(0.5F);
   }

   /**
    * Makes room before adding: past 400 entries every cached texture is disposed and the map
    * emptied, so fill textures obtained earlier must not be drawn after that point. A texture is
    * stored only when its pixel area is below the screen's, e.g. a 1x1 texture on a 640x480
    * screen.
    */
   private void putFillCache(String str, Texture texture) {
      if (fillCache.size() > 400) {
         // what is queued is drawn before its textures are released
         this.batch.flush();
         for (Texture cached : fillCache.values()) {
            cached.dispose();
         }

         fillCache.clear();
      }

      if (texture.getWidth() * texture.getHeight() < Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) {
         fillCache.put(str, texture);
      }
   }

   /**
    * Same limit and size check as putFillCache, applied to the line cache alone; clearing one
    * cache leaves the other's textures untouched.
    */
   private void putLineCache(String str, Texture texture) {
      if (lineCache.size() > 400) {
         // what is queued is drawn before its textures are released
         this.batch.flush();
         for (Texture cached : lineCache.values()) {
            cached.dispose();
         }

         lineCache.clear();
      }

      if (texture.getWidth() * texture.getHeight() < Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) {
         lineCache.put(str, texture);
      }
   }

   /**
    * gets the height of a texture
    */
   public static int regionHeight(Texture texture) {
      return texture.getHeight();
   }

   public static int regionWidth(Texture texture) {
      return texture.getWidth();
   }

   public void flush() {
      this.batch.flush();
   }

   /**
    * Draws the whole texture with transform 0, which falls to the default branch of
    * drawTextureRegionImpl: angle 0 with flipY set. A null sprite or a sprite without a texture
    * draws nothing.
    */
   public void drawTexture(Sprite sprite, int x, int y, int anchor) {
      if (sprite != null && sprite.getTexture() != null) {
         this.drawTextureRegion(sprite, 0, 0, regionWidth(sprite.getTexture()), regionHeight(sprite.getTexture()), 0, x, y, anchor);
      }
   }

   /**
    * Like drawTexture, but transform is passed on: 1 to 7 select fixed cases, and any other value
    * is taken as an angle in degrees.
    */
   public void drawTextureRotated(Sprite sprite, int x, int y, int anchor, int transform) {
      if (sprite != null && sprite.getTexture() != null) {
         this.drawTextureRegion(sprite, 0, 0, regionWidth(sprite.getTexture()), regionHeight(sprite.getTexture()), transform, x, y, anchor);
      }
   }

   /**
    * Horizontal and vertical lines become one-pixel fillRect calls, which apply translation and
    * clip themselves; other lines stretch a 1x1 texture along the segment. Endpoints are swapped
    * first so the size is not negative: (10,5) to (3,5) becomes fillRect(3,5,7,1).
    */
   public void drawLine(int x1, int y1, int x2, int y2) {
      if (y1 == y2) {
         if (x1 > x2) {
            int tmpX = x2;
            x2 = x1;
            x1 = tmpX;
         }

         this.fillRect(x1, y1, x2 - x1, 1);
      } else {
         if (x1 == x2) {
            if (y1 > y2) {
               int tmpY = y2;
               y2 = y1;
               y1 = tmpY;
            }

            this.fillRect(x1, y1, 1, y2 - y1);
            return;
         }

         // Translated start point, kept as floats for both the draw position and the rotation
         // origin.
         float x1Save;
         float y1Save;
         if (useTranslation) {
            int x1Local = x1 + this.translateX;
            int y1Local = y1 + this.translateY;
            int x2Local = x2 + this.translateX;
            int y2Local = y2 + this.translateY;
            x1Save = x1Local;
            y1Save = y1Local;
            x1 = x1Local;
            y1 = y1Local;
            x2 = x2Local;
            y2 = y2Local;
         } else {
            x1Save = x1;
            y1Save = y1;
         }

         // Keyed on colour and translated endpoints, so every distinct line adds a texture to the
         // line cache.
         StringBuilder keyBuilder = (new StringBuilder()).append("dr ").append(colorRed).append(" ").append(colorBlue).append(" ").append(colorGreen).append(" ").append(colorAlpha).append(" ").append(x1).append(" ").append(y1).append(" ").append(x2).append(" ").append(y2);
         Texture dynamicTexture;
         if ((dynamicTexture = lineCache.get(keyBuilder.toString())) == null) {
            // One pixel in the current colour; the batch stretches it rather than drawing the line
            // pixel by pixel.
            Pixmap linePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            linePixmap.setColor(colorRed, colorGreen, colorBlue, colorAlpha);
            linePixmap.drawPixel(0, 0);
            dynamicTexture = new Texture(linePixmap);
            linePixmap.dispose();
            this.putLineCache(keyBuilder.toString(), dynamicTexture);
         }

         int yOffset = y2 - y1;
         int xOffset = x2 - x1;
         // Segment length, used as the x scale of the 1x1 quad: (0,0) to (3,4) gives sqrt(9 + 16)
         // = 5.
         float distance = (float) Math.sqrt(yOffset * yOffset + xOffset * xOffset);
         Vector2 origin = new Vector2(x1Save, y1Save);
         Vector2 location = new Vector2(x2, y2);
         float rotation = this.angleBetween(origin, location);
         // The clip is shifted by the translation saved in setClip, then turned into a screen
         // scissor through the GameHolder camera and the batch's transform matrix.
         if (this.clipEnabled) {
            int xPos = this.clipX;
            int yPos = this.clipY;
            int width = this.clipWidth;
            int height = this.clipHeight;
            if (this.useTranslation) {
               xPos += this.savedTranslateX;
               yPos += this.savedTranslateY;
            }

            Rectangle scissors = new Rectangle();
            ScissorStack.calculateScissors(GameHolder.getInstance().camera, this.batch.getTransformMatrix(), new Rectangle(xPos, yPos, width, height), scissors);
            ScissorStack.pushScissors(scissors);
         }

         // Origin (0,0) puts the pivot at the start point, so the one-pixel-high quad, scaled to
         // distance in x and rotated by the angle, ends at the second point.
         this.batch.draw(dynamicTexture, x1Save, y1Save, 0.0F, 0.0F, 1.0F, 1.0F, distance, 1.0F, rotation, 0, 0, 1, 1, false, false);
         if (this.clipEnabled) {
            this.batch.flush();
            Scissors.pop();
         }
      }
   }

   /**
    * Uploads the array as a new texture on every call, draws it at (x, y) with anchor 0 and
    * transform 0, and disposes it, so nothing is cached. Sprite.pixels builds the pixmap from the
    * array, offset and scan length.
    */
   public void drawRGB(int[] rgbData, int offset, int scanLength, int x, int y, int width, int height, boolean processAlpha) {
      Pixmap pixels = Sprite.pixels(rgbData, offset, scanLength, width, height, processAlpha);
      Texture texture = new Texture(pixels);
      pixels.dispose();
      this.drawTextureRegionImpl(texture, 0, 0, width, height, 0, x, y, 0);
      // drawn before the texture is released
      this.batch.flush();
      texture.dispose();
   }

   /**
    * The right and bottom edges sit at x + width and y + height and are one pixel longer, so the
    * outline covers width + 1 by height + 1 pixels: drawRect(0,0,10,5) touches columns 0 to 10 and
    * rows 0 to 5.
    */
   public void drawRect(int x, int y, int width, int height) {
      fillRect(x, y, width, 1); //top
      fillRect(x, y, 1, height); //left
      fillRect(x + width,y, 1, height + 1); //right
      fillRect(x, y + height, width + 1, 1); //bottom
   }

   /**
    * The sprite must not be null here; a null texture draws nothing, since drawTextureRegionImpl
    * returns early.
    */
   public void drawTextureRegion(Sprite sprite, int srcX, int srcY, int srcW, int srcH, int transform, int destX, int destY, int anchor) {
      Texture texture = sprite.getTexture();
      this.drawTextureRegionImpl(texture, srcX, srcY, srcW, srcH, transform, destX, destY, anchor);
   }

   /** The modal frame's outline, with 6 px corners like the boxes' fillBoxScaled. */
   public void drawRoundedRect(int x, int y, int width, int height) {
      drawRoundedRect(x, y, width, height, 6, 6);
   }

   /**
    * Outlines with white strips, arcWidth wide on the sides and arcHeight high on top and bottom,
    * leaving the middle undrawn; the colour fields are not used. Both textures are built for this
    * call and disposed before it returns.
    */
   public void drawRoundedRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      if (this.useTranslation) {
         x += this.translateX;
         y += this.translateY;
      }

      if (this.clipEnabled) {
         int xPos = this.clipX;
         int yPos = this.clipY;
         int hWidth = this.clipWidth;
         int hHeight = this.clipHeight;
         if (this.useTranslation) {
            xPos += this.savedTranslateX;
            yPos += this.savedTranslateY;
         }

         Rectangle scissors = new Rectangle();
         ScissorStack.calculateScissors(GameHolder.getInstance().camera, this.batch.getTransformMatrix(), new Rectangle(xPos, yPos, hWidth, hHeight), scissors);
         ScissorStack.pushScissors(scissors);
      }

      // A white square twice the arc size with a transparent circle cut from its centre, so each
      // quarter is white only in its outer corner beyond the curve; arcs of 6 give a 12x12 pixmap
      // with a radius-6 hole.
      Pixmap cornerPixmap = new Pixmap(arcWidth * 2, arcHeight * 2, Pixmap.Format.RGBA8888);
      cornerPixmap.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      cornerPixmap.fill();
      cornerPixmap.setColor(0.0F, 0.0F, 0.0F, 0.0F);
      cornerPixmap.fillCircle(arcWidth, arcHeight, Math.min(arcWidth, arcHeight));
      Texture cornerTexture = new Texture(cornerPixmap);
      cornerPixmap.dispose();
      Pixmap bandPixmap = new Pixmap(arcWidth, arcHeight, Pixmap.Format.RGBA8888);
      bandPixmap.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      bandPixmap.fill();
      Texture bandTexture = new Texture(bandPixmap);
      bandPixmap.dispose();
      // Top and bottom strips span the gap between corners, width - 2 * arcWidth long; the left
      // and right strips span height - 2 * arcHeight.
      this.batch.draw(bandTexture, (float)(x + arcWidth), (float)y, (float)(width - 2 * arcWidth), (float)arcHeight);
      this.batch.draw(bandTexture, (float)(x + arcWidth), (float)(y + height - arcHeight), (float)(width - 2 * arcWidth), (float)arcHeight);
      this.batch.draw(bandTexture, (float)x, (float)(y + arcHeight), (float)arcWidth, (float)(height - 2 * arcHeight));
      this.batch.draw(bandTexture, (float)(x + width - arcWidth), (float)(y + arcHeight), (float)arcWidth, (float)(height - 2 * arcHeight));
      // The corner texture's quarters fill the four corners; the queue is drawn before release.
      this.batch.draw(cornerTexture, (float)x, (float)y, 0.0F, 0.0F, (float)arcWidth, (float)arcHeight, 1.0F, 1.0F, 0.0F, 0, 0, arcWidth, arcHeight, false, true);
      // A source x of arcWidth or a source y of arcHeight selects which quarter of the corner
      // texture is drawn; flipY is set for all four corners.
      this.batch.draw(cornerTexture, (float)(x + width - arcWidth), (float)y, 0.0F, 0.0F, (float)arcWidth, (float)arcHeight, 1.0F, 1.0F, 0.0F, arcWidth, 0, arcWidth, arcHeight, false, true);
      this.batch.draw(cornerTexture, (float)x, (float)(y + height - arcHeight), 0.0F, 0.0F, (float)arcWidth, (float)arcHeight, 1.0F, 1.0F, 0.0F, 0, arcHeight, arcWidth, arcHeight, false, true);
      this.batch.draw(cornerTexture, (float)(x + width - arcWidth), (float)(y + height - arcHeight), 0.0F, 0.0F, (float)arcWidth, (float)arcHeight, 1.0F, 1.0F, 0.0F, arcWidth, arcHeight, arcWidth, arcHeight, false, true);
      this.batch.flush();
      cornerTexture.dispose();
      bandTexture.dispose();
      if (this.clipEnabled) {
         this.batch.flush();
         Scissors.pop();
      }

   }

   /**
    * Clears translation and clip and sets the batch transform back to identity. Rotation state and
    * the saved clip translation are left as they are, and useTranslation stays off until translate
    * yields a non-zero offset.
    */
   public void reset() {
      this.translateX = 0;
      this.translateY = 0;
      this.useTranslation = false;
      this.clipEnabled = false;
      this.batch.setTransformMatrix(new Matrix4());
   }

   /**
    * The arc sizes are ignored and the plain rectangle is filled.
    */
   public void fillBox(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.fillRect(x, y, width, height);
   }

   /**
    * Stretches a cached 1x1 texture of the current colour over the rectangle. A negative width or
    * height draws nothing, while zero still queues an empty quad.
    */
   public void fillRect(int x, int y, int width, int height) {
      if (width >= 0 && height >= 0) {
         if (this.useTranslation) {
            x += this.translateX;
            y += this.translateY;
         }

         // The key is "fr" followed by red, blue, green and alpha as written by StringBuilder, so
         // only the colour selects the texture, not the size or position.
         StringBuilder cacheBuilder = (new StringBuilder()).append("fr").append(this.colorRed).append(this.colorBlue).append(this.colorGreen).append(this.colorAlpha);
         Texture dynamicTexture;
         if ((dynamicTexture = fillCache.get(cacheBuilder.toString())) == null) {
            Pixmap dynamicPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            dynamicPixmap.setColor(this.colorRed, this.colorGreen, this.colorBlue, this.colorAlpha);
            dynamicPixmap.fillRectangle(0, 0, 1, 1);
            dynamicTexture = new Texture(dynamicPixmap);
            dynamicPixmap.dispose();
            this.putFillCache(cacheBuilder.toString(), dynamicTexture);
         }

         if (this.clipEnabled) {
            int clipX = this.clipX;
            int clipY = this.clipY;
            int clipWidth = this.clipWidth;
            int clipHeight = this.clipHeight;
            if (this.useTranslation) {
               clipX += this.savedTranslateX;
               clipY += this.savedTranslateY;
            }

            Rectangle scissors = new Rectangle();
            ScissorStack.calculateScissors(GameHolder.getInstance().camera, this.batch.getTransformMatrix(), new Rectangle(clipX, clipY, clipWidth, clipHeight), scissors);
            ScissorStack.pushScissors(scissors);
         }

         this.batch.draw(dynamicTexture, (float)x, (float)y, (float)width, (float)height);
         if (this.clipEnabled) {
            this.batch.flush();
            Scissors.pop();
         }

      }
   }

   /**
    * Arcs are ignored here too; the rectangle is filled through fillRect.
    */
   public void fillBoxScaled(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.fillRect(x, y, width, height);
   }

   /**
    * The angle from the positive x axis, along which drawLine stretches its texture: (0,0) to
    * (3,4) gives about 53.1 degrees. Negative results are wrapped into 0 to 360.
    */
   public float angleBetween(Vector2 point1, Vector2 point2) {
      float angle = (float)Math.toDegrees(Math.atan2(point2.y - point1.y, point2.x - point1.x));
      // atan2 returns -180 to 180 degrees, so a segment toward negative y gives -90, returned as
      // 270.
      return angle < 0.0F ? angle + 360.0F : angle;
   }

   /**
    * Cumulative offset from all translate calls since the last reset.
    */
   public int getTranslateX() {
      return this.translateX;
   }

   public int getTranslateY() {
      return this.translateY;
   }

   /**
    * Extra rotation read only by drawTextureRegionImpl, which adds rotationAngle to the
    * transform's angle and uses the pivot as the batch origin; lines, rectangles and text ignore
    * it.
    */
   public boolean rotationEnabled;
   public int rotationPivotX;
   public int rotationPivotY;
   public float rotationAngle;

   /**
    * rotationAngle keeps its value but is not read while rotationEnabled is false.
    */
   public void clearRotation() {
      this.rotationEnabled = false;
      this.rotationPivotX = 0;
      this.rotationPivotY = 0;
   }

   /**
    * A zero angle changes nothing, so it neither enables nor clears an earlier rotation;
    * clearRotation is what turns it off.
    */
   public void setRotation(int degrees, int pivotX, int pivotY) {
      if (degrees != 0) {
         this.rotationEnabled = true;
         this.rotationAngle = degrees;
         this.rotationPivotX = pivotX;
         this.rotationPivotY = pivotY;
      }
   }

   /**
    * Non-positive sizes become 1, so a zero-width clip still shows a one-pixel column. Each call
    * replaces the single clip rather than intersecting it, and saves the current translation for
    * use at draw time.
    */
   public void setClip(int x, int y, int width, int height) {
      if (width <= 0) {
         width = 1;
      }

      if (height <= 0) {
         height = 1;
      }

      this.savedTranslateX = this.translateX;
      this.savedTranslateY = this.translateY;
      this.clipX = x;
      this.clipY = y;
      this.clipWidth = width;
      this.clipHeight = height;
      this.clipEnabled = true;
   }

   /**
    * Takes components from 0 to 255 in red, blue, green parameter order and divides each by 255,
    * so 255 gives 1.0; alpha is reset to opaque.
    */
   public void setColor(float red, float blue, float green) {
      this.colorRed = red / 255.0F;
      this.colorBlue = blue / 255.0F;
      this.colorGreen = green / 255.0F;
      this.colorAlpha = 1.0F;
   }

   /**
    * Unpacks the low three bytes as red, green and blue and divides by 256, so 128 gives 0.5 and
    * 255 about 0.996; the top byte is ignored.
    */
   public void setColorRgb(int color) {
      this.colorRed = ((float)(color >> 16 & 255)) / 256.0F;
      this.colorBlue = ((float)(color & 255)) / 256.0F;
      this.colorGreen = ((float)(color >> 8 & 255)) / 256.0F;
      this.colorAlpha = 1.0F;
   }

   /**
    * Offsets add up: translate(5,0) followed by translate(-5,0) returns to zero and switches
    * useTranslation off.
    */
   public void translate(int x, int y) {
      this.translateX += x;
      this.translateY += y;
      this.useTranslation = this.translateX != 0 || this.translateY != 0;
   }


   /**
    * Adds translation, moves the destination by the anchor offset, picks angle, shift and flips
    * from transform, adds any extra rotation, then queues the region under the clip. A null
    * texture draws nothing.
    */
   private void drawTextureRegionImpl(Texture texture, int srcX, int srcY, int srcW, int srcH, int transform, int xOff, int yOff, int anchor) {
      if (texture == null)
         return;

      if (useTranslation) {
         xOff += translateX;
         yOff += translateY;
      }

      int pivotX = 0;
      int pivotY;
      int anchorX;
      int anchorY;

      // offset of the anchor point inside the region; transforms 4-7 swap its sides
      switch (anchor) {
         // A 20x10 region gives anchorX 10 and anchorY 5, swapped to 5 and 10 when transform is 4
         // to 7.
         case 3:
            anchorX = srcW / 2;
            anchorY = srcH / 2;
            if (transform == 4 || transform == 7 || transform == 6 || transform == 5) {
               int swap = anchorY;
               anchorY = anchorX;
               anchorX = swap;
            }
            break;
         case 6:
            if (transform == 4 || transform == 7 || transform == 6 || transform == 5) {
               anchorY = srcW / 2;
            } else {
               anchorY = srcH / 2;
            }
            anchorX = 0;
            break;
         case 10:
            if (transform == 4 || transform == 7 || transform == 6 || transform == 5) {
               anchorY = srcW / 2;
               anchorX = srcH;
            } else {
               anchorY = srcH / 2;
               anchorX = srcW;
            }
            break;
         case 17:
            if (transform == 4 || transform == 6 || transform == 5 || transform == 7) {
               anchorX = srcH / 2;
            } else {
               anchorX = srcW / 2;
            }
            anchorY = 0;
            break;
         case 24:
            if (transform == 4 || transform == 6 || transform == 5 || transform == 7) {
               anchorX = srcH;
            } else {
               anchorX = srcW;
            }
            anchorY = 0;
            break;
         case 33:
            if (transform == 4 || transform == 7 || transform == 6 || transform == 5) {
               anchorX = srcH / 2;
               anchorY = srcW;
            } else {
               anchorX = srcW / 2;
               anchorY = srcH;
            }
            break;
         case 36:
            if (transform == 4 || transform == 7 || transform == 6 || transform == 5) {
               anchorY = srcW;
            } else {
               anchorY = srcH;
            }
            anchorX = 0;
            break;
         case 40:
            if (transform == 4 || transform == 7 || transform == 6 || transform == 5) {
               anchorY = srcW;
               anchorX = srcH;
            } else {
               anchorX = srcW;
               anchorY = srcH;
            }
            break;
         // Any other anchor, including 0, uses the destination as the region's draw position.
         default:
            anchorX = 0;
            anchorY = 0;
      }

      // Subtracting places the chosen anchor point on the destination: anchor 40 with a 20x10
      // region aimed at (100,50) draws from (80,40).
      xOff -= anchorX;
      yOff = yOff - anchorY;

      // rotation, position shift and flips for the transform; other values are used as an angle
      int rotation = 90;
      int shiftX;
      int shiftY;
      boolean flipX;
      boolean flipY;
      switch(transform) {
         case 1:
            rotation = 0;
            shiftX = 0;
            shiftY = 0;
            flipX = false;
            flipY = false;
            break;
         // Differs from case 1 only in flipping both axes.
         case 2:
            rotation = 0;
            shiftX = 0;
            shiftY = 0;
            flipX = true;
            flipY = true;
            break;
         // Turning 180 degrees about the region's (0,0) origin moves it to the negative side of
         // both axes; drawing at xOff + srcW and yOff + srcH puts it back over the destination
         // when no extra rotation is set.
         case 3:
            rotation = 180;
            shiftX = -srcW;
            shiftY = -srcH;
            flipX = false;
            flipY = true;
            break;
         // Cases 4 to 7 keep the 90 set above. Turning a region by 90 degrees about its origin
         // puts it between xOff - srcH and xOff, so it is drawn srcH further right. These cases
         // differ only in flips.
         case 4:
            shiftX = -srcH;
            shiftY = 0;
            flipX = false;
            flipY = false;
            break;
         case 5:
            shiftX = -srcH;
            shiftY = 0;
            flipX = false;
            flipY = true;
            break;
         case 6:
            shiftX = -srcH;
            shiftY = 0;
            flipX = true;
            flipY = false;
            break;
         case 7:
            shiftX = -srcH;
            shiftY = 0;
            flipX = true;
            flipY = true;
            break;
         // Any other value, including 0, becomes the angle itself with flipY set, so 45 draws the
         // region turned by 45 degrees.
         default:
            rotation = transform;
            shiftX = 0;
            shiftY = 0;
            flipX = false;
            flipY = true;
      }

      // A negative angle is made positive, so -90 draws as 90.
      if(rotation < 0) {
         rotation = -rotation;
      }

      // The extra rotation adds to the angle and replaces the origin: transform 0 with
      // rotationAngle 30 turns by 30 degrees about the pivot, measured from the draw position.
      if(this.rotationEnabled) {
            pivotX = this.rotationPivotX;
            pivotY = this.rotationPivotY;
            rotation = (int)((float)rotation + this.rotationAngle);
      } else {
            pivotY = 0;
      }

      if(this.clipEnabled) {
         int rectX = this.clipX;
         int rectY = this.clipY;
         int rectWidth = this.clipWidth;
         int rectHeight = this.clipHeight;
         if(this.useTranslation) {
            rectX += this.savedTranslateX;
            rectY += this.savedTranslateY;
         }

         Rectangle scissors = new Rectangle();
         ScissorStack.calculateScissors(GameHolder.getInstance().camera, batch.getTransformMatrix(), new Rectangle(rectX, rectY, rectWidth, rectHeight), scissors);
         ScissorStack.pushScissors(scissors);
      }

      // Scale stays 1, so the quad is srcW by srcH whatever the transform; only the angle and
      // flips change its orientation.
      batch.draw(texture, (float)(xOff - shiftX), (float)(yOff - shiftY), (float)pivotX, (float)pivotY, (float)srcW, (float)srcH, 1.0F, 1.0F, (float)rotation, srcX, srcY, srcW, srcH, flipX, flipY);
      // The batch is flushed before the scissor is popped, so what was queued is drawn while
      // this clip is still pushed.
      if(clipEnabled) {
         batch.flush();
         Scissors.pop();
      }
   }

   public void drawImage(Sprite sprite, int x, int y, int anchor) {
      this.drawTexture(sprite, x, y, anchor);
   }

   public void drawRegion(Sprite sprite, int srcX, int srcY, int srcW, int srcH, int transform, int destX, int destY, int anchor) {
      this.drawTextureRegion(sprite, srcX, srcY, srcW, srcH, transform, destX, destY, anchor);
   }

   public void setColor(int color) {
      this.setColorRgb(color);
   }

   /**
    * Arcs are dropped through fillBox, so a plain rectangle is filled.
    */
   public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.fillBox(x, y, width, height, arcWidth, arcHeight);
   }

   /**
    * As with fillBox, the arcs are ignored and the rectangle is outlined.
    */
   public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.drawRect(x, y, width, height);
   }

   /**
    * Replaces the clip exactly as setClip does.
    */
   public void clipRect(int x, int y, int width, int height) {
      this.setClip(x, y, width, height);
   }

   public void rotate(int degrees, int pivotX, int pivotY) {
      this.setRotation(degrees, pivotX, pivotY);
   }

   /**
    * Only the extra rotation is cleared; translation and clip stay in force.
    */
   public void resetTransform() {
      this.clearRotation();
   }

   /**
    * Every drawing method queues into the batch, so begin must precede them and end follow; end
    * also draws anything still queued.
    */
   public void begin() {
      this.batch.begin();
   }

   public void end() {
      this.batch.end();
   }

   /**
    * A run of text with its top-left corner at (x, y), under the translation and the clip; the
    * font brings its own size and colour.
    */
   public void drawText(BitmapFont font, String text, int x, int y) {
      // Only the corner of the clip takes the saved translation; its width and height are used as
      // stored.
      if (this.useTranslation) {
         x += this.translateX;
         y += this.translateY;
      }

      if (this.clipEnabled) {
         int rectX = this.clipX;
         int rectY = this.clipY;
         if (this.useTranslation) {
            rectX += this.savedTranslateX;
            rectY += this.savedTranslateY;
         }

         Rectangle scissors = new Rectangle();
         ScissorStack.calculateScissors(GameHolder.getInstance().camera, this.batch.getTransformMatrix(), new Rectangle(rectX, rectY, this.clipWidth, this.clipHeight), scissors);
         ScissorStack.pushScissors(scissors);
      }

      // Draws with the font passed in, not the one built in the constructor.
      font.draw(this.batch, text, (float) x, (float) y);
      if (this.clipEnabled) {
         this.batch.flush();
         Scissors.pop();
      }
   }
}
