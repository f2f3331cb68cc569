/*
 * Handles an interstitial's full-screen events for a GameListener. Dismissal or failure to show
 * drops the ad, opens the stored nextIntent when launchNext is set, and finishes the activity. A
 * successful show stores the current time in private preferences, which canShowAd reads to space
 * out later ads; the other events only log.
 */
package app.menu;

import android.content.SharedPreferences;
import android.util.Log;

import callbacks.AdCallback;

public final class FullscreenAdCallback extends AdCallback {
    public final GameListener owner;

    public FullscreenAdCallback(GameListener owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("ActivityAnunciable", "Ad dismissed fullscreen content.");
        // With the ad cleared, the interstitialAd null checks in onBackPressed and FlipEndListener
        // take the path without an ad.
        owner.interstitialAd = null;
        if(owner.launchNext) {
            owner.startActivity(owner.nextIntent);
        }
        owner.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        Log.e("ActivityAnunciable", "Ad failed to show fullscreen content.");
        // Without the ad, the owner goes on as after its dismissal: it opens nextIntent only if
        // launchNext is set, and it always finishes.
        owner.interstitialAd = null;
        if(owner.launchNext) {
            owner.startActivity(owner.nextIntent);
        }
        owner.finish();
    }

    @Override
    public final void onAdImpression() {
        Log.d("ActivityAnunciable", "Ad recorded an impression.");
    }

    @Override
    public final void onAdClicked() {
        Log.d("ActivityAnunciable", "Ad was clicked.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Ad showed fullscreen content.
        SharedPreferences prefs = owner.getSharedPreferences(GameListener.ANUNCIOPREFS, GameListener.NO_FLAGS);
        SharedPreferences.Editor editor = prefs.edit();
        // Time in milliseconds from which canShowAd counts its 20 second wait.
        editor.putLong(GameListener.FECHA_ULTIMO, System.currentTimeMillis());
        editor.apply();
        Log.d("ActivityAnunciable", "Ad showed fullscreen content.");
    }
}
