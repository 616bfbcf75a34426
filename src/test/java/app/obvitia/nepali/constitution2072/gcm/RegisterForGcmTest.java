/*
 * Checks that launching Splash stores a registration id under RegisterForGcm.PROPERTY_REG_ID in
 * the app's private preferences named after its package, and that a later launch keeps an id
 * already stored there instead of replacing it.
 */
package app.obvitia.nepali.constitution2072.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.obvitia.nepali.constitution2072.Splash;

@RunWith(RobolectricTestRunner.class)
public class RegisterForGcmTest {

    @Test
    public void splashStoresARegistrationIdOnlyWhenNoneIsStored() {
        // Runs AsyncTask work on the calling thread instead of a background pool, so registration
        // work that Splash starts runs inline during setup().
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

        Robolectric.buildActivity(Splash.class).setup();
        String id = prefs.getString(RegisterForGcm.PROPERTY_REG_ID, "");
        assertFalse(id.isEmpty());

        // A known value replaces the registered id so the second launch's assertion can tell a
        // kept id from a new one.
        prefs.edit().putString(RegisterForGcm.PROPERTY_REG_ID, "stored-before").commit();
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("stored-before", prefs.getString(RegisterForGcm.PROPERTY_REG_ID, ""));
    }
}
