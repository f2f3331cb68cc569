// Stand-in for the ad SDK's load and show callback: every event is an empty method that the app
// overrides.
package ads;

import adcommon.LoadFailure;

public class AdCallback {
    public AdCallback() {
    }

    public AdCallback(int kind) {
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadFailure failure) {
    }

    public void showed() {
    }

    public void dismissed() {
    }

    public void failedToShow() {
    }

    public void impression() {
    }

    public void clicked() {
    }
}
