/*
 * Holds a mutable label, value, enabled flag and counter.
 */
package app.ui;

public final class ScreenText{
	public String label;
	public String value;
	public boolean enabled;
	public int counter;
}
