package app.obvitia.nepali.constitution2072.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import app.obvitia.nepali.constitution2072.AppConstants;

/**
 * Registers the app for push messages once: the registration id that Google Cloud Messaging hands
 * out is kept in the app's SharedPreferences, and later starts find it there.
 */
public class RegisterForGcm {

	public static final String PROPERTY_REG_ID = "registration_id";
	Context context;
	AsyncTask<Void, Void, String> registerTask;

	public RegisterForGcm(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing when an id is stored already; otherwise asks for one in the background.
	 */
	public void registerForGcm() {
		// The preferences file is named after the package and private to the app.
		final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// A missing key reads as "", which means the app is not yet registered.
		if (!prefs.getString(PROPERTY_REG_ID, "").isEmpty())
			return;
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		registerTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// register blocks on the network, so it runs in doInBackground.
					return gcm.register(AppConstants.GCM_SENDER_ID);
				} catch (IOException ex) {
					System.out.println("GCM registration failed: " + ex.getMessage());
					// A failure stores nothing, so the next call to registerForGcm tries again.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String regId) {
				// onPostExecute runs on the main thread, and not at all after cancel.
				if (regId != null)
					prefs.edit().putString(PROPERTY_REG_ID, regId).apply();
			}
		}.execute();
	}

	/**
	 * Cancels a registration that is still running; the device stays registered.
	 */
	public void unRegister() {
		if (registerTask != null)
			registerTask.cancel(true);
	}
}
