package unnamed;

/** A volume setting, stored times 615092759 (read times 1870316967). */
public class VolumeSource {
	int volume;
}
