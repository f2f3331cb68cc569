// Stand-in for the ad SDK's load error; the stand-in ads always load, so none is made.
package ads;

public final class LoadAdError {
}
