package ui;

/**
 * Adds no members, so concrete subclasses must implement everything MenuHost declares.
 */
public abstract class BaseMenu implements MenuHost {
}
