package app.ui;

import app.game2.Config;

final class SessionTitle
  implements Task
{
  private final String title;

  SessionTitle(AppController paramAppController, String paramString)
  {
    this.title = paramString;
  }

  @Override
  public final void execute()
  {
    try
    {
      Config.instance.platformRequest(this.title);
      Config.instance.notifyDestroyed();
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
