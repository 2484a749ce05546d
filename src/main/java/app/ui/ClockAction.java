/*
 * Shows the current time plus seven hours as hour:minute:second, then day, month and year, read
 * from a Calendar set to the shifted Date.
 */
package app.ui;

import game.GameCanvas;

import java.util.Calendar;
import java.util.Date;

final class ClockAction implements Task {
    @Override
    public final void run() {
        Date date = new Date();
        // shift the current time by seven hours
        date.setTime(date.getTime() + 25200000L);
        Calendar cal = Calendar.getInstance();
        // Fields follow the default time zone and aren't zero-padded, so 23:05 becomes 6:5 on the
        // next day.
        cal.setTime(date);
        // The month is zero-based, hence +1.
        GameCanvas.showMessage("B\u00e2y gi\u1edd l\u00e0: " + 
                     cal.get(Calendar.HOUR_OF_DAY) + ":" + 
                     cal.get(Calendar.MINUTE) + ":" + 
                     cal.get(Calendar.SECOND) + "\n" + 
                     "Ng\u00e0y: " + 
                     cal.get(Calendar.DAY_OF_MONTH) + " th\u00e1ng " + 
                     (cal.get(Calendar.MONTH) + 1) + " n\u0103m " + 
                     cal.get(Calendar.YEAR) + ".");
    }

    ClockAction(BattleMenuBuilder owner) {}
}
