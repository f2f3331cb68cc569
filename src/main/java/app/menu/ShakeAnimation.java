/*
 * Jitters a view for half a second. On each frame it moves the view to a fresh random offset of up
 * to three times amplitude along each axis.
 */
package app.menu;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ShakeAnimation extends Animation {
    public final float amplitude;

    public ShakeAnimation(float amplitude) {
        setDuration(500L);
        this.amplitude = amplitude;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Resetting the matrix first keeps offsets from adding up across frames. Each frame is an
        // independent jump from the view's rest position.
        transformation.getMatrix().reset();
        transformation.getMatrix().postTranslate(((float) ((Math.random() * 6.0d) - 3.0d)) * this.amplitude, ((float) ((Math.random() * 6.0d) - 3.0d)) * this.amplitude);
    }
}
