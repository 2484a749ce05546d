/*
 * A task whose run sends the byte 1, the current item's type and the amount through the controller
 * given at construction.
 */
package app.ui;

final class ValueDispatcher implements Task 
{
    private Controller controller;
    
    ValueDispatcher(Controller controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void run()
    {
        // The byte cast keeps only the amount's low eight bits, so an amount of 200 is sent as
        // -56.
        this.controller.send(
            (byte) 1,
            GameScreen2.currentItem().type, 
            (byte)GameScreen2.amount
        );
    }
}
