/* Stand-in for the host API's event posted when a client variable's string changes. */
package net.runelite.api.events;

public class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
