package app.menu;

import android.content.Intent;
import android.view.animation.Animation;

import com.valnolix.memorize.MatchupMenuActivity;
import com.valnolix.memorize.SpalshScreenActivity;

/**
 * When the splash animation ends, it opens the menu activity and finishes the splash, so pressing
 * back does not return to the splash. Start and repeat events are ignored.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
    public final SpalshScreenActivity activity;

    public SplashAnimationListener(SpalshScreenActivity spalshScreenActivity) {
        this.activity = spalshScreenActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        Intent intent = new Intent();
        // The base context is used to build an explicit intent that targets the menu activity
        // class.
        intent.setClass(activity.getBaseContext(), MatchupMenuActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
