package app.obvitia.nepali.constitution2072.searchplaces;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Asks the places web service for nearby places and for the details of one place. Its base
 * address is the system property "places.url", so that it can point at another server.
 */
public class PlacesService {

	/**
	 * The "places.url" property, read on every request, overrides this base.
	 */
	public static final String PLACES_URL = "https://maps.googleapis.com/maps/api/place";
	private final String TAG = "PlacesService";
	private String apiKey;

	public PlacesService(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * Places within Utils.PLACE_RADIUS metres of the point that have any of the types, which are
	 * joined by '|'. Gives an empty list when the request or its parsing fails.
	 */
	public ArrayList<Place> findPlaces(double latitude, double longitude, String types) {
		ArrayList<Place> places = new ArrayList<Place>();
		try {
			// types is encoded whole, so "hospital|zoo" is sent as "hospital%7Czoo".
			// String.valueOf turns a null into "null" instead of throwing.
			JSONArray results = new JSONObject(getJSON("nearbysearch", "location=" + latitude + "," + longitude
					+ "&radius=" + Utils.PLACE_RADIUS + "&types=" + URLEncoder.encode(String.valueOf(types), "UTF-8")))
					.getJSONArray("results");
			for (int i = 0; i < results.length(); i++)
				places.add(toPlace(results.getJSONObject(i)));
		} catch (Exception ex) {
			Log.e(TAG, "nearby search failed", ex);
			// A fresh list is returned, so a list filled only partly before the failure is never
			// handed out.
			return new ArrayList<Place>();
		}
		return places;
	}

	/**
	 * The details of the place with this reference, or null when the request or its parsing
	 * fails.
	 */
	public Place findPlaceDetails(String reference) {
		try {
			// A null reference makes encode throw, which ends in null like any other failure.
			JSONObject result = new JSONObject(getJSON("details", "reference=" + URLEncoder.encode(reference, "UTF-8")))
					.getJSONObject("result");
			Place place = toPlace(result);
			place.formattedAddress = result.optString("formatted_address");
			place.phoneNumber = result.optString("formatted_phone_number");
			return place;
		} catch (Exception ex) {
			Log.e(TAG, "details failed", ex);
			return null;
		}
	}

	private static Place toPlace(JSONObject json) throws Exception {
		// The name, reference and coordinates are required: a missing key throws and drops the
		// whole response. Vicinity may be absent.
		JSONObject location = json.getJSONObject("geometry").getJSONObject("location");
		return new Place(json.getString("name"), json.optString("vicinity"), location.getDouble("lat"),
				location.getDouble("lng"), json.getString("reference"));
	}

	private String getJSON(String request, String query) throws Exception {
		URL url = new URL(System.getProperty("places.url", PLACES_URL) + "/" + request + "/json?" + query + "&key="
				+ URLEncoder.encode(apiKey, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// An error status makes getInputStream throw, so the callers treat it as a failed
			// request.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			// The bytes are decoded only after all of them are read, so a multi-byte character
			// split across two buffers stays whole.
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on failure alike.
			connection.disconnect();
		}
	}
}
