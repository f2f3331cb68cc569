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

    public FlipAnimation(float f, float f2, float f3, float f4, int i) {
        this.fromDegrees = f;
        this.toDegrees = f2;
        this.pivotX = f3;
        this.pivotY = f4;
        this.scale = 0.75f;
        // A divisions value of 0 is replaced by 3, so AppUtils.interpolate never receives 0 from here.
        this.divisions = i == 0 ? 3 : i;
    }

    @Override // android.view.animation.Animation
    public final void initialize(int i, int i2, int i3, int i4) {
        super.initialize(i, i2, i3, i4);
        // The Camera is created in initialize, so applyTransformation must not run before
        // initialize.
        this.camera = new Camera();
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float f, Transformation transformation) {
        float f2 = this.toDegrees;
        float f3 = this.fromDegrees;
        float f4 = f2 - f3;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        camera.save();
        // Linear interpolation: with from 0, to 90 and f 0.5 the angle is 45 degrees.
        camera.rotateY((f4 * f) + f3);
        camera.getMatrix(matrix);
        camera.restore();
        float f5 = this.pivotX;
        float f6 = this.pivotY;
        // Pre and post translations make the rotation happen about the pivot instead of the view
        // origin.
        matrix.preTranslate(-f5, -f6);
        matrix.postTranslate(f5, f6);
        int i = this.divisions;
        float f7 = this.scale;
        matrix.preScale(AppUtils.interpolate(i, f7, f), AppUtils.interpolate(i, f7, f), f5, f6);
    }
}
