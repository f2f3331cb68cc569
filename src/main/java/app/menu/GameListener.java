/*
 * Base activity that shows a banner sized to the screen and loads one interstitial ad, spacing
 * interstitials by a timestamp in private preferences. setupAds must run first: it builds the
 * banner, sizes it in dp, and starts the interstitial load, whose callback stores the ad and
 * attaches a FullscreenAdCallback. canShowAd and a non-null interstitialAd decide, on a back press
 * or at game end, whether the ad is shown. After showing, FullscreenAdCallback clears the ad,
 * opens nextIntent when launchNext is set, and finishes the activity.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.LoadAdError;
import callbacks.AdCallback;
import interstitial.InterstitialAd;

public abstract class GameListener extends Activity {
    /**
     * Stored when an interstitial is shown at game end, and started by FullscreenAdCallback once
     * the ad is gone if launchNext is set.
     */
    public Intent nextIntent = null;
    public boolean launchNext = false;

    public InterstitialAd interstitialAd = null;

    public AdView bannerAd = null;

    public final void setupAds(AdView bannerAd, boolean big, LinearLayout adBar) {
        this.bannerAd = bannerAd;
        AdRequest interstitialRequest = new AdRequest(new AdRequest.Builder());
        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId(big?"YOUR_LARGE_BANNER_AD_UNIT_ID":"YOUR_BANNER_AD_UNIT_ID");
        adBar.addView(this.bannerAd);
        AdRequest bannerRequest = new AdRequest(new AdRequest.Builder());

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Screen width in dp, used as the banner's width.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        AdSize adSize = AdSize.INVALID;

        Context context = getApplicationContext() != null ? getApplicationContext() : this;
        Resources resources = context.getResources();

        // Screen height in dp, or -1 if it cannot be determined.
        DisplayMetrics displayMetrics;
        int screenHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }

        if (screenHeight == -1) {
            adSize = AdSize.BANNER;
        } else {
            // The banner may take at most 15% of the screen height, and never more than 90dp.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            // Height follows the width bracket, is capped at maxHeight, then raised to at least
            // 50. E.g. 360dp wide and 640dp high gives maxHeight 90 and height round(56.25) = 56.
            // A 300dp-high screen caps it at 45, and the floor lifts that to 50.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            adHeight = Math.max(Math.min(adHeight, maxHeight), 50);
            adSize = new AdSize(adWidth, adHeight);
        }
        adSize.fitted = true;


        this.bannerAd.setAdSize(adSize);
        this.bannerAd.loadAd(bannerRequest);

        // Keeps the loaded ad for later show calls and attaches the full-screen callback; a failed
        // load leaves interstitialAd null, so no interstitial is shown.
        AdCallback adLoadCallback =
                new AdCallback() {

                    @Override
                    public final void onAdLoaded(Object ad) {
                        interstitialAd = (InterstitialAd) ad;
                        Log.i("ActivityAnunciable", "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new FullscreenAdCallback(GameListener.this));
                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ActivityAnunciable", loadAdError.toString());
                        interstitialAd = null;
                    }
                };

        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, adLoadCallback);

    }

    static final String ANUNCIOPREFS = "anuncio";

    static final String FECHA_ULTIMO = "fecha_ultimo";

    /**
     * True once 20000 ms have passed since the last recorded show, or when the stored time is not
     * earlier than now. With nothing stored, 0 is read, so the elapsed time is the whole current
     * time and the check passes.
     */
    public final boolean canShowAd() {
        SharedPreferences prefs = getSharedPreferences(ANUNCIOPREFS, NO_FLAGS);
        long elapsed = System.currentTimeMillis() - prefs.getLong(FECHA_ULTIMO, 0);
        return elapsed >= 20000 || elapsed <= 0;
    }

    @Override
    public final void onBackPressed() {
        // When the ad is shown, the back press is not passed on. The ad's dismissal callback,
        // or its failure to show, finishes the activity.
        if (canShowAd() && interstitialAd != null) {
            interstitialAd.show(GameListener.this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Private mode, used for the ad timestamp preferences.
     */
    public static final int NO_FLAGS = MODE_PRIVATE;
}
