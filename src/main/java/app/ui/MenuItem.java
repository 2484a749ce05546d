/*
 * Pairs a menu label with the task run when it is chosen.
 */
package app.ui;

public final class MenuItem {
   public String label;
   public Task action;

   public MenuItem(String label, Task action) {
      this.label = label;
      this.action = action;
   }
}
