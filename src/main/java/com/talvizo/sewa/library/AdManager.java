/*
 * Builds the app's AdMob ads: a smart banner view created on request and a single interstitial
 * kept for the manager's lifetime. The interstitial must be requested with load before
 * showInterstitial can display it.
 */
package com.talvizo.sewa.library;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talvizo.sewa.R;

/**
 * The main screen's banner and interstitial ads.
 */
public class AdManager {

    Activity activity;
    InterstitialAd interstitial;

    public AdManager(Activity activity) {
        this.activity = activity;
        // One interstitial is made per manager, with its ad unit read from resources. It fetches
        // nothing until load is called.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.admob_id_interstitial));
    }

    public View getBannerView() {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_id_banner));
        // The banner starts loading at once, so the caller only has to add the returned view to a
        // layout.
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void load() {
        // Each call sends a fresh request. isLoaded stays false until it completes.
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial when one has loaded; true when it was shown. */
    public boolean showInterstitial() {
        if (!interstitial.isLoaded())
            return false;
        interstitial.show();
        return true;
    }
}
