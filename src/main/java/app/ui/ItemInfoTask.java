package app.ui;

import game.GameCanvas;

final class ItemInfoTask implements Task {
    private InventoryMenuBuilder builder;

    ItemInfoTask( InventoryMenuBuilder builder ){
        this.builder = builder;
    }
    
    @Override
    public final void run(){
        String text;
        if( !this.builder.screen.getSelectedItem().inBag ){
            text = this.builder.screen.getSelectedItem().describeBonuses();
        } else {  
            // A prefixed text is not printed as is: a fixed text is printed and the id is sent instead
            if( this.builder.screen.getSelectedItem().label.startsWith( Texts.commandPrefix() )){
                GameCanvas.showWaiting( Texts.processingText() );
                // The byte cast keeps only the id's low eight bits, so id 300 is sent as 44.
                PacketSender.getInstance().sendConditionalPair( (byte)this.builder.screen.getSelectedItem().itemId, (byte)0b00000001, (byte)-1 );
                // Returning here keeps the prefixed state text from reaching the final print.
                return;
            }          
            text = this.builder.screen.getSelectedItem().label;
        }
        GameCanvas.showMessage( text );
    }
}
