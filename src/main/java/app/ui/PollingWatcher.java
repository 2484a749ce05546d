package app.ui;

final class PollingWatcher implements Task
{
 private final MainMenu menu;
 PollingWatcher( MainMenu menu )
 {
  this.menu=menu;
 }
 @Override
 public final void execute()
 {
  // Only reshows the menu's view; no other state changes here.
  menu.parent.showMessage();
 }
}
