/*
 * Loads one place's details off the main thread and fills three text views with them. onCreate
 * reads the reference extra and starts a GetDetails task; a progress dialog covers the request.
 * The result is applied on the main thread, or, when the service gives nothing, the screen shows a
 * toast and closes.
 */
package app.obvitia.nepali.constitution2072.searchplaces;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.obvitia.nepali.constitution2072.R;

/**
 * Shows the name, address and phone number of the place whose "reference" PlaceLists hands on,
 * fetched from the places web service.
 */
public class PlaceDetailsActivity extends Activity {

	TextView nameText, addressText, phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_details);
		nameText = (TextView) findViewById(R.id.tv_place_name);
		addressText = (TextView) findViewById(R.id.tv_place_address);
		phoneText = (TextView) findViewById(R.id.tv_place_phone);
		// A missing extra passes a null reference; findPlaceDetails then throws inside its try and
		// returns null, which closes this screen.
		new GetDetails(getIntent().getStringExtra("reference")).execute();
	}

	private class GetDetails extends AsyncTask<Void, Void, Place> {
		private ProgressDialog dialog;
		private String reference;

		GetDetails(String reference) {
			this.reference = reference;
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(PlaceDetailsActivity.this, "Loading...", "Please Wait...");
		}

		@Override
		protected Place doInBackground(Void... params) {
			return new PlacesService(Utils.API_KEY).findPlaceDetails(reference);
		}

		@Override
		protected void onPostExecute(Place place) {
			// The dialog is dismissed only if still showing, before either outcome below.
			if (dialog.isShowing())
				dialog.dismiss();
			if (place == null) {
				Toast.makeText(PlaceDetailsActivity.this, "Unable to fetch place details", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			nameText.setText(place.getName());
			// Address and phone are filled only by the details request, so they come from this
			// Place and not from the nearby search.
			addressText.setText(place.formattedAddress);
			phoneText.setText(place.phoneNumber);
		}
	}
}
