// Stand-in for the ad SDK's display helper; the app only reads it.
package adsupport;

public final class DisplayHelper {
}
