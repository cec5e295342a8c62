package unnamed;

/** The archives the client reads by role; the start sets each to the archive it registers. */
public class Archives {
	/** The config archive: group 19 holds one file per client variable (VarClientType). */
	static Registry config;
	/** The model archive: one group per model, its file 0 the model's bytes. */
	static Registry models;
}
