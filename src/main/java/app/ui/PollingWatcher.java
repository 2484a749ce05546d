package app.ui;

final class PollingWatcher implements Task
{
 private final MainMenu menu;
 PollingWatcher( MainMenu menu )
 {
  this.menu=menu;
 }
 @Override
 public final void run()
 {
  // Only reshows the menu's view; no other state changes here.
  menu.view.show();
 }
}
