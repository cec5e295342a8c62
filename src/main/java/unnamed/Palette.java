package unnamed;

/** Colour tables. */
public class Palette {
	/**
	 * RGB for each 16-bit HSL colour: hue in bits 10-15, saturation in bits 7-9, lightness in bits
	 * 0-6, each taken at the middle of its step.
	 */
	static final int[] hslToRgb = new int[65536];

	static {
		for (int hsl = 0; hsl < 65536; hsl++) {
			double hue = ((hsl >> 10) + 0.5) / 64.0;
			double saturation = ((hsl >> 7 & 7) + 0.5) / 8.0;
			double lightness = ((hsl & 127) + 0.5) / 128.0;
			double high = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
			double low = 2.0 * lightness - high;
			int red = (int) (channel(low, high, hue + 1.0 / 3.0) * 256.0);
			int green = (int) (channel(low, high, hue) * 256.0);
			int blue = (int) (channel(low, high, hue - 1.0 / 3.0) * 256.0);
			hslToRgb[hsl] = Math.min(red, 255) << 16 | Math.min(green, 255) << 8 | Math.min(blue, 255);
		}
	}

	static double channel(double low, double high, double hue) {
		hue = hue < 0.0 ? hue + 1.0 : hue > 1.0 ? hue - 1.0 : hue;
		if (hue < 1.0 / 6.0) {
			return low + (high - low) * 6.0 * hue;
		}
		if (hue < 0.5) {
			return high;
		}
		if (hue < 2.0 / 3.0) {
			return low + (high - low) * (2.0 / 3.0 - hue) * 6.0;
		}
		return low;
	}
}
