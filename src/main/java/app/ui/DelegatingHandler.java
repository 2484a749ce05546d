/*
 * A task whose run opens the default menu on the game menu given at construction.
 */
package app.ui;

final class DelegatingHandler implements Task
{
    private GameMenu menu;
    
    DelegatingHandler(GameMenu menu) 
    {
        this.menu = menu;
    }
    
    @Override
    public final void run() 
    {
        menu.openDefaultMenu();
    }
}
