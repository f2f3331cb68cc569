package app.menu;

public final class ImageRes {
    public final int resId;

    /**
     * The name argument is not stored; only resId is kept.
     */
    public ImageRes(int resId, String name) {
        name.toUpperCase();
        this.resId = resId;
    }
}
