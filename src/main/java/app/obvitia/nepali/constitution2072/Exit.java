/*
 * Asks the user to confirm leaving the app. Exit closes this screen and the main screen, while
 * Cancel closes only this one. Lifecycle calls are forwarded to an AdsManager.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Exit extends Activity {

	AdsManager adsManager;
	long startTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		adsManager = new AdsManager(this, AppConstants.EXIT_ACTIVITY);
		startTime = System.currentTimeMillis();
		Button exit = (Button)findViewById(R.id.btn_exit);
		Button cancel = (Button)findViewById(R.id.btn_cancel);
		
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// MainActivity.mainScreen is a static reference, so this also finishes that
				// activity, not just this screen.
				MainActivity.mainScreen.finish();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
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
