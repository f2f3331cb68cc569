// Stand-in for the ad SDK's full-screen ad: it loads at once, and showing it reports shown, then
// dismissed, as if the user closed it straight away.
package fullscreen;

import android.app.Activity;
import android.content.Context;

import ads.AdCallback;
import ads.AdRequest;

public final class FullScreenAd {
    public AdCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, AdCallback loadCallback) {
        loadCallback.onAdLoaded(new FullScreenAd());
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.showed();
        callback.dismissed();
    }
}
