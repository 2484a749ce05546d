/*
 * When run, this task deletes files through GeoMath and ignores its menu argument.
 */
package app.ui;

final class Resetter implements Task {
    @Override
    public final void run() {
        GeoMath.deleteFiles();
    }

    Resetter(LoginMenuBuilder menu) {}
}
