/*
 * Holds plain integer layout values in package-private fields: four margins, four paddings, size
 * with minimum and maximum bounds, baseline, line spacing, column and row counts.
 */
package unnamed;

public final class LayoutMetrics {
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    public static final int DEFAULT_SPACING = 112;
    int width;
    int height;
    int minWidth;
    int minHeight;
    int maxWidth;
    int maxHeight;
    int baseline;
    int lineSpacing;
    int columns;
    int rows;
    public static final int DEFAULT_COUNT = 6;
    public static Style defaultStyle;

    LayoutMetrics() {
    }
}
