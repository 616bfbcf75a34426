package app.obvitia.nepali.constitution2072.searchplaces;

/**
 * One place from the places web service. The address and phone are filled only by a details
 * call.
 */
public class Place {
	private String name;
	private String vicinity;
	private double latitude;
	private double longitude;
	private String reference;
	/**
	 * These two are left null by the constructor and set by PlacesService from a details response.
	 */
	String formattedAddress;
	String phoneNumber;

	public Place(String name, String vicinity, double latitude, double longitude, String reference) {
		this.name = name;
		this.vicinity = vicinity;
		this.latitude = latitude;
		this.longitude = longitude;
		this.reference = reference;
	}

	public String getName() {
		return name;
	}

	public String getVicinity() {
		return vicinity;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * PlaceDetailsActivity hands this value back to the service to fetch the place's details.
	 */
	public String getReferenceId() {
		return reference;
	}
}
