/*
 * Runs by showing the message on the menu builder's parent.
 */
package app.ui;

final class DetailsAction implements Task
{
 private final EquipMenuBuilder menu;
 DetailsAction( EquipMenuBuilder menu )
 {
  this.menu=menu;
 }
 @Override
 public final void run()
 {
  menu.parent.showMessage();
 }
}
