package app.ui;

import app.monitor.Sprite;

/**
 * A plain mutable holder whose public fields are set directly by callers.
 */
public final class Settings {
   public String path;
   public String name;
   public int width;
   public int height;
   public int depth;
   public boolean enabled;
   public int index;

   private static final Settings stored = new Settings();

   /** The choices this device keeps: each save also writes the value to the store. */
   public static Settings stored() {
      return stored;
   }

   public void saveIndex(byte index) {
      this.index = index;
      GeoMath.saveByte("index", index);
   }

   public void saveStatusText(String text) {
      this.name = text;
      GeoMath.saveString("status", text);
   }

   public void publishResult(String text) {
      this.path = text;
      GeoMath.saveString("result", text);
   }

   /** The interface images the lobby and the room lists share. */
   public static Sprite[] guiIcons = new Sprite[5];
   /** Level icons, 12x12 cells stacked. */
   public static Sprite iconSheet;
   /** The ground strip, tiled 32 px apart along the bottom. */
   public static Sprite background;
   /** Room level icons, 18x17 cells stacked. */
   public static Sprite levelIcons;
   public static Sprite markIcon;

   static {
      try {
         for (int i = 0; i < guiIcons.length; i++) {
            guiIcons[i] = Sprite.load("/ui/button" + i + ".png");
         }
         iconSheet = Sprite.load("/ui/levels.png");
         background = Sprite.load("/ui/ground.png");
         levelIcons = Sprite.load("/ui/rooms.png");
         markIcon = Sprite.load("/ui/mark.png");
      } catch (Exception e) {
      }
   }
}
