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
        // getInstance uses the default time zone, so the offset stacks on that zone's offset.
        java.util.Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Fields are hour-of-day, minute, second, day, month, year; month is zero-based, hence +1.
        GameCanvas.showMessage("B\u00e2y gi\u1edd l\u00e0: " + 
                     cal.get(11) + ":" + 
                     cal.get(12) + ":" + 
                     cal.get(13) + "\n" + 
                     "Ng\u00e0y: " + 
                     cal.get(5) + " th\u00e1ng " + 
                     (cal.get(2) + 1) + " n\u0103m " + 
                     cal.get(1) + ".");
    }

    ClockAction(BattleMenuBuilder owner) {}
}
