package app.ui;

final class StartupKeysRestorer implements Task{

    private StartupTask task;

    StartupKeysRestorer(StartupTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        // Switch to mode 2 and copy the values over from the task's settings
        StartupTask.initialize(task).mode = 2;
        // A null style throws here after mode is already 2, leaving primary, secondary and
        // tertiary uncopied.
        StartupTask.initialize(task).primary = StartupTask.settings(task).style.value;
        StartupTask.initialize(task).secondary = StartupTask.settings(task).secondaryValue;
        StartupTask.initialize(task).tertiary = StartupTask.settings(task).tertiaryValue;
    }
}
