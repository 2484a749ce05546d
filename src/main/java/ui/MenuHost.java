package ui;

/**
 * What a menu offers its owner. It declares nothing, so BaseMenu's subclasses owe it nothing.
 */
public interface MenuHost {
}
