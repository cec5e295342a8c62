package unnamed;

/** Draws what is shown over an actor: queues its overhead text for StringTable.drawEntries to place. */
public class OverlayRenderer {

	/** Appends the actor's overhead text, if it shows one, to client's overhead entries. */
	static void drawActorOverlay(Style style, Actor actor, int slot, int x, int y, int width, int height, int guard) {
		int entry = client.overheadCount * 814091759;
		if (actor.overheadText == null || actor.overheadCyclesLeft <= 0 || entry >= client.overheadX.length) {
			return;
		}
		client.overheadX[entry] = actor.screenX;
		client.overheadY[entry] = actor.screenY;
		client.overheadHalfWidth[entry] = Fonts.main.stringWidth(actor.overheadText) / 2;
		client.overheadHeight[entry] = Fonts.main.ascent;
		client.overheadText[entry] = actor.overheadText;
		client.overheadColor[entry] = actor.overheadColor;
		client.overheadEffect[entry] = actor.overheadEffect;
		client.overheadCyclesLeft[entry] = actor.overheadCyclesLeft;
		client.overheadCharColors[entry] = null;
		client.overheadCount += 110936335;
	}
}
