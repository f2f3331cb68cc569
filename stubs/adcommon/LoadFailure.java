// Stand-in for the ad SDK's load failure; the stand-in ads always load, so none is made.
package adcommon;

public final class LoadFailure {
}
