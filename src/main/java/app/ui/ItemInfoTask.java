package app.ui;

import game.GameCanvas;

final class ItemInfoTask implements Task {
    private InventoryMenuBuilder menuLoader;

    ItemInfoTask( InventoryMenuBuilder menuLoader ){
        this.menuLoader = menuLoader;
    }
    
    @Override
    public final void run(){
        String text;
        if( !this.menuLoader.screen.getSelectedItem().inBag ){
            text = this.menuLoader.screen.getSelectedItem().describeBonuses();
        } else {  
            // A prefixed text is not printed as is: a fixed text is printed and the id is sent instead
            if( this.menuLoader.screen.getSelectedItem().label.startsWith( Texts.commandPrefix() )){
                GameCanvas.showWaiting( Texts.processingText() );
                // The byte cast keeps only the id's low eight bits, so id 300 is sent as 44.
                PacketSender.getInstance().sendConditionalPair( (byte)this.menuLoader.screen.getSelectedItem().itemId, (byte)0b00000001, (byte)-1 );
                // Returning here keeps the prefixed state text from reaching the final print.
                return;
            }          
            text = this.menuLoader.screen.getSelectedItem().label;
        }
        GameCanvas.showMessage( text );
    }
}
