// Stand-in for Facebook Audience Network's SDK, which no registry here serves: only the members that
// the app calls. No ad server can be reached here; see AdError.answer.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * The body is empty and initializes nothing, unlike in the SDK.
     */
    public static void initialize(Context context) {
    }
}
