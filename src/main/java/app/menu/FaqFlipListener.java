/*
 * Drives a two-stage flip for one flipper. At the end of the first animation it reports, it
 * advances its own flipper, loads the faq2 drawable into the image view, starts a flip of
 * nextFlipper and marks itself flipped. At the end of a later animation, the flipped mark makes it
 * clear Card.busy and reset that mark.
 */
package app.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.valnolix.memorize.R;

public final class FaqFlipListener implements Animation.AnimationListener {
    public final  ViewAnimator flipper, nextFlipper;
    public boolean firstRun, flipped;
    public final  ImageView imageView;
    public final Context context;

    public FaqFlipListener(ViewAnimator flipper, ImageView image, Context context, ViewAnimator nextFlipper) {
        this.flipper = flipper;
        imageView = image;
        this.context = context;
        this.nextFlipper = nextFlipper;
        firstRun = true;
        flipped = false;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (flipped) {
            Card.busy = false;
            flipped = false;
        }
        // Only the first end event advances the view; firstRun is cleared below whatever happens,
        // so later events never repeat it.
        if (firstRun) {
            flipper.showNext();
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.faq2);
            imageView.setImageBitmap(bm);
            FlipAnimations.flipNext(nextFlipper);
            flipped = true;
        }
        firstRun = false;
    }
}
