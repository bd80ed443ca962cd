package unnamed;

// Stand-in for the ad SDK's signals request parcel.
public class SignalsRequest {
}
