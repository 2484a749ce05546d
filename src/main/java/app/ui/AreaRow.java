package app.ui;

public final class AreaRow {
	
	public String label = "";
	public byte index, phase, value;
	/** The area list's group, whose header heads its rows. */
	public byte category;

	public AreaRow() {}

	/**
	 * Unlike the no-argument constructor, this one starts index at -1.
	 */
	public AreaRow(byte category) {
		this.index = -1;
		this.phase = 0;
		// A value of -1 is what marks a header row of its category.
		this.value = -1;
		this.category = category;
	}
	
}
