// Stand-in for the ad SDK's interstitial callback: every event is an empty method that the app
// overrides.
package callbacks;

import ads.LoadAdError;

public class AdCallback {
    public AdCallback() {
    }

    public AdCallback(int kind) {
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
