/*
 * Shows the places found by an earlier search as a list and lets the user view one of them on a
 * map. The adapter takes its list from SearchPlaces.findPlaces. Tapping a row stores its index in
 * clickedIndex, hides the list, shows the map layout and draws one marker for that place. The
 * detail button then opens PlaceDetailsActivity for the stored place. Pressing back while the map
 * is shown returns to the list instead of leaving, and ad lifecycle calls are passed on to the
 * AdsManager.
 */
package app.obvitia.nepali.constitution2072.searchplaces;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.obvitia.nepali.constitution2072.AdsManager;
import app.obvitia.nepali.constitution2072.AppConstants;
import app.obvitia.nepali.constitution2072.R;
import app.obvitia.nepali.constitution2072.SearchPlaces;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class PlaceLists extends Activity {
	ListView placeListView;
	LayoutInflater inflater;
	ArrayList<Place> placeList;
	TextView placetype;
	Button placeDetail_Btn;
	AdsManager adsManager;
	RelativeLayout mapLaout, listLayout;
	/**
	 * True only while the map layout is shown; onKeyDown reads it to decide whether back returns
	 * to the list.
	 */
	boolean isMapShow = false;
	/**
	 * Index into placeList of the last tapped row; it starts at 0, so the detail button opens the
	 * first place if no row has been tapped.
	 */
	int clickedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_list);

		placeListView = (ListView) findViewById(R.id.placeListView);
		placetype = (TextView) findViewById(R.id.tv_place_type);
		placeDetail_Btn = (Button) findViewById(R.id.btn_place_detail);
		placetype.setText(SearchPlaces.currentPlaceName);
		// The adapter constructor fills placeList, so it must run before the detail button can be
		// clicked, because the click handler reads placeList without a null check.
		placeListView.setAdapter(new MyCustomAdapter());

		adsManager = new AdsManager(PlaceLists.this, AppConstants.PLACE_LIST);
		isMapShow = false;
		mapLaout = (RelativeLayout) findViewById(R.id.mapLayout);
		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		// The activity starts on the list, and only a row tap makes the map visible.
		mapLaout.setVisibility(View.GONE);

		// With no places found there is nothing to open.
		placeDetail_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (placeList.isEmpty())
					return;
				Intent in = new Intent(PlaceLists.this, PlaceDetailsActivity.class);
				in.putExtra("reference", placeList.get(clickedIndex).getReferenceId());
				startActivity(in);

			}
		});
	}

	static class ViewHolder {
		TextView name;
		TextView distance;
		TextView address;
		ImageView icon;
		LinearLayout clickLayout;
	}

	/**
	 * Reads the shared list once at construction, so later changes to SearchPlaces.findPlaces are
	 * not seen here. A restarted process has lost it, and the list is then empty.
	 */
	class MyCustomAdapter extends BaseAdapter {

		public MyCustomAdapter() {
			inflater = getLayoutInflater();
			placeList = SearchPlaces.findPlaces != null ? SearchPlaces.findPlaces : new ArrayList<Place>();
		}

		@Override
		public int getCount() {
			return placeList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Place, so callers must look the place up in
			// placeList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.place_list_format, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tv_place_name);
				holder.distance = (TextView) convertView.findViewById(R.id.tv_place_distance);
				holder.address = (TextView) convertView.findViewById(R.id.tv_place_address);
				holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.clickLayout);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_placeIcon);
				holder.clickLayout.setTag(position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(placeList.get(position).getName());
			holder.distance.setText(getDistance(placeList.get(position)));
			holder.address.setText(placeList.get(position).getVicinity());
			// Set on every bind, not only when the row is inflated, because a recycled view still
			// carries the position of the row it showed before; without this, a tap would show the
			// wrong place.
			holder.clickLayout.setTag(position);
			// Every row shows the same icon, the one SearchPlaces holds for the current place
			// type.
			holder.icon.setImageResource(SearchPlaces.currentResourceId);
			holder.clickLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mapLaout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.GONE);
					// Reads back the row position set during binding, as text, and parses it.
					int index = Integer.parseInt(v.getTag().toString());
					clickedIndex = index;
					drawPlacesInMap(placeList.get(index));
					isMapShow = true;

				}
			});
			return convertView;
		}

	}

	private String getDistance(Place place) {
		Location loc1 = SearchPlaces.loc;
		// Shown when no current location is known.
		String distance = "00.00 km";
		if (loc1 != null) {
			Location loc2 = new Location("gps");
			loc2.setLatitude(place.getLatitude());
			loc2.setLongitude(place.getLongitude());
			// distanceTo gives metres, so dividing by 1000 yields kilometres; 1534 m becomes
			// 1.534, which formats as 1.53 km.
			float dis = loc1.distanceTo(loc2) / 1000;
			distance = Utils.getFormatedString(dis) + " km";
		}
		return distance;
	}

	private void drawPlacesInMap(Place place) {
		// getMap returns null until the map is ready; then nothing is drawn.
		GoogleMap mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		if (mMap != null) {
			// Clearing first leaves only the marker of the place just tapped.
			mMap.clear();

			mMap.addMarker(new MarkerOptions().title(place.getName()).position(new LatLng(place.getLatitude(), place.getLongitude()))
					.snippet(place.getVicinity()).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_pin))));

			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(place.getLatitude(), place.getLongitude())).zoom(14).tilt(30).build();
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBacked = false;
		// Handling back here returns from the map to the list and keeps the activity open; any
		// other key, or back while the list is shown, gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isMapShow) {

			isMapShow = false;
			mapLaout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			isBacked = true;
		} else {
			isBacked = super.onKeyDown(keyCode, event);
		}
		return isBacked;
	}

	@Override
	protected void onPause() {
		super.onPause();
		adsManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adsManager.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adsManager.onDestroy();
	}
}
