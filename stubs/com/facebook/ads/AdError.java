// Stand-in for Facebook Audience Network's SDK, which no registry here serves: only the members that
// the app calls. No ad server can be reached here; see AdError.answer.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * This constructor is package-private and carries no error code, unlike the SDK's AdError,
     * which also has getErrorCode.
     */
    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }

    /**
     * The answer to a load: no fill, unless the system property ads.fill is "true". Returns
     * whether the ad is loaded.
     */
    static boolean answer(Ad ad, AdListener listener) {
        if (Boolean.getBoolean("ads.fill")) {
            listener.onAdLoaded(ad);
            return true;
        }
        listener.onError(ad, new AdError("No fill"));
        return false;
    }
}
