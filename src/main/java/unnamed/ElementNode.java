package unnamed;

/** The local player: an actor with the appearance its figure is built from. */
public class ElementNode extends Actor {
	PlayerAppearance appearance;
}
