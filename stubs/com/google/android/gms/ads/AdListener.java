// Stand-in for Google Mobile Ads' SDK (the older API that the app calls), which no registry here
// serves: only the members that the app calls. No ad server can be reached here; see
// LoadAdError.answer.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
