package unnamed;

/** One part of a model that the scene places. */
public class ModelPart {
}
