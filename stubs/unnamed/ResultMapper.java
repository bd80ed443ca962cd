package unnamed;

// A result mapper merged into SharedUtil; its one method is SignalsTransform's, so it adds nothing.
public interface ResultMapper {
}
