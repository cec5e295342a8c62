package unnamed;

/** Settings a scene is built with. */
public class SceneConfig {
}
