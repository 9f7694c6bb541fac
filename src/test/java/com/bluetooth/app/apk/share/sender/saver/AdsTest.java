/*
 * Checks how MyAdsManager falls back between ad networks, using the ads.fill property that decides
 * every load. Without fill, each failed banner or interstitial load leads to another until a limit
 * is reached. With fill, the AdMob banner shows, and opening the interstitial loads the next one.
 * The request counters are static and the property is process-wide, so both are reset around every
 * test.
 */
package com.bluetooth.app.apk.share.sender.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void resetCounts() {
        MyAdsManager.bannerRequestCount = 0;
        MyAdsManager.interstitialRequestCount = 0;
    }

    @After
    public void noFill() {
        System.clearProperty("ads.fill");
    }

    @Test
    public void withoutFillBannerAndInterstitialFallBackSevenTimesThenStop() {
        MainActivity main = AppTest.start();
        // idle() runs every queued load answer, and each failure queues the next request, so this
        // returns only once the chain has stopped; isIdle then shows that nothing is left pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // The count is eight: the first request plus the seven fallbacks named in the test.
        assertEquals(8, MyAdsManager.interstitialRequestCount);
        assertEquals(8, MyAdsManager.bannerRequestCount);
        ViewGroup facebookBanners = main.findViewById(R.id.banner_container);
        assertEquals(4, facebookBanners.getChildCount());
        // Each failure that falls back hides itself; the last one, past the limit, falls back to nothing.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, facebookBanners.getChildAt(i).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void withFillAdmobBannerShowsAndTheLoadedInterstitialOpensAndLoadsTheNext() {
        System.setProperty("ads.fill", "true");
        String log = AppTest.log(() -> {
            MainActivity main = AppTest.start();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
            assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
        });
        // Only output after the interstitial opened is searched, so the next request and its
        // loaded message must both come after the open.
        String opened = log.substring(log.indexOf("aaaaaAdmobInterstitialopened"));
        assertTrue(opened.contains("aaaaaaAdmob Inter Called"));
        assertTrue(opened.contains("aaaaaAdmobInterstitialloaded"));
        // The count is zero here against eight without fill, so a load that succeeds adds nothing
        // to the counter.
        assertEquals(0, MyAdsManager.interstitialRequestCount);
    }
}
