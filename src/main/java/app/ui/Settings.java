package app.ui;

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
}
