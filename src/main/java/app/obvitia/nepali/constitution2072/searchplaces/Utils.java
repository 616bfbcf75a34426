/*
 * Holds search settings as static fields, plus helpers that format a float for display and convert
 * density-independent pixels to pixels.
 */
package app.obvitia.nepali.constitution2072.searchplaces;

import android.app.Activity;

import java.text.DecimalFormat;

public class Utils {
	public static final String API_KEY = "YOUR_API_KEY";
	public static final int LOCATION_ACCURACY = 40;
	public static final int LOCATION_MIN_DIS = 40;
	public static int ZOOM_LEVEL = 13;
	public static int PLACE_RADIUS = 1000;
	public static String SEPERATOR = ":";
	public static long START_TIME = 0;
	public static long END_TIME = 0;
	public static float DISTANCE_COVERED = 0;

	public static String getFormatedString(float val) {
		String formated = "";
		// Keeps at most two fraction digits and no forced zeros: 1.534 gives 1.53, and 12.0 gives
		// 12.
		DecimalFormat df = new DecimalFormat("##.##");
		formated = df.format(val);
		return formated;
	}

	public static int getDPI(Activity a, float dpiVal) {
		final float SCALE = a.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the truncating cast rounds to the nearest pixel: 3 dp at density 1.5
		// is 4.5, which becomes 5.
		int valuePixels = (int) (dpiVal * SCALE + 0.5f);
		return valuePixels;
	}
}
