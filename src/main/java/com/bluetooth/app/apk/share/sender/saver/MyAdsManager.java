/*
 * Loads and shows interstitial and banner ads from two ad libraries, com.google.android.gms.ads
 * and com.facebook.ads, switching to the other library when a load fails. All state is static, so
 * every instance and activity shares the same ad objects and counters. The constructor initializes
 * the facebook.ads SDK and starts the gms interstitial load; each failure hands over to the other
 * library until a shared counter passes 6, and each opened or displayed interstitial starts
 * loading a replacement from its own library. showBannerAds begins with the gms banner in the
 * layout, falls back to a facebook banner in banner_container on failure, and whichever banner
 * loads hides the other. showInterstitialAds only shows ads that have finished loading.
 */
package com.bluetooth.app.apk.share.sender.saver;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class MyAdsManager {

    /**
     * Replaced by every loadAdmobInterstitialAds call, so showInterstitialAds always checks the
     * newest gms interstitial.
     */
    private static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * The facebook.ads banner most recently added to banner_container, or null if that fallback
     * has never run.
     */
    private static AdView adView;
    /**
     * The gms banner view from the activity layout, set by loadAdmobBannerAds.
     */
    private static com.google.android.gms.ads.AdView mAdView;
    private static InterstitialAd interstitialAdfb;
    /**
     * Banner failures across both libraries; never reset, so the fallback cap covers the whole
     * process.
     */
    static int bannerRequestCount;
    /**
     * Interstitial failures across both libraries, counted the same way as bannerRequestCount but
     * separately.
     */
    static int interstitialRequestCount;

    /**
     * The SDK is initialized before the facebook.ads interstitial is built; that object is not
     * loaded here, and loadFacebookInterstitialAds replaces it when it runs.
     */
    MyAdsManager(Activity activity, Context context) {
        AudienceNetworkAds.initialize(activity);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAdfb = new InterstitialAd(activity, activity.getString(R.string.facebook_interstitial_id));

        loadAdmobInterstitialAds(activity, context);
    }

    void loadAdmobInterstitialAds(final Activity activity, final Context context) {
        System.out.println("aaaaaaAdmob Inter Called");
        // A fresh interstitial replaces the static field on each call, including the reload from
        // onAdOpened.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("aaaaaAdmobInterstitialloaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("aaaaaAdmobInterstitialfailed" + loadAdError + interstitialRequestCount);
                // The counter starts at 0, so failures seen at counts 0 through 6 each start a
                // load from the other library, seven handovers in all; from 7 onward a failure
                // only increments the counter and loading stops.
                if (interstitialRequestCount <= 6)
                    loadFacebookInterstitialAds(activity, context);
                interstitialRequestCount++;
            }

            @Override
            public void onAdOpened() {
                // The next ad is loaded as soon as this one opens, so a later showInterstitialAds
                // call has a new ad ready; the field is replaced while the current ad is still on
                // screen.
                System.out.println("aaaaaAdmobInterstitialopened");
                // Load the next interstitial.
                loadAdmobInterstitialAds(activity, context);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                System.out.println("aaaAdmobclosed");
            }
        });
    }

    void loadFacebookInterstitialAds(final Activity activity, final Context context) {
        System.out.println("aaaaaaFacebook Inter Called");
        // Instantiate an InterstitialAd object.
        interstitialAdfb = new InterstitialAd(activity, activity.getString(R.string.facebook_interstitial_id));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                System.out.println("aaaaaFacebookInterstitialDisplayed");
                // Mirrors the gms onAdOpened reload: a replacement facebook.ads interstitial
                // starts loading as soon as this one is displayed.
                loadFacebookInterstitialAds(activity, context);
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                System.out.println("aaaaaFacebookInterstitialDismiss");

                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("aaaaaFacebookInterstitialError" + adError + interstitialRequestCount);
                // The same counter as the gms failure path, so failures on both libraries count
                // toward the same limit of 6.
                if (interstitialRequestCount <= 6)
                    loadAdmobInterstitialAds(activity, context);
                interstitialRequestCount++;
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("aaaaaFacebookInterstitialLoaded");
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAdfb.setAdListener(interstitialAdListener);

        interstitialAdfb.loadAd();

    }

    static void loadFacebookBannerAds(final Activity activity, final Context context) {
        System.out.println("aaaaaaFacebook Banner Called");
        // Instantiate an AdView object.
        adView = new AdView(activity, activity.getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = activity.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Create an ad listener to get ad events
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("aaaaaFacebookBannerError" + adError.getErrorMessage());
                // The same cap as the interstitial chain, using bannerRequestCount: up to seven
                // handovers in total, then failures are only counted.
                if (bannerRequestCount <= 6) {
                    loadAdmobBannerAds(activity, context);
                    adView.setVisibility(View.GONE);
                }
                bannerRequestCount++;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("aaaaaFacebookBannerloaded");
                // Ad loaded callback
                adView.setVisibility(View.VISIBLE);
                // mAdView was set by loadAdmobBannerAds, which showBannerAds runs first to start
                // the banner chain.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView.loadAd();
        adView.setAdListener(listener);
    }

    static void loadAdmobBannerAds(final Activity activity, final Context context) {
        System.out.println("aaaaaaAdmob Banner Called");
        // Unlike the facebook.ads path, no view is created: the same layout view with id adView is
        // found and loaded again on each fallback.
        mAdView = activity.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Set an AdListener for the AdView, so the Activity can take action when an ad has finished
        // loading.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("aaaaadmobBannerloaded");
                mAdView.setVisibility(View.VISIBLE);
                // adView stays null until a gms failure has started the facebook.ads path, hence
                // the check.
                if (adView != null)
                    adView.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("aaaaadmobBannererror");
                // Hides the failed gms banner while the facebook.ads banner loads into
                // banner_container.
                if (bannerRequestCount <= 6) {
                    loadFacebookBannerAds(activity, context);
                    mAdView.setVisibility(View.GONE);
                }
                bannerRequestCount++;

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    /**
     * The facebook.ads SDK is initialized here too, so the banner fallback works even if the
     * constructor has not run.
     */
    static void showBannerAds(Activity activity, Context context) {
        AudienceNetworkAds.initialize(activity);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        loadAdmobBannerAds(activity, context);
    }

    /**
     * The two checks are independent: if both interstitials are loaded, both show calls are made.
     */
    static void showInterstitialAds() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.show();
        }
    }
}
