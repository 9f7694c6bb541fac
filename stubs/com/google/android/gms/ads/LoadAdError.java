// Stand-in for Google Mobile Ads' SDK (the older API that the app calls), which no registry here
// serves: only the members that the app calls. No ad server can be reached here; see
// LoadAdError.answer.
package com.google.android.gms.ads;

public class LoadAdError {

    static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    /**
     * This constructor is package-private, so only answer creates one; the SDK's constructor is
     * public and also takes a domain.
     */
    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Code: " + code + " Message: " + message;
    }

    /**
     * The answer to a load: no fill (in both of the listener's forms), unless the system property
     * ads.fill is "true". Returns whether the ad is loaded.
     */
    static boolean answer(AdListener listener) {
        if (Boolean.getBoolean("ads.fill")) {
            listener.onAdLoaded();
            return true;
        }
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
        return false;
    }
}
