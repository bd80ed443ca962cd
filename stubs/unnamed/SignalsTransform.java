package unnamed;

// A function over ad-request signals, Object to Object (interface SharedUtil implements).
public interface SignalsTransform {
    Object logAdRequestSignals(Object signals);
}
