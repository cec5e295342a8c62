package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The headers of an outgoing HTTP request and the media types it accepts. */
public class HttpRequest {
	public final Map<String, String> headers = new LinkedHashMap<>();

	public final List<String> acceptTypes = new ArrayList<>();

	/** The Accept header's value: the accepted types in the order added, comma separated. */
	public String buildAcceptHeader(byte guard) {
		return String.join(", ", this.acceptTypes);
	}
}
