/*
 * Checks two AdsManager behaviours under Robolectric. A requested medium banner reaches its footer
 * only after queued main-looper work runs. The shared static interstitial is used up only on every
 * third navigation.
 */
package app.obvitia.nepali.constitution2072;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void bannerFillsTheFooterOnceTheMainLooperIdles() {
        NationalAnthem screen = Robolectric.buildActivity(NationalAnthem.class).create().get();
        LinearLayout footer = (LinearLayout) screen.findViewById(R.id.adsLayout);
        screen.adsManager.setNativeAdsMedium(footer);
        // Nothing is added synchronously; the banner arrives only through posted work.
        assertEquals(0, footer.getChildCount());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, footer.getChildCount());
        assertTrue(footer.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void interstitialShowsOnTheThirdAndSixthNavigationOnly() {
        AdsManager ads = new AdsManager(Robolectric.setupActivity(Exit.class), AppConstants.EXIT_ACTIVITY);
        // The counter is static, so it is reset here to keep the result independent of earlier
        // tests.
        AdsManager.NAVIGATION_COUNTER = 0;
        shadowOf(Looper.getMainLooper()).idle();
        // Calls 3 and 6 leave the interstitial unloaded, and idling after each call runs the
        // reload, so calls 1, 2, 4, 5 and 7 find one loaded.
        for (int call = 1; call <= 7; call++) {
            ads.displayFullAds();
            // a shown interstitial is used up until the reload that its closing starts has run
            assertEquals("call " + call, call % 3 != 0, AdsManager.interstitial.isLoaded());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
