/*
 * Plain data holder with only public mutable fields and no methods, so each field starts at Java's
 * default of zero or null until assigned.
 */
package app.ui;

import app.monitor.Sprite;

public final class RecordInfo {
   public byte flagsA;
   public byte flagsB;
   public int index;
   public int offset;
   public Sprite icon;
   public String label;
   public String title;
   public String name;
   public short extra;
   public String tag;
   public int count;
   public String[] items;
   public int[] values;
   public int x;
   public int y;
   public int width;
   public int height;
   public int key;
}
