package app.ui;

/**
 * Plain label and Task pair with public, mutable fields.
 */
public final class MenuItem {
   public String text;
   public Task action;

   public MenuItem(String text, Task action) {
      this.text = text;
      this.action = action;
   }
}
