package app.menu;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ViewAnimator;

public final class FlipAnimations {

    /**
     * Returns flip animations to be used to flip from the current view to the next view.
     * @param current View that is currently shown.
     * @param ordinal flip direction as a one-based ordinal; 0 is not allowed
     * @return      Animations for out and in views.
     */
    public static Animation[] createFlipAnimations(final View current, int ordinal) {
        // Rotation pivots on the view centre, so size must be known (laid out) before the call.
        final float centerX = current.getWidth() / 2.0f;
        final float centerY = current.getHeight() / 2.0f;
        Animation[] animations = new Animation[2];

        // Animation for the outgoing view, rotating away from zero degrees.
        if (ordinal == 0) {
            // throw null raises a NullPointerException for the forbidden ordinal 0.
            throw null;
        }
        // Ordinal 1 turns out from 0 to 90 and in from -90 to 0, ordinal 2 mirrors both, and any
        // other ordinal does not rotate.
        final Animation outAnimation =
                new FlipAnimation(0, (ordinal==1)?90:(ordinal==2)?-90:0, centerX, centerY, 2);
        outAnimation.setDuration(500);
        outAnimation.setFillAfter(true);
        outAnimation.setInterpolator(new AccelerateInterpolator());

        AnimationSet outSet = new AnimationSet(true);
        outSet.addAnimation(outAnimation);
        animations[0] = outSet;

        // Animation for the incoming view, rotating back to zero degrees once the outgoing one has ended.
        final Animation inAnimation = new FlipAnimation((ordinal==1)?-90:(ordinal==2)?90:0, 0, centerX, centerY, 1);
        inAnimation.setDuration(500);
        inAnimation.setFillAfter(true);
        inAnimation.setInterpolator(new AccelerateInterpolator());
        // The offset matches the outgoing duration, so the incoming half starts only after the
        // outgoing one has finished.
        inAnimation.setStartOffset(500);

        AnimationSet inSet = new AnimationSet(true);
        inSet.addAnimation(inAnimation);
        animations[1] = inSet;

        return animations;
    }

    /**
     * Flips to the next view.
     */
    public static void flipNext(final ViewAnimator vFlipper) {
        final View current = vFlipper.getCurrentView();
        final int currenti = vFlipper.getDisplayedChild();

        // Wraps to the first child after the last, and that wrap is the only case where
        // nextAvailable < currenti.
        int nextAvailable = (currenti+1)%vFlipper.getChildCount();

        // Determine direction of rotation for animation (clockwise or counter-clockwise).
        int ordinal = nextAvailable < currenti ? FlipDirections.reverse(1) : 1;

        // Get the flip animation for the next view.
        final Animation[] animations = createFlipAnimations(current, ordinal);
        vFlipper.setOutAnimation(animations[0]);
        vFlipper.setInAnimation(animations[1]);

        vFlipper.showNext();
    }

    /**
     * Flips to the next view and handles the end of the flip with a {@link FlipEndListener}.
     * @param vFlipper  The ViewFlipper that is being used to flip between views.
     * @param backView  The other card view, animated together with the flipped one once the flip ends.
     * @param rotationDepth  Value passed, doubled, to the {@link ShakeAnimation} run once the flip ends.
     */
    public static void flipAndListen(final ViewAnimator vFlipper, final ViewAnimator backView, float rotationDepth, boolean finishGame, CardBoard gameState) {
        final View current = vFlipper.getCurrentView();
        final int currenti = vFlipper.getDisplayedChild();

        int nextAvailable = (currenti+1)%vFlipper.getChildCount();

        // Determine direction of rotation for animation (clockwise or counter-clockwise).
        int ordinal = nextAvailable < currenti ? FlipDirections.reverse(1) : 1;

        // Get the flip animation for the next view.
        final Animation[] animations = createFlipAnimations(current, ordinal);
        vFlipper.setOutAnimation(animations[0]);
        vFlipper.setInAnimation(animations[1]);

        // Listen for the end of the animation on the second (incoming) view.
        animations[1].setAnimationListener(new FlipEndListener(vFlipper, rotationDepth, backView, gameState, finishGame));

        vFlipper.showNext();
    }
}
