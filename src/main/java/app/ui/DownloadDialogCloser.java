/*
 * Task that closes the canvas popup when run; the constructor ignores its controller.
 */
package app.ui;

import game.GameCanvas;

final class DownloadDialogCloser implements Task {
  DownloadDialogCloser(  AppController unused) {
  }

  @Override
  public final void run() {
    GameCanvas.closePopup();
  }
}
