// Stand-in for the ad SDK's environment: holds its display helper.
package adsupport;

public final class AdEnvironment {
    public static final DisplayHelper displayHelper = new DisplayHelper();
}
