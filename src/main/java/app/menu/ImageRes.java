package app.menu;

public final class ImageRes {
    public final int resId;

    /**
     * The str argument is not stored; only resId is kept.
     */
    public ImageRes(int resId, String str) {
        str.toUpperCase();
        this.resId = resId;
    }
}
