package app.menu;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis from fromDegrees to toDegrees around (pivotX, pivotY), scaling
 * it by AppUtils.interpolate over the run.
 */
public final class FlipAnimation extends Animation {
    public final int divisions;
    public final float fromDegrees;
    public final float pivotX;
    public final float pivotY;
    public final float scale;
    public final float toDegrees;
    public Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, int divisions) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scale = 0.75f;
        // A divisions value of 0 is replaced by 3, so AppUtils.interpolate never receives 0 from here.
        this.divisions = divisions == 0 ? 3 : divisions;
    }

    @Override // android.view.animation.Animation
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created in initialize, so applyTransformation must not run before
        // initialize.
        this.camera = new Camera();
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        camera.save();
        // Linear interpolation: with from 0, to 90 and interpolatedTime 0.5 the angle is 45 degrees.
        camera.rotateY(((toDegrees - fromDegrees) * interpolatedTime) + fromDegrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Pre and post translations make the rotation happen about the pivot instead of the view
        // origin.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        matrix.preScale(AppUtils.interpolate(divisions, scale, interpolatedTime),
                AppUtils.interpolate(divisions, scale, interpolatedTime), pivotX, pivotY);
    }
}
