/*
 * Holds app-wide values read as static fields: screen codes passed to AdsManager, ad switches and
 * unit ids, and a helper that scales by display density. The ad fields are not final, so changing
 * them at runtime affects every later AdsManager call.
 */
package app.obvitia.nepali.constitution2072;

import android.content.Context;

public class AppConstants {

    public static final int MAIN_ACTIVITY = 1;
    public static final int CONSTITUTION_LIST_ACTIVITY = 2;
    public static final int CONTENT_PAGE = 3;
    public static final int EXIT_ACTIVITY = 4;
    public static final int NEWSPAPPER_ACTIVITY = 5;
    public static final int AGREEMENT_LIST = 6;
    public static final int AGREEMENT_CONTENT = 7;
    public static final int CONSTITUENT_MEMBER = 8;
    public static final int PRIMEMINISTER = 9;
    public static final int PLACE_LIST = 10;
    public static final int SPLASH = 11;
    public static final int NATIONAL_ANTHEM = 12;
    public static String MAP_API_KEY = "";

    public static final boolean IS_FOR_TESTING_GCM = false;
    public static final boolean IS_FOR_TESTING_ADS = false;
    /**
     * Scales a pixel value by the display density
     **/

    public static float getScaledValue(int value, Context ctx) {
        // Example: a value of 100 at density 2.0 gives (100 - 0.5) / 2 = 49.75.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (value - 0.5f) / scale;
    }

    public static String CATEGORY_TYPE_NAME = "Name";
    public static String CATEGORY_TYPE_PARTY = "Party";
    public static String CATEGORY_TYPE_DISTRICT = "District";
    public static String CATEGORY_TYPE_TYPE = "Type";

    /**
     * For Ads
     **/
    public static boolean isVideoAdsEnabled = false;
    /**
     * Gates interstitial creation in AdsManager and every display call; the entry interstitial
     * also needs it.
     */
    public static boolean isInterstialEnabled = true;
    public static boolean isEntryInterstialEnabled = true;
    /**
     * Checked by AdsManager.getNativeAds, which returns null when this is false.
     */
    public static boolean isBannerEnabled = true;
    /**
     * displayFullAds shows an interstitial only when the shared navigation counter is a multiple
     * of this value, so it must not be zero, since it is used as a modulus.
     */
    public static int InterstialNavigation = 3;
    public static String ADS_ID_NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
    public static String ADS_ID_NATIVE_MEDIUM = "YOUR_NATIVE_MEDIUM_AD_UNIT_ID";
    public static String ADS_ID_FULL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String ADS_ID_VIDEO = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public static String ADS_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
    public static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

}
