/*
 * Keeps the menu activity's interstitialAd field in step with ad loading. A failed load clears the
 * field. A successful load stores the ad and attaches an InterstitialCallback, which then receives
 * that ad's display events.
 */
package app.menu;

import android.util.Log;

import adcommon.LoadFailure;
import ads.AdCallback;
import fullscreen.FullScreenAd;

import com.valnolix.memorize.MatchupMenuActivity;

public final class AdLoadCallback extends AdCallback {
    public final MatchupMenuActivity activity;

    public AdLoadCallback(MatchupMenuActivity matchupMenuActivity) {
        super();
        this.activity = matchupMenuActivity;
    }

    @Override // ads.AdCallback
    public final void onAdFailedToLoad(LoadFailure loadFailure) {
        Log.d("MatchupMenu", loadFailure.toString());
        this.activity.interstitialAd = null;
    }

    @Override // ads.AdCallback
    public final void onAdLoaded(Object obj) {
        // The loaded object is cast to FullScreenAd before it is stored.
        FullScreenAd ad = (FullScreenAd) obj;
        this.activity.interstitialAd = ad;
        Log.i("MatchupMenu", "onAdLoaded");
        // The callback gets this loader so it can reach the same activity later.
        this.activity.interstitialAd.setCallback(new InterstitialCallback(this));
    }
}
