package unnamed;

import android.os.Bundle;

import java.util.concurrent.CompletableFuture;

// Stand-in for the ad SDK's signals future: completes with the service's answer.
public class SignalsFuture extends CompletableFuture<Bundle> {
    public final SignalsConnection connection;

    public SignalsFuture(SignalsConnection connection) {
        this.connection = connection;
    }
}
