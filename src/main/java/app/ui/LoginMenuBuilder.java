package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class LoginMenuBuilder implements Task {

    LoginMenuBuilder(LoginScreen loginScreen)
    {
        super();
        this.loginScreen = loginScreen;
    }

    @Override
    public final void run()
    {
        // A new vector is built on every run; the order of these calls is the order of the items
        // handed to the screen.
        Vector menuItems = new Vector();
        host = GameCanvas.choiceDialog;
        menuItems.addElement(new MenuItem(Strings.connectLabel(), new ConnectAction(this)));
        menuItems.addElement(new MenuItem(Strings.optionsLabel(), new OptionsCommand(this)));
        menuItems.addElement(new MenuItem(Strings.dialLabel(), new DialAction(this)));
        menuItems.addElement(new MenuItem(Strings.resetLabel(), new Resetter(this)));
        menuItems.addElement(new MenuItem(Strings.tickerLabel(), new TickerAdapter(this)));
        menuItems.addElement(loginScreen.command);
        // The screen is a shared static, so this task only supplies its items.
        GameCanvas.menuLayout.layoutItems(menuItems, 0);
    }

    final LoginScreen loginScreen;
    /** The input dialog the options command types into; the canvas builds it after this menu. */
    ChoiceDialog host;
    /** The support line DialAction calls; none is known to this client, so it dials nothing. */
    final String phoneNumber = "";
}
