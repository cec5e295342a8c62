/*
 * Static drawing helpers. When the fade strength is positive, drawQuad replaces the colour with a
 * palette entry chosen from the colour and the fade settings before filling; getEntityId returns
 * the stored id times a constant.
 */
package unnamed;

public interface RenderHelpers extends Iterable {

	static void drawQuad(Graphics gfx, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float depth, int colour) {
		if (gfx.state.fade.strength > 0) {
			int paletteIndex = Graphics.paletteIndexFor(colour, gfx.state.fade.red, gfx.state.fade.green, gfx.state.fade.blue, gfx.state.fade.strength);
			colour = gfx.palette[paletteIndex];
		}

		gfx.fillQuad(x0, y0, x1, y1, x2, y2, x3, y3, depth, colour);
	}


	static int getEntityId(SceneEntity entity) {
		return entity.id * -1957486669;
	}
}
