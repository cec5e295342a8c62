package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Widgets changed since they were last drawn. */
public class WidgetUpdates {
	static final Set<Widget> pending = new LinkedHashSet<>();

	/** Marks the widget to be drawn again. */
	static void invalidate(Widget widget, byte guard) {
		pending.add(widget);
	}
}
