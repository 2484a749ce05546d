package app.ui;

final class StartupKeysRestorer implements Task{

    private StartupTask task;

    StartupKeysRestorer(StartupTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        // Switch to mode 2 and copy the values over from the task's saved keys
        StartupTask.screen(task).mode = 2;
        // A null primaryKey throws here after mode is already 2, leaving primary, secondary and
        // tertiary uncopied.
        StartupTask.screen(task).primary = StartupTask.savedKeys(task).primaryKey.value;
        StartupTask.screen(task).secondary = StartupTask.savedKeys(task).secondaryKey;
        StartupTask.screen(task).tertiary = StartupTask.savedKeys(task).tertiaryKey;
    }
}
