package app.ui;

import app.game2.Config;

final class DownloadTask
  implements Task
{
  private final String title;

  DownloadTask(AppController controller, String address)
  {
    this.title = address;
  }

  @Override
  public final void execute()
  {
    try
    {
      Config.writer.write(this.title);
      Config.writer.flush();
      return;
    }
    catch (Exception ignored)
    {
    }
  }
}
