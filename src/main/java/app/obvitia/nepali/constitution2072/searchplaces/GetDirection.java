package app.obvitia.nepali.constitution2072.searchplaces;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Holds only a static geocoding helper.
 */
public class GetDirection {

	/**
	 * Geocodes a typed address; blocks, so it is called off the main thread. Gives null for an
	 * empty address, an address with no result, or a failing geocoder.
	 */
	public static LatLng getLocationLatLng(Context context, String address) {
		if (address == null || address.trim().isEmpty())
			return null;
		try {
			// Only the first match is asked for and used.
			List<Address> addresses = new Geocoder(context).getFromLocationName(address, 1);
			if (addresses != null && !addresses.isEmpty())
				return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
		} catch (Exception ex) {
			System.out.println("Geocoding failed: " + ex);
		}
		return null;
	}
}
