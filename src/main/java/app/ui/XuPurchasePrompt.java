/*
 * Shows the player a question with the total price of the selected item and the currency, handing
 * itself to a PurchaseSender as the question's action.
 */
package app.ui;

import game.GameCanvas;

final class XuPurchasePrompt implements Task
{
 final PagedMenuScreen screen;
 XuPurchasePrompt( PagedMenuScreen screen )
 {
  this.screen=screen;
 }
 @Override
 public final void run()
 {
  StringBuilder builder;
  // Stackable items cost unit price times quantity (5 Xu times 3 is 15); others cost one unit
  // price whatever the quantity.
  if(screen.getSelectedItem().stackable)
   builder=new StringBuilder().append(Strings.totalLabel()).append(screen.selectedItem.priceXu*screen.quantity);
  else
   builder=new StringBuilder().append(Strings.totalLabel()).append(screen.selectedItem.priceXu);
  GameCanvas.showQuestion( builder.append(" ").append(Strings.currency()).toString(), new PurchaseSender(this));
 }
}
