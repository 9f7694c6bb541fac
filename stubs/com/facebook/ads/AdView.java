// Stand-in for Facebook Audience Network's SDK, which no registry here serves: only the members that
// the app calls. No ad server can be reached here; see AdError.answer.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;

    /**
     * placementId and adSize are ignored; the SDK uses them to request and size the ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError.answer(AdView.this, listener);
            }
        });
    }
}
