package app.ui;

final class Refresher2 implements Task{

	/**
	 * The option argument is not kept; run only refreshes the options menu.
	 */
	Refresher2(LoginScreen option) {
	}
	
	@Override
public final void run() {
		Menus.Options.refresh();
	}

}
