/*
 * Drives the launch path and the main menu under Robolectric. startMenu runs Splash, advances the
 * main looper three seconds so that the menu gets started, and builds MainActivity from the
 * captured intent; opened takes the next started intent and checks its target. The tests check
 * that the menu becomes mainScreen, that every button opens its screen with the right constitution
 * type, and that Exit either finishes the menu or only itself.
 */
package app.obvitia.nepali.constitution2072;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Starts the app as the launcher does and follows Splash into the menu. */
    static MainActivity startMenu() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Before the delay has passed, Splash must not have started anything.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the paused main looper by three seconds runs any work due within that time,
        // which must include starting the menu.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The menu is built from Splash's own intent, so any extras it carries reach MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static Intent opened(Activity from, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so repeated calls check successive starts in
        // order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void splashOpensTheMenuAfterThreeSeconds() {
        assertEquals(startMenu(), MainActivity.mainScreen);
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity menu = startMenu();
        // Each row holds the button id and the expected screen, and for the three constitution
        // buttons only, the CONSTITUTION_TYPE that the click must leave behind.
        Object[][] buttons = {
                { R.id.btn_interim, ContentList.class, "OLD" },
                { R.id.btn_draft, ContentList.class, "NEW" },
                { R.id.btn_constitution2072, ContentList.class, "2072NEW" },
                { R.id.btn_agreements, AgreementList.class },
                { R.id.btn_members, ConstituentMembers.class },
                { R.id.btn_primeministers, PrimeMinister.class },
                { R.id.btn_searchplaces, SearchPlaces.class },
                { R.id.btn_anthem, NationalAnthem.class } };
        for (Object[] button : buttons) {
            menu.findViewById((Integer) button[0]).performClick();
            opened(menu, (Class<?>) button[1]);
            // Only rows with a third entry check the static type.
            if (button.length > 2)
                assertEquals(button[2], ContentList.CONSTITUTION_TYPE);
        }
    }

    @Test
    public void backOpensExitWhoseButtonsCloseTheAppOrReturn() {
        MainActivity menu = startMenu();
        menu.onBackPressed();
        Intent exitIntent = opened(menu, Exit.class);

        // Both Exit screens are built from the same intent; this first one checks that cancel
        // finishes Exit alone and leaves the menu running.
        Exit cancel = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
        cancel.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertFalse(menu.isFinishing());

        Exit exit = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
        // The menu built in startMenu is the instance held in mainScreen, so pressing exit must
        // finish that very object.
        assertTrue(menu.isFinishing());
    }
}
