package app.ui;

import app.messages.Messages;

final class BagOpener implements Task
{
	private EquipMenuBuilder builder;

	BagOpener(EquipMenuBuilder builder)
	{
		this.builder = builder;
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
			this.builder.subMenuOpen = true;
			InventoryScreen.instance.attach(this.builder.parent);
		}
	}
}
