package unnamed;

/** A player or NPC in the scene, as its overlays are drawn: where its head is and the text above it. */
public class Actor {
	/** The point above the actor's head, relative to the viewport. */
	int screenX;
	int screenY;
	/** The text shown above the actor while overheadCyclesLeft is above 0, or null. */
	String overheadText;
	/** Colour code 0-12 and effect 0-5 of the text. */
	int overheadColor;
	int overheadEffect;
	int overheadCyclesLeft;
}
