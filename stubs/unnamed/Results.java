package unnamed;

// Failure values, handed on to the Kotlin runtime's Result (kotlin-stdlib is in the build).
public class Results {
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
