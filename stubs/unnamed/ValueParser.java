package unnamed;

// Shaped like Lottie's ValueParser: reads one animation value, scaled (interface SharedUtil implements).
public interface ValueParser {
    Object computeInterpolatedValue(AnimationJsonReader reader, float scale);
}
