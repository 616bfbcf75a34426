/*
 * Tests the place search flow end to end against a local PlacesServer that is started once for the
 * class, whose address replaces the web service's base through the places.url system property. A
 * shadow geocoder answers one address, the shadow location manager supplies the device's last
 * known fix, and AsyncTasks run inline. A tap, an idle of the main looper and a PlaceLists
 * activity built from the captured intent then show the results. The tests cover single-type taps,
 * ticked types, typed addresses, missing location or network, row reuse, the map pin and the
 * details screen.
 */
package app.obvitia.nepali.constitution2072;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.obvitia.nepali.constitution2072.searchplaces.PlaceDetailsActivity;
import app.obvitia.nepali.constitution2072.searchplaces.PlaceLists;
import placesserver.PlacesServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchPlacesTest.ThamelGeocoder.class)
public class SearchPlacesTest {
    /**
     * Grid positions of the hospital, park and zoo cells in the place type grid.
     */
    static final int HOSPITAL = 2, PARK = 35, ZOO = 47;
    /**
     * Shared by all tests: started once before the class and stopped after it.
     */
    static PlacesServer places;

    /** Robolectric leaves the blocking geocoder unanswered: this one knows one address. */
    @Implements(Geocoder.class)
    public static class ThamelGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (name.equals("Thamel, Kathmandu")) {
                Address address = new Address(Locale.US);
                address.setLatitude(27.7150);
                address.setLongitude(85.3123);
                found.add(address);
            }
            return found;
        }
    }

    @BeforeClass
    public static void startPlacesService() throws Exception {
        // Built with 0 as its first argument and the bundled data file; the address actually in
        // use is read back from url().
        places = new PlacesServer(0, PlacesServer.DATA_FILE);
        // PlacesService reads this property on every request, so setting it before any test sends
        // every search to the local server.
        System.setProperty("places.url", places.url());
    }

    @AfterClass
    public static void stopPlacesService() {
        places.stop();
    }

    @Before
    public void noLocationYet() {
        // With inline AsyncTasks, a single main looper idle is enough to finish a search.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // SearchPlaces.loc is static, so a location left by an earlier test is cleared before each
        // one.
        SearchPlaces.loc = null;
    }

    static void deviceAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's last known location is set; a test that skips this call starts
        // with none.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static SearchPlaces searchScreen(String typedAddress) {
        SearchPlaces screen = Robolectric.setupActivity(SearchPlaces.class);
        // For a typed address the custom-location radio is checked and the text entered before any
        // tap.
        if (typedAddress != null) {
            ((RadioButton) screen.findViewById(R.id.rb_custom_loc)).setChecked(true);
            ((TextView) screen.findViewById(R.id.et_custom_loc)).setText(typedAddress);
        }
        return screen;
    }

    static View cell(SearchPlaces screen, int position) {
        // The grid is the first child of placeGridParent; cells are built straight from its
        // adapter with no recycled view.
        GridView grid = (GridView) ((FrameLayout) screen.findViewById(R.id.placeGridParent)).getChildAt(0);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Taps one place type and opens the list that the search leads to. */
    static PlaceLists tap(SearchPlaces screen, int position) {
        // Tapping a cell's click layout searches that one type; the screen must finish and start
        // PlaceLists, whose intent is then built into a live activity.
        cell(screen, position).findViewById(R.id.placeClickLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        return Robolectric.buildActivity(PlaceLists.class, MainMenuTest.opened(screen, PlaceLists.class)).setup().get();
    }

    /**
     * Collects the name of every row the list adapter holds, in adapter order.
     */
    static List<String> names(PlaceLists list) {
        ListView rows = (ListView) list.findViewById(R.id.placeListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            names.add(ReadingScreensTest.text(ReadingScreensTest.row(rows, i), R.id.tv_place_name));
        return names;
    }

    @Test
    public void tappingATypeListsTheNearbyPlacesOfThatType() {
        // The distance, address and type title checked below all come from the local server's data
        // for this point.
        deviceAt(27.7050, 85.3140);
        PlaceLists list = tap(searchScreen(null), HOSPITAL);
        assertEquals(Arrays.asList("Bir Hospital"), names(list));
        assertEquals("Hospital", ReadingScreensTest.text(list, R.id.tv_place_type));
        View row = ReadingScreensTest.row((ListView) list.findViewById(R.id.placeListView), 0);
        assertEquals("0.05 km", ReadingScreensTest.text(row, R.id.tv_place_distance));
        assertEquals("Mahaboudha, Kathmandu", ReadingScreensTest.text(row, R.id.tv_place_address));
    }

    @Test
    public void aReusedRowShowsThePlaceOfItsNewPosition() {
        deviceAt(27.7100, 85.3152);
        PlaceLists list = tap(searchScreen(null), PARK);
        // Both parks near this point come back, in this order.
        assertEquals(Arrays.asList("Ratna Park", "Garden of Dreams"), names(list));
        ListView rows = (ListView) list.findViewById(R.id.placeListView);
        // Row 0 is passed as the recycled view, so the adapter must rebind it rather than keep its
        // old text.
        View reused = rows.getAdapter().getView(1, ReadingScreensTest.row(rows, 0), rows);
        assertEquals("Garden of Dreams", ReadingScreensTest.text(reused, R.id.tv_place_name));
    }

    @Test
    public void searchQueriesExactlyTheTickedTypes() {
        deviceAt(27.6706, 85.3160);
        SearchPlaces screen = searchScreen(null);
        // Ticking the checkboxes of two cells and pressing search queries both types in one
        // search, unlike a cell tap.
        cell(screen, HOSPITAL).findViewById(R.id.cb_place).performClick();
        cell(screen, ZOO).findViewById(R.id.cb_place).performClick();
        screen.findViewById(R.id.btn_place_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaceLists list = Robolectric.buildActivity(PlaceLists.class, MainMenuTest.opened(screen, PlaceLists.class))
                .setup().get();
        // Only places of the two ticked types are listed, the hospital first.
        assertEquals(Arrays.asList("Patan Hospital", "Central Zoo"), names(list));
    }

    @Test
    public void aTypedAddressIsGeocodedAndSearchedAround() {
        deviceAt(27.6706, 85.3160);
        // The device fix is somewhere else, so getting Garden of Dreams as the only park, and
        // loc's latitude, shows that the typed address was used.
        assertEquals(Arrays.asList("Garden of Dreams"), names(tap(searchScreen("Thamel, Kathmandu"), PARK)));
        assertEquals(27.7150, SearchPlaces.loc.getLatitude(), 1e-9);
    }

    static void assertToastAfterTap(SearchPlaces screen, String toast) {
        // Each failure path must show its toast and finish the screen; the toast record is then
        // reset for the next call.
        cell(screen, PARK).findViewById(R.id.placeClickLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toast, ShadowToast.showedToast(toast));
        assertTrue(screen.isFinishing());
        ShadowToast.reset();
    }

    @Test
    public void aMissingLocationOrNetworkToastsAndCloses() {
        // No last known location is set here, so the tap has no fix to search around.
        ActivityController<SearchPlaces> noFix = Robolectric.buildActivity(SearchPlaces.class).setup();
        assertToastAfterTap(noFix.get(), "Unable to fetch location");
        // the location updates asked for end with the screen
        noFix.destroy();
        LocationManager manager = (LocationManager) noFix.get().getSystemService(Context.LOCATION_SERVICE);
        // Destroying the screen must leave no location update listener registered with the
        // manager.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        // An address the geocoder does not know and an empty address both end as a missing
        // location.
        assertToastAfterTap(searchScreen("Nowhere at all"), "Unable to fetch location");
        assertToastAfterTap(searchScreen(""), "Unable to fetch location");

        deviceAt(27.7050, 85.3140);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector answers false; the fix is set first, so the
        // network toast is the one expected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertToastAfterTap(searchScreen(null), "No network connection");
    }

    @Test
    public void aRowPinsItsPlaceOnTheMapAndTheDetailsButtonOpensItsDetails() {
        deviceAt(27.7050, 85.3140);
        PlaceLists list = tap(searchScreen(null), HOSPITAL);
        ListView rows = (ListView) list.findViewById(R.id.placeListView);
        // Tapping a row must add exactly one marker for that place, centre the camera on it and
        // show the map layout.
        ReadingScreensTest.row(rows, 0).findViewById(R.id.clickLayout).performClick();
        GoogleMap map = ((MapFragment) list.getFragmentManager().findFragmentById(R.id.map)).getMap();
        MarkerOptions pin = map.getMarkers().get(0);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Bir Hospital", pin.getTitle());
        assertEquals(27.7049, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(View.VISIBLE, list.findViewById(R.id.mapLayout).getVisibility());

        // Back while the map is showing must be consumed and return to the list instead of
        // closing.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.listLayout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.mapLayout).getVisibility());

        // Back on the list, the details button opens PlaceDetailsActivity for Bir Hospital, whose
        // address and phone come from the separate details request.
        list.findViewById(R.id.btn_place_detail).performClick();
        PlaceDetailsActivity details = Robolectric.buildActivity(PlaceDetailsActivity.class,
                MainMenuTest.opened(list, PlaceDetailsActivity.class)).setup().get();
        assertEquals("Bir Hospital", ReadingScreensTest.text(details, R.id.tv_place_name));
        assertEquals("Mahaboudha, Kathmandu", ReadingScreensTest.text(details, R.id.tv_place_address));
        assertEquals("01-4221119", ReadingScreensTest.text(details, R.id.tv_place_phone));

        // a restarted process has lost the places: no rows, and the details button opens nothing
        SearchPlaces.findPlaces = null;
        // findPlaces is static, so a PlaceLists built after clearing it has nothing to show.
        PlaceLists restarted = Robolectric.setupActivity(PlaceLists.class);
        assertEquals(0, names(restarted).size());
        restarted.findViewById(R.id.btn_place_detail).performClick();
        // Nothing may be started, so the details button must cope with an empty result list.
        assertNull(shadowOf(restarted).getNextStartedActivity());
    }
}
