/*
 * Hands the stored address to the platform to open, then ends the app.
 */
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
  public final void run()
  {
    try
    {
      Config.instance.platformRequest(this.title);
      // Skipped if the request throws, and any failure is swallowed.
      Config.instance.notifyDestroyed();
      return;
    }
    catch (Exception ignored)
    {
    }
  }
}
