/*
 * Wraps AdMob ad loading and display for the app's screens, and each screen creates its own
 * instance. The interstitial and the rewarded video object are static, so one of each is shared by
 * all instances. The interstitial is requested in the constructor and requested again after each
 * close. The rewarded video is created and loaded only through loadVideoAds. Banners are built per
 * call and added to the caller's container once they load, and the lifecycle methods reach only
 * the latest banner and native view this instance made.
 */
package app.obvitia.nepali.constitution2072;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdsManager implements RewardedVideoAdListener {
    /**
     * Created once, by the first loadVideoAds call while video ads are enabled, and shared by all
     * instances afterwards.
     */
    private static RewardedVideoAd mAd;
    /**
     * Counts displayFullAds calls across every instance and screen and is never reset, so the show
     * cadence runs over the whole process.
     */
    public static int NAVIGATION_COUNTER = 0;
    /**
     * Shared across instances and built with the context of the first instance that registers;
     * adRequest below is built at the same moment and reused for every reload.
     */
    static InterstitialAd interstitial = null;
    static AdRequest adRequest;
    static View headerView;
    static View footerView;
    static View fullView;
    public final String DEVICE_ID = "TEST_DEVICE_ID_PLACEHOLDER";
    AdView adView;
    private AdView adViewHeader;
    private AdView adViewFooter;
    NativeExpressAdView mNativeExpressAdView = null;
    NativeExpressAdView mNativeExpressAdViewMedium = null;
    Context currentActivity;

    /**
     * Registering here starts the interstitial request as soon as a screen builds its manager.
     */
    public AdsManager(Context myActivity, int activityCode) {
        currentActivity = myActivity;
        registerForAds();
    }

    public void loadVideoAds() {
        if (AppConstants.isVideoAdsEnabled) {
            // The listener is attached only when the object is created, so rewarded callbacks
            // reach the instance that made it, not later ones.
            if (mAd == null) {
                mAd = MobileAds.getRewardedVideoAdInstance(currentActivity.getApplicationContext());
                mAd.setRewardedVideoAdListener(this);
            }
            loadRewardedVideoAd();
        }
    }

    private void registerForAds() {

        if (AppConstants.isInterstialEnabled) {
            // Only the first registration creates the interstitial and its request; later
            // registrations reuse both.
            if (interstitial == null) {
                interstitial = new InterstitialAd(currentActivity);
                interstitial.setAdUnitId(AppConstants.ADS_ID_FULL);
                adRequest = new AdRequest.Builder().addTestDevice(DEVICE_ID).build();

            }

            // Runs on every construction, so the newest instance's listener replaces the one on
            // the shared interstitial.
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    System.out.println("Full Ads Error===" + errorCode);

                }

                @Override
                public void onAdClosed() {
                    // Requesting the next ad right after a close keeps one ready for the next
                    // display call.
                    super.onAdClosed();
                    if (interstitial != null) // make sure interstitial is not
                        // null to avoid null pointer exception
                        loadFullAds();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    System.out.println("Full Ads loaded===");
                }

            });
            if (interstitial != null && adRequest != null) {
                interstitial.loadAd(adRequest);
            }
        }

    }

    /**
     * Assumes mAd already exists; it is reached only from loadVideoAds after creation and from the
     * video's own callbacks.
     */
    private void loadRewardedVideoAd() {


        mAd.loadAd(AppConstants.ADS_ID_VIDEO,
                new AdRequest.Builder().addTestDevice(DEVICE_ID).build());
    }

    public void onPause() {
        if (adViewHeader != null) {
            adViewHeader.pause();

            if (mNativeExpressAdView != null) {
                mNativeExpressAdView.pause();
            }
        }

    }

    public void onResume() {
        if (adViewHeader != null) {
            adViewHeader.resume();
        }
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.resume();
        }


    }

    public void onDestroy() {
        if (adViewHeader != null) {
            adViewHeader.destroy();
        }
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.destroy();
        }


    }

    /**
     * Does nothing until registerForAds has built both the interstitial and its request.
     */
    public void loadFullAds() {
        if (interstitial != null && adRequest != null) {
            System.out.println("Full Ads goint to load full ads");
            interstitial.loadAd(adRequest);
        }
    }

    public void displayFullAds() {

        if (AppConstants.isInterstialEnabled) {
            // Worked example with InterstialNavigation at 3: the counter reaches 3, 6 and 9 on the
            // third, sixth and ninth call, and only those calls try to show; other calls just
            // count.
            NAVIGATION_COUNTER++;

            if (interstitial != null)
                System.out.println("Full Ads Display ads===" + interstitial.isLoaded() + "===" + NAVIGATION_COUNTER);

            if (NAVIGATION_COUNTER % AppConstants.InterstialNavigation == 0) {
                if (interstitial != null && interstitial.isLoaded()) {

                    interstitial.show();

                } else {
                    // When the turn comes but no ad is ready, a new request is made and this turn
                    // passes without an ad, so the next attempt comes another InterstialNavigation
                    // calls later.
                    if (interstitial != null)
                        loadFullAds();
                }

            }
        }
    }

    public void showFullAdsAtEntry() {
        // Ignores the navigation counter: with both flags on it shows at once if an ad is loaded,
        // otherwise it only requests one for later calls.
        if (AppConstants.isEntryInterstialEnabled && AppConstants.isInterstialEnabled) {
            if (interstitial != null && interstitial.isLoaded()) {

                interstitial.show();
            } else {
                if (interstitial != null && !interstitial.isLoaded()) {
                    loadFullAds();
                }

            }
        }
    }

    /**
     * Returns a large banner with its unit id but no request, so it shows nothing until loadAd is
     * called on it.
     */
    private View getBannerView() {
        adView = new AdView(currentActivity);

        AdSize optimalAdSize = AdSize.LARGE_BANNER;

        adView.setAdSize(optimalAdSize);
        adView.setAdUnitId(AppConstants.ADS_ID_BANNER);
        return adView;
    }

    public NativeExpressAdView getNativeAds() {
        // Callers get null when banners are disabled and must check before adding the view to a
        // layout.
        if (!AppConstants.isBannerEnabled) {
            return null;
        }
        mNativeExpressAdView = new NativeExpressAdView(currentActivity);

        // Size is in dp; the view is also kept in mNativeExpressAdView so the lifecycle methods
        // reach it.
        mNativeExpressAdView.setAdSize(new AdSize(360, 135));
        mNativeExpressAdView.setAdUnitId(AppConstants.ADS_ID_NATIVE_MEDIUM);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(DEVICE_ID);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());
        return mNativeExpressAdView;
    }

    /**
     * Load banner at list
     * @param nativeContainer
     */
    public void setNativeAds(final LinearLayout nativeContainer) {
        setNativeAdsMedium(nativeContainer);
    }

    /**
     * The container is cleared at once but stays empty until onAdLoaded adds the banner. The
     * lifecycle calls reach the banner of the latest call.
     */
    public void setNativeAdsMedium(final LinearLayout nativeContainer) {

        if(nativeContainer != null) {
            nativeContainer.removeAllViews();
        }
        adView = new AdView(currentActivity);
        adViewHeader = adView;
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConstants.ADS_ID_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("Natvie ads loaded success");

                // A view can have only one parent and addView throws if the banner is still
                // attached, so its old parent is emptied first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                if (nativeContainer != null && adView != null) {
                    nativeContainer.addView(adView);
                    // The container is made visible only here, so when the banner fails to load it
                    // keeps its layout visibility.
                    nativeContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(DEVICE_ID).build();
        adView.loadAd(adRequest);


    }

    /*******************************************
     * API for rewarded video ads
     *******************************************
     */


    public void showVideoAds() {
        System.out.println("Reward Show Video" + mAd + "==" + (mAd != null && mAd.isLoaded()));

        // Shows only a loaded video; otherwise nothing happens and no load starts, so loadVideoAds
        // must have run earlier.
        if (AppConstants.isVideoAdsEnabled && mAd != null && mAd.isLoaded()) {
            System.out.println("Reward ads show called ");
            mAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        System.out.println("Reward video error == onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        System.out.println("Reward video error == onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        System.out.println("Reward video error == onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing a video starts the next load so another is ready for showVideoAds.
        loadRewardedVideoAd();
        System.out.println("Reward video error == onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward is only logged; no state records that the user earned it.
        System.out.println("Reward video error == onRewarded" + rewardItem);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        System.out.println("Reward video error == onRewardedVideoAdLeftApplication");
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        System.out.println("Reward video error == onRewardedVideoAdFailedToLoad" + i);

    }
}
