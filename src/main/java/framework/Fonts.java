package framework;

/** Holds the platform kinds that Host.app reports. */
public final class Fonts {
    public enum Platform { Android, iOS }
}
