package app.obvitia.nepali.constitution2072;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import placesserver.PlacesServer;

/**
 * Starts the app with Robolectric as its host: the manifest's launcher activity, its 3 s on the
 * main looper, then the screen it opens, printed with its buttons. Run by the README's start
 * command, and left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which url() then reports.
        PlacesServer places = new PlacesServer(0, PlacesServer.DATA_FILE);
        System.setProperty("places.url", places.url());
        // This is the manifest's launcher activity; if none is declared the result is null and the
        // next line fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs what the splash posts within 3 s. Robolectric only records the activity it starts,
        // so that screen is built below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("\nScreen: " + screen.getClass().getSimpleName());
        printButtons(screen.getWindow().getDecorView());
        places.stop();
    }

    /**
     * Depth first, so buttons print in layout order.
     */
    static void printButtons(View view) {
        if (view instanceof Button)
            System.out.println("  [" + ((Button) view).getText() + "]");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            printButtons(((ViewGroup) view).getChildAt(i));
    }
}
