package app.menu;

public final class FlipDirections {

    /**
     * Reverse of a one-based flip direction: 1 and 2 swap.
     */
    public static int reverse(int direction) {
        // Anything but 1 gives 1, so 0 or 3 also become 1.
        return direction == 1 ? 2 : 1;
    }
}
