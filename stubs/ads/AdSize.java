// Stand-in for the ad SDK's banner size, in dp.
package ads;

public final class AdSize {
    /** No size chosen yet. */
    public static final AdSize INVALID = new AdSize(0, 0);
    /** The standard banner, used when the screen's height is unknown. */
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;
    /** Set when the size was fitted to the screen. */
    public boolean fitted;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
