package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The loaded interfaces' widgets, by widget id. */
public class Interfaces {
	static Interfaces loader = new Interfaces();
	final Map<Integer, Widget> widgets = new HashMap<>();

	/** The widget with the id, or null when none is loaded. */
	Widget getWidget(int id, int guard) {
		return this.widgets.get(id);
	}
}
