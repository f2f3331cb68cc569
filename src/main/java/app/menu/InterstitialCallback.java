/*
 * Handles the display events of a loaded interstitial. Dismissal and a failure to show both clear
 * the activity's ad and call continueAfterAd, so the game resumes either way. When the ad shows,
 * the current time is saved in the ad preferences.
 */
package app.menu;

import android.content.SharedPreferences;
import android.util.Log;

import ads.AdCallback;

import com.valnolix.memorize.MatchupMenuActivity;

public final class InterstitialCallback extends AdCallback {
    public final AdLoadCallback owner;

    @Override // ads.AdCallback
    public final void clicked() {
        Log.d("MatchupMenu", "Ad was clicked.");
    }

    @Override // ads.AdCallback
    public final void dismissed() {
        Log.d("MatchupMenu", "Ad dismissed fullscreen content.");
        MatchupMenuActivity matchupMenuActivity = this.owner.activity;
        // The ad is cleared before continuing, since the activity no longer holds an ad that can
        // be shown.
        matchupMenuActivity.interstitialAd = null;
        matchupMenuActivity.continueAfterAd();
    }

    @Override // ads.AdCallback
    public final void failedToShow() {
        Log.e("MatchupMenu", "Ad failed to show fullscreen content.");
        // As after dismissed, the game goes on without the ad.
        this.owner.activity.interstitialAd = null;
        this.owner.activity.continueAfterAd();
    }

    @Override // ads.AdCallback
    public final void impression() {
        Log.d("MatchupMenu", "Ad recorded an impression.");
    }

    @Override // ads.AdCallback
    public final void showed() {
        SharedPreferences.Editor edit = owner.activity.getSharedPreferences(GameListener.ANUNCIOPREFS,
                GameListener.NO_FLAGS).edit();
        // The time is saved in milliseconds since the epoch, under the key defined in
        // GameListener.
        edit.putLong(GameListener.FECHA_ULTIMO, System.currentTimeMillis());
        edit.apply();
        Log.d("MatchupMenu", "Ad showed fullscreen content.");
    }

    public InterstitialCallback(AdLoadCallback adLoadCallback) {
        super(0);
        this.owner = adLoadCallback;
    }
}
