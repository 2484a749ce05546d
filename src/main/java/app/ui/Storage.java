package app.ui;

/** The device's store, as the list input tasks reach it: each text is kept under its entry's name. */
final class Storage {
    private static final Storage instance = new Storage();

    static Storage getInstance() {
        return instance;
    }

    void put(String name, String text) {
        GeoMath.saveString(name, text);
    }
}
