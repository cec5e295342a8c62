package unnamed;

/** The colour each colour slot's faces carry in the model files; the designer's choice replaces it. */
public class ColorSlotKeys {
	static final short[] sourceColors = {5545, 29363, 29092, 5530, 5447};
}
