package unnamed;

/** The three registry groups a resource is loaded from, in order. */
public class ResourceGroup {
	static final ResourceGroup PRIMARY = new ResourceGroup("primary");
	static final ResourceGroup SECONDARY = new ResourceGroup("secondary");
	static final ResourceGroup TERTIARY = new ResourceGroup("tertiary");
	final String name;

	ResourceGroup(String name) {
		this.name = name;
	}
}
