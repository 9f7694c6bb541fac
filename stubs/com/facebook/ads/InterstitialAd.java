// Stand-in for Facebook Audience Network's SDK, which no registry here serves: only the members that
// the app calls. No ad server can be reached here; see AdError.answer.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * context and placementId are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = AdError.answer(InterstitialAd.this, listener);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Nothing is displayed: this only calls onInterstitialDisplayed and never calls
     * onInterstitialDismissed.
     */
    public boolean show() {
        if (loaded) {
            listener.onInterstitialDisplayed(this);
        }
        return loaded;
    }
}
