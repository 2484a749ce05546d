package app.ui;

import app.messages.Messages;

final class BagOpener implements Task
{
	private EquipMenuBuilder mainMenu;

	BagOpener(EquipMenuBuilder mainMenu)
	{
		this.mainMenu = mainMenu;
	}

	@Override
	public final void run()
	{
		// Nothing to show: tell the user instead of opening the menu
		if (EquipMenu.equipList.size() == 0) {
			Messages.show(Strings.noItemsText());
		}
		else {
			// Flag the main menu as holding an open submenu before the equip list attaches.
			this.mainMenu.subMenuOpen = true;
			InventoryScreen.instance.attach(this.mainMenu.parent);
		}
	}
}
