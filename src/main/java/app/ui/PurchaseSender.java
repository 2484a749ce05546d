package app.ui;

import game.GameCanvas;

final class PurchaseSender implements Task {
   private XuPurchasePrompt prompt;
   
   PurchaseSender(XuPurchasePrompt prompt) {
      this.prompt = prompt;
   }
   
   @Override
   public final void run() {
      GameCanvas.showLoading(Strings.buyingText());
      this.prompt.screen.getSelectedItem().counter = 0;
      // Byte casts keep only the low eight bits, so an id or quantity outside -128..127 wraps around.
      PacketSender.getInstance().sendConditionalTriple((byte)1, (byte)0, (byte)this.prompt.screen.getSelectedItem().itemId, (byte)this.prompt.screen.quantity);
   }
}
