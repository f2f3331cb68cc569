// Stand-in for the ad SDK's interstitial: it loads at once, and showing it reports shown, then
// dismissed, as if the user closed it straight away.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import callbacks.AdCallback;

public final class InterstitialAd {
    public AdCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, AdCallback loadCallback) {
        // Answers before returning, unlike the SDK's asynchronous load.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
