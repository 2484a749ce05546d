/*
 * Task that, when run, passes its stored menu to MenuScreen3.notifyChanged.
 */
package app.ui;

final class Dispatcher3 implements Task
{
private MenuScreen3 menu;

Dispatcher3(MenuScreen3 p_menu)
  { menu = p_menu; }

@Override
public final void run()
  { MenuScreen3.notifyChanged(menu); }
}
