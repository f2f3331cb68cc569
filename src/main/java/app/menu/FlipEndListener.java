/*
 * Runs when the incoming half of a card flip ends. It fades and shakes the flipped view, shakes
 * the other card view, plays sound 5 while the game is active, and clears Card.busy. With
 * finishGame set, it also packs the game's results into an Intent for RecordsMatchupActivity and
 * passes it to the GameListener. The listener then shows its interstitial first and leaves the
 * launch to the ad callback, or starts the activity and finishes at once.
 */
package app.menu;

import android.content.Intent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ViewAnimator;

import com.valnolix.memorize.RecordsMatchupActivity;

public final class FlipEndListener implements Animation.AnimationListener {
    public final ViewAnimator frontView;
    public final float rotationDepth;
    public final ViewAnimator backView;
    public final CardBoard gameState;
    public final boolean finishGame;

    public FlipEndListener(ViewAnimator front, float rotDepth, ViewAnimator back, CardBoard gameState, boolean finishGame) {
        frontView = front;
        rotationDepth = rotDepth;
        backView = back;
        this.gameState = gameState;
        this.finishGame = finishGame;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Provoca que la primera imagen desaparezca suavemente
        final AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(250);

        final ShakeAnimation shake = new ShakeAnimation(rotationDepth * 2);
        backView.startAnimation(shake);
        // The front view fades and shakes at once, as one view runs one animation.
        final AnimationSet fadeAndShake = new AnimationSet(false);
        fadeAndShake.addAnimation(fadeOut);
        fadeAndShake.addAnimation(shake);
        frontView.startAnimation(fadeAndShake);

        if(gameState.active) {
            SoundHelper.playSound(5);
        }
        Card.busy = false;

        if (finishGame) {
            // Play time in milliseconds since the start time recorded in the game state.
            long time = System.currentTimeMillis() - gameState.startTime;
            Intent nextintent = new Intent();
            GameListener activity = gameState.listener;
            nextintent.setClass(activity.getBaseContext(), RecordsMatchupActivity.class);
            nextintent.putExtra("DIFICULTAD", gameState.difficulty);
            nextintent.putExtra("TIEMPO", time);
            nextintent.putExtra("TRIES", gameState.moves);
            nextintent.putExtra("LOGOS", gameState.columns * gameState.rows);

            // Set before either branch, so FullscreenAdCallback also opens nextIntent after the ad
            // closes or fails to show.
            activity.launchNext = true;
            // When the ad is shown, the intent is only stored; the ad callback later starts it and
            // finishes the activity.
            if(activity.canShowAd() && activity.interstitialAd != null) {
                activity.nextIntent = nextintent;

                activity.interstitialAd.show(activity);
            } else {
                activity.startActivity(nextintent);
                activity.finish();
            }
        }
    }
}
