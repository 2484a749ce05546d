package app.ui;

import game.GameCanvas;

final class AreaSelectTask implements Task {
   private ListMenu menu;


   AreaSelectTask(ListMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void run() {
      // an empty list has no entry to choose
      if(menu.items.size() == 0) {
         return;
      }
      // The selected entry must be a AreaRow; any other element type throws ClassCastException
      // here.
      byte phase = ((AreaRow)menu.items.elementAt(menu.selectedIndex)).phase;
      // -1 marks an entry that carries no phase
      if(phase != -1) {
         PacketSender.getInstance().sendRequestBoardList(phase);
         GameCanvas.showMessage(Strings.resultMessage());
         // Reset MenuScreen3 scrolling and selection so it starts at the first row.
         MenuScreen3.scrollOffset = 0;
         MenuScreen3.targetScroll = 0;
         MenuScreen3.selectedIndex = 0;
         LobbyScreen.mode = ((AreaRow)menu.items.elementAt(menu.selectedIndex)).value;
      }

   }
}
