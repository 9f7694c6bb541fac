// Stand-in for Google Mobile Ads' SDK (the older API that the app calls), which no registry here
// serves: only the members that the app calls. No ad server can be reached here; see
// LoadAdError.answer.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The body is empty, so the ad unit id is dropped.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper, to the listener set by then. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = LoadAdError.answer(listener);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Nothing is displayed: this only calls onAdOpened and never calls onAdClosed.
     */
    public void show() {
        if (loaded) {
            listener.onAdOpened();
        }
    }
}
