package unnamed;

/** Stand-in for the renderer's batch of cells: per cell its place, size, colour, alpha, angle and scale. */
public class CellBatch {
	public int[] xs;
	public int[] ys;
	public int[] widths;
	public int[] heights;
	public int[] colors;
	public int[] alphas;
	public int[] angles;
	public int[] scales;

	/** Draws cell index at the camera's origin. */
	public void draw(int index) {
		RotationTable.drawCell(this, index);
	}
}
