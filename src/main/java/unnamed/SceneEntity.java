package unnamed;

/** An entity placed in the scene. */
public class SceneEntity {
	public int id;
}
