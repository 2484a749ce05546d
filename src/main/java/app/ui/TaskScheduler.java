/*
 * Asks a question that states the configured limit between the prefix and suffix texts, answered
 * by an XuBuyer built on this task.
 */
package app.ui;

import app.game2.Config3;

import game.GameCanvas;

final class TaskScheduler implements Task {
   @Override
   public final void run() {
      GameCanvas.showQuestion(
         Strings.limitPrefix()
            + Config3.data.config.limit
            + Strings.limitSuffix(),
         new XuBuyer(this)
      );
   }

   TaskScheduler(CarouselMenu menu) {
   }
}
