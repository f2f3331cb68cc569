// Stand-in for the ad SDK's ad request: it carries nothing.
package ads;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
