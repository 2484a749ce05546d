/*
 * Holds two tasks and two strings given at construction; running it does nothing, so none of the
 * stored values are read.
 */
package app.game2;

import app.ui.Task;

final class RunnableTask implements Runnable {

  private final Task callback;
  private final Task listener;
  private final String label;
  private final String tag;

  RunnableTask(String name, String msg, Task listener, Task callback) {
    this.label = name;
    this.tag = msg;
    this.callback = callback;
    this.listener = listener;
  }

  @Override
  public final void run() {}
}
