/*
 * Adapts a MenuScreen6 into a Task that refreshes its parent.
 */
package app.ui;

final class SceneWrapper implements Task
{
SceneWrapper(MenuScreen6 q)	    { menu = q; }
@Override
public final void       run()   { menu.parent.refresh(); }

private MenuScreen6 menu;
}
