/*
 * Lets the user pick place types from a two-column grid, choose between the device's location and
 * a typed address, and run a nearby search in the background. Tapping a cell searches that one
 * type at once, while the search button joins every checked type. Either path calls tastOnSearch,
 * which looks up the map, reads a cached location or asks for one, and starts GetPlaces. When the
 * task ends the screen finishes, opening PlaceLists on success. Results pass only through the
 * static findPlaces field, since the Intent carries no extras.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.obvitia.nepali.constitution2072.searchplaces.GetDirection;
import app.obvitia.nepali.constitution2072.searchplaces.Place;
import app.obvitia.nepali.constitution2072.searchplaces.PlaceLists;
import app.obvitia.nepali.constitution2072.searchplaces.PlacesService;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;

public class SearchPlaces extends Activity{

	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Type names from R.array.place_list; each entry's index is its grid position, its checkbox
	 * tag and its index into placeCheckedList.
	 */
	private static String[] places ;
	private GoogleMap mMap;
	/**
	 * Defaults, replaced in onCreate by the display's size.
	 */
	int width = 480, height = 800;

	RadioButton rb_curnt_loc,rb_custom_loc;
	EditText customLocation;
	RelativeLayout mapLayout,filterLayout;
	/**
	 * Last search results, static so they outlive this activity, which finishes right after a
	 * search; null until a search with both a location and a network connection succeeds.
	 */
	public static ArrayList<Place> findPlaces = null;

	LayoutInflater inflater;
	JazzyGridView myGrid;
	private LocationManager locationManager;
	/**
	 * Search origin shared by the listener, currentLocation and the task; being static, it keeps
	 * its value across instances of this activity.
	 */
	public static Location loc = null;
	RadioGroup locationType;
	/**
	 * Stores the first fix delivered after requestLocationUpdates and then unregisters itself, so
	 * one request yields at most one stored update.
	 */
	private LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.e(TAG, "location update : " + location);
            loc = location;
            locationManager.removeUpdates(listener);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Type string sent to the search: a single type for a cell tap, or the '|'-joined checked
     * types for the search button.
     */
    String selectedPlaces;
    /**
     * One flag per entry of places, written by the checkbox listener and read by the search
     * button, so checks survive row recycling.
     */
    boolean placeCheckedList[];

	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private int mCurrentTransitionEffect = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchplaces);
		// The array must be loaded before the flags are sized and the adapter is set, because both
		// depend on its length.
		places = getResources().getStringArray(R.array.place_list);
		placeCheckedList = new boolean[places.length];
		mapLayout = (RelativeLayout)findViewById(R.id.placeMapLayout);
		// The map stays hidden; only the filter grid is shown on this screen.
		mapLayout.setVisibility(View.GONE);
		filterLayout= (RelativeLayout)findViewById(R.id.placeFilterLayout);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		width = mDisplay.getWidth();
		height = mDisplay.getHeight();
		populateGridLayout();

	}

	/**
	 * The map is looked up first, then currentLocation starts the background search, then the
	 * filter grid is hidden.
	 */
	private void tastOnSearch(){
	    initCompo();
	    currentLocation();
		filterLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Adds one marker per place, with its name as title and its vicinity as snippet, then animates
	 * the camera to the first place at zoom 14 and tilt 30. With an empty list no marker is added
	 * and the camera stays put. mMap must be set by initCompo first.
	 */
	private void drawPlacesInMap(ArrayList<Place> result){
		
	  for (int i=0;i<result.size();i++)
      {
          MarkerOptions options = new MarkerOptions();
          options.title(result.get(i).getName());
          options.position(new LatLng(result.get(i).getLatitude(), result.get(i)
                  .getLongitude()));
          options.snippet(result.get(i).getVicinity());
          mMap.addMarker(options);
      }

      if (result.size() > 0)
      {
          CameraPosition cameraPosition = new CameraPosition.Builder()
                  .target(new LatLng(result.get(0).getLatitude(), result.get(0)
                          .getLongitude())).zoom(14).tilt(30)
                  .build();
          mMap.animateCamera(CameraUpdateFactory
                  .newCameraPosition(cameraPosition));
      }

  
     
	}
	private void initCompo(){
	    mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMap();
	}

	/**
	 * The task may finish this screen before the listener has had a fix.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationManager is set only when the current-location option was used, so it can be null
		// here.
		if (locationManager != null)
			locationManager.removeUpdates(listener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void currentLocation(){
	    // With a typed address nothing is read here; doInBackground geocodes the address instead.
	    if(rb_curnt_loc.isChecked()){
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// Passing false lets getBestProvider choose a provider even if that provider is
			// switched off.
			String best = locationManager.getBestProvider(criteria, false);
			Location location = locationManager.getLastKnownLocation(best);

			// With no cached fix, updates are requested with zero minimum time and distance, so
			// the listener takes the first update the provider sends.
			if (location == null) {
	            locationManager
	                    .requestLocationUpdates(best, 0, 0, listener);
	        } else {

	            loc = location;
	        }
	    }
		// The task starts at once without waiting for the listener; its background step uses
		// whatever loc holds then, which may be null or a value from an earlier search.
		GetPlaces placesTask = new GetPlaces(SearchPlaces.this, selectedPlaces);
		placesTask.execute();
	}

	/**
	 * Shows the address field only while the custom-location option is checked.
	 */
	RadioGroup.OnCheckedChangeListener checkChangeRG = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            if (checkedId==rb_curnt_loc.getId())
            {
                customLocation.setVisibility(View.GONE);
            }
            else if (checkedId==rb_custom_loc.getId())
            {
                customLocation.setVisibility(View.VISIBLE);
            }
        }
    };

    CompoundButton.OnCheckedChangeListener checkedChanged = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the grid position set in getView, so a tag of "3" writes index 3 of
            // placeCheckedList.
            int index = Integer.parseInt(buttonView.getTag().toString());
            System.out.println("Checkbox Clicke at="+index+"=="+isChecked);
            placeCheckedList[index] = isChecked;
        }
    };
    /**
     * Binds the filter controls, builds the grid in code and inserts it into placeGridParent, then
     * wires up the radio group and the search button.
     */
    private void populateGridLayout(){
        Button search = (Button)findViewById(R.id.btn_place_search);
        locationType = (RadioGroup)findViewById(R.id.radioGroup1);
        customLocation = (EditText)findViewById(R.id.et_custom_loc);
        rb_curnt_loc = (RadioButton)findViewById(R.id.rb_curnt_loc);
        rb_custom_loc = (RadioButton)findViewById(R.id.rb_custom_loc);
        customLocation.setVisibility(View.GONE);
        FrameLayout gridParent = (FrameLayout) findViewById(R.id.placeGridParent);
		// Created in code rather than inflated: two columns with 20-pixel gaps and the transition
		// effect applied before it is attached.
		myGrid = new JazzyGridView(SearchPlaces.this, null);
		myGrid.setNumColumns(2);
		myGrid.setHorizontalSpacing(20);
		myGrid.setVerticalSpacing(20);
		setupJazziness(mCurrentTransitionEffect);
		gridParent.addView(myGrid);
		myGrid.setAdapter(new MyCustomAdapter());
        locationType.setOnCheckedChangeListener(checkChangeRG);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Join the checked place types with '|'
                selectedPlaces = null;
                // Clearing selectedPlaces first drops a type left over from an earlier cell tap.
                // For example, with places {atm, bank, hospital} and flags {true, false, true} the
                // loop builds "atm|hospital". With nothing checked the value stays null and is
                // passed on as null.
                for(int i=0; i<placeCheckedList.length;i++){
                    if(placeCheckedList[i]){
                        // The first checked type starts the string; each later one is appended.
                        if(selectedPlaces == null)
                            selectedPlaces = places[i];
                        else
                            selectedPlaces += "|"+places[i];
                    }
                }

                System.out.println("Selected places are: "+selectedPlaces);
                tastOnSearch();
            }

        });

	}

	/**
	 * Stores the effect and applies it to the grid, so myGrid must exist before this is called.
	 */
	private void setupJazziness(int effect) {
		mCurrentTransitionEffect = effect;
		myGrid.setTransitionEffect(mCurrentTransitionEffect);
	}
    /**
     * Caches a row's child views on the row itself, so getView looks them up only when a row is
     * first inflated.
     */
    static class ViewHolder
    {
        TextView name;
        ImageView icon;
        LinearLayout clickLayout;
        CheckBox check;
    }

	/**
	 * One cell per entry of places. getItem and getItemId return fixed placeholders, and each
	 * cell's contents come straight from places and placeCheckedList.
	 */
	class MyCustomAdapter extends BaseAdapter {

		public MyCustomAdapter() {
			// Sets the activity's inflater field, which getView uses to create rows.
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return places.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
            if(convertView==null){
                convertView = inflater.inflate(R.layout.place_format, parent,false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_place_name);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_placeIcon);
                viewHolder.clickLayout = (LinearLayout)convertView.findViewById(R.id.placeClickLayout);
                viewHolder.check = (CheckBox)convertView.findViewById(R.id.cb_place);
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Tags carry the position, so the shared click and check listeners know which type a
            // recycled row now shows.
            viewHolder.clickLayout.setTag(position);
            viewHolder.name.setText(getPlaceName(places[position]));
            viewHolder.icon.setImageResource(getDrawableId(places[position]));
            // The tag is set before the state, so a recycled box writes back only its new position.
            viewHolder.check.setTag(position);
            viewHolder.check.setChecked(placeCheckedList[position]);
            viewHolder.check.setOnCheckedChangeListener(checkedChanged);
            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          // A tap searches this one type alone and ignores the checkboxes; it also
                          // records the type's icon and label in the static fields below.
                          selectedPlaces = places[Integer.parseInt(v.getTag().toString())];
                          currentResourceId = getDrawableId(selectedPlaces);
                          currentPlaceName = getPlaceName(selectedPlaces);
                          System.out.println("Selected places are: "+selectedPlaces);
                          tastOnSearch();
                        }
                    });
                
            return convertView;

		}
	}

    /**
     * Icon and label of the type chosen by a cell tap; static so they outlive this activity. The
     * search button does not update them.
     */
    public static String currentPlaceName;
    public static int currentResourceId;

	/**
	 * Uses the type string as a drawable name, so "atm" looks up R.drawable.atm; getIdentifier
	 * returns 0 when no drawable has that name.
	 */
	private int getDrawableId(String drawableName){
		int resourceId = getResources().getIdentifier(drawableName, "drawable",
				getPackageName());
		return resourceId;
	}
	/**
	 * Maps a type to its grid label, ignoring case, so "MOVIE_THEATER" gives "Cinema"; a type not
	 * listed here gives an empty string.
	 */
	private String getPlaceName(String type){
	    String name="";
	    if(type.equalsIgnoreCase("atm"))
	        name  = "ATM";
	    else if(type.equalsIgnoreCase("bank"))
	        name  = "Bank";
	    else if(type.equalsIgnoreCase("hospital"))
	        name  = "Hospital";
	    else if(type.equalsIgnoreCase("restaurant"))
	        name  = "Restaurant";
	    else if(type.equalsIgnoreCase("university"))
	        name  = "University";
	    else if(type.equalsIgnoreCase("police"))
	        name  = "Police Office";
	    else if(type.equalsIgnoreCase("movie_theater"))
	        name  = "Cinema";
	    else if(type.equalsIgnoreCase("cafe"))
	        name  = "Coffee Shop";
	    else if(type.equalsIgnoreCase("local_government_office"))
	        name  = "Goverment Off";
	    else if(type.equalsIgnoreCase("liquor_store"))
	        name  = "Wine Shop";
	    else if(type.equalsIgnoreCase("shopping_mall"))
	        name  = "Shopping Mall";
	    else if(type.equalsIgnoreCase("gas_station"))
	        name  = "Petrol Pump";
	    else if(type.equalsIgnoreCase("car_repair"))
	        name  = "Car Repair";
	    else if(type.equalsIgnoreCase("airport"))
	        name  = "Airport";
	    else if(type.equalsIgnoreCase("bakery"))
	        name  = "Bakery";
	    else if(type.equalsIgnoreCase("beauty_salon"))
	        name  = "Beauty Salon";
	    else if(type.equalsIgnoreCase("book_store"))
	        name  = "Book Store";
	    else if(type.equalsIgnoreCase("bus_station"))
	        name  = "Bus Station";
	    else if(type.equalsIgnoreCase("casino"))
	        name  = "Casino";
	    else if(type.equalsIgnoreCase("church"))
	        name  = "Church";
	    else if(type.equalsIgnoreCase("courthouse"))
	        name  = "Court House";
	    else if(type.equalsIgnoreCase("dentist"))
	        name  = "Dentist";
	    else if(type.equalsIgnoreCase("department_store"))
	        name  = "Departmental Store";
	    else if(type.equalsIgnoreCase("doctor"))
	        name  = "Doctor";
	    else if(type.equalsIgnoreCase("electrician"))
	        name  = "Electrician";
	    else if(type.equalsIgnoreCase("electronics_store"))
	        name  = "Electronic Store";
	    else if(type.equalsIgnoreCase("fire_station"))
	        name  = "Fire Station";
	    else if(type.equalsIgnoreCase("grocery_or_supermarket"))
	        name  = "Super Market";
	    else if(type.equalsIgnoreCase("gym"))
	        name  = "Gym";
	    else if(type.equalsIgnoreCase("hardware_store"))
	        name  = "Hardware Store";
	    else if(type.equalsIgnoreCase("hindu_temple"))
	        name  = "Hindu Temple";
	    else if(type.equalsIgnoreCase("library"))
	        name  = "Library";
	    else if(type.equalsIgnoreCase("mosque"))
	        name  = "Mosque";
	    else if(type.equalsIgnoreCase("museum"))
	        name  = "Museum";
	    else if(type.equalsIgnoreCase("night_club"))
	        name  = "Night Club";
	    else if(type.equalsIgnoreCase("park"))
	        name  = "Park";
	    else if(type.equalsIgnoreCase("parking"))
	        name  = "Parking";
	    else if(type.equalsIgnoreCase("pet_store"))
	        name  = "Pet Store";
	    else if(type.equalsIgnoreCase("pharmacy"))
	        name  = "Pharmacy";
	    else if(type.equalsIgnoreCase("plumber"))
	        name  = "Plumber";
	    else if(type.equalsIgnoreCase("post_office"))
	        name  = "Post Office";
	    else if(type.equalsIgnoreCase("school"))
	        name  = "School";
	    else if(type.equalsIgnoreCase("spa"))
	        name  = "Spa";
	    else if(type.equalsIgnoreCase("stadium"))
	        name  = "Stadium";
	    else if(type.equalsIgnoreCase("taxi_stand"))
	        name  = "Taxi Stand";
	    else if(type.equalsIgnoreCase("travel_agency"))
	        name  = "Travel Agency";
	    else if(type.equalsIgnoreCase("veterinary_care"))
	        name  = "Veterinary Care";
	    else if(type.equalsIgnoreCase("zoo"))
	        name  = "Zoo";

	    return name;
	}

	/**
	 * Runs the search off the main thread behind a dialog that cannot be cancelled. A null result
	 * covers a failed geocode, a missing location and no network connection.
	 */
	private class GetPlaces extends AsyncTask<Void, Void, ArrayList<Place>> {

		private ProgressDialog dialog;
		private Context context;
		/**
		 * Hides the outer places array; inside this task, places is the joined type string to
		 * search for.
		 */
		private String places;

		public GetPlaces(Context context, String places) {
			this.context = context;
			this.places = places;
		}

		@Override
		protected void onPostExecute(ArrayList<Place> result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
            // The screen finishes in both cases. Only success opens PlaceLists, which receives no
            // extras and so depends on the static findPlaces.
            if(result == null){
               Toast.makeText(SearchPlaces.this, "Unable to fetch location", Toast.LENGTH_LONG).show();
                finish();
            }
            else{
	            Intent in = new Intent(SearchPlaces.this, PlaceLists.class);
				startActivity(in);
                finish();
            }

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context);
			dialog.setCancelable(false);
			dialog.setMessage("Loading..");
			dialog.isIndeterminate();
			dialog.show();
		}

		@Override
		protected ArrayList<Place> doInBackground(Void... arg0) {
			// A typed address replaces loc with its geocoded point, so any device fix is ignored;
			// if the address cannot be geocoded, the task returns null.
			if(rb_custom_loc.isChecked()){
				// The provider name is only a label; the coordinates come from the geocoder.
				Location customLoc = new Location("gps");
				LatLng latlng = GetDirection.getLocationLatLng(SearchPlaces.this, customLocation.getText().toString());
                if(latlng ==null)
                    return null;
				customLoc.setLatitude(latlng.latitude);
				customLoc.setLongitude(latlng.longitude);
				loc = customLoc;
			}
			PlacesService service = new PlacesService(
					"YOUR_PLACES_API_KEY");
			// Without loc, for example when the listener has not yet delivered a fix, the task
			// skips the search and returns null.
			if (loc != null) {
				ConnectionDetector cd = new ConnectionDetector(
						SearchPlaces.this);
				Boolean isInternetPresent = cd.isConnectingToInternet();

				if (!isInternetPresent) {
					// Toasts must be shown on the main thread, so this posts back to it; the task
					// then falls through and returns null.
					SearchPlaces.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SearchPlaces.this,
									"No network connection", Toast.LENGTH_LONG)
									.show();
						}
					});
				} else {
					// The results are stored in the static field as well as returned.
					findPlaces = service
							.findPlaces(loc.getLatitude(), loc.getLongitude(),
									places);
                    for (int i = 0; i < findPlaces.size(); i++) {
						Place placeDetail = findPlaces.get(i);
						Log.e(TAG, "places : " + placeDetail.getName());
					}
					return findPlaces;
				}
			}

			return null;
		}
	}

	
}
