/*
 * Sends the menu's selected item id through PacketSender when run.
 */
package app.ui;

final class ViewRecipeAction implements Task
{

   private CommandMenu menu;

   ViewRecipeAction(CommandMenu menu)
   {
      this.menu = menu;
   }

   @Override
   public final void run()
   {
      // The byte cast keeps only the low eight bits, so item id 300 goes out as 44.
      PacketSender.getInstance().sendConditionalPair((byte)menu.screen.getSelectedItem().itemId, (byte)1, (byte)-1);
   }

}
