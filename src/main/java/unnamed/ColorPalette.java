package unnamed;

/**
 * The colours the character designer offers for each colour slot (hair, torso, legs, feet,
 * skin), as 16-bit HSL: hue in the top 6 bits, saturation in the next 3, lightness in the low 7.
 */
public class ColorPalette {
	static final short[][] colors = {
		{5544, 5396, 10, 7740, 813, 8912, 90, 3742},
		{29362, 813, 23213, 11068, 30, 17064, 100, 31282},
		{29091, 5534, 20, 23080, 70, 10925},
		{5529, 15, 5421, 60},
		{5446, 5564, 5680, 5668, 4504, 6480},
	};
}
