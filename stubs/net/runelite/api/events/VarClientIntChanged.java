/* Stand-in for the host API's event posted when a client variable's int changes. */
package net.runelite.api.events;

public class VarClientIntChanged {
	private final int index;

	public VarClientIntChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
