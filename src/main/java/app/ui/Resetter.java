package app.ui;

final class Resetter implements Action {
    @Override
    public final void execute() {
        // Calling this runs GeoMath.deleteFiles at once, with no confirmation step here.
        GeoMath.deleteFiles();
    }

    Resetter(LoginMenuBuilder menu) {}
}
