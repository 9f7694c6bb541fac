// Stand-in for Google Mobile Ads' SDK (the older API that the app calls), which no registry here
// serves: only the members that the app calls. No ad server can be reached here; see
// LoadAdError.answer.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
