package unnamed;

// A stack-trace trimming strategy (interface SharedUtil implements).
public interface StackTraceTrimmer {
    StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] stackTrace);
}
