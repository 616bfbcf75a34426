/*
 * Shows the main menu, sends all eight buttons to one click handler that opens the matching
 * screen, and keeps an AdsManager in step with the activity's life cycle. The three constitution
 * buttons all open ContentList and differ only in the static CONSTITUTION_TYPE they write first,
 * so that field must be set before the intent starts. After every navigation the full-screen ad is
 * requested, and Back goes to Exit instead of closing the menu.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Main menu opened by Splash: one button for each screen. Exit closes it through the static
 * mainScreen field.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Reassigned on every create, so it always refers to the most recently created menu, which is
	 * the one that gets finished.
	 */
	public static MainActivity mainScreen;
	AdsManager adsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mainScreen = this;
		adsManager = new AdsManager(this, AppConstants.MAIN_ACTIVITY);
		// The interstitial that Splash preloaded shows once, on entry.
		adsManager.showFullAdsAtEntry();
		int[] buttons = { R.id.btn_interim, R.id.btn_draft, R.id.btn_constitution2072, R.id.btn_agreements,
				R.id.btn_members, R.id.btn_primeministers, R.id.btn_searchplaces, R.id.btn_anthem };
		// All buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
		adsManager.setNativeAds((LinearLayout) findViewById(R.id.footerAdsLayout));
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		// The three constitution buttons share ContentList; the static type set here picks which
		// text it loads, so it is written before startActivity below.
		case R.id.btn_interim:
			ContentList.CONSTITUTION_TYPE = "OLD";
			screen = ContentList.class;
			break;
		case R.id.btn_draft:
			ContentList.CONSTITUTION_TYPE = "NEW";
			screen = ContentList.class;
			break;
		case R.id.btn_constitution2072:
			ContentList.CONSTITUTION_TYPE = "2072NEW";
			screen = ContentList.class;
			break;
		case R.id.btn_agreements:
			screen = AgreementList.class;
			break;
		case R.id.btn_members:
			screen = ConstituentMembers.class;
			break;
		case R.id.btn_primeministers:
			screen = PrimeMinister.class;
			break;
		case R.id.btn_searchplaces:
			screen = SearchPlaces.class;
			break;
		// Only the eight ids registered in onCreate reach here, so this branch serves the anthem
		// button alone.
		default:
			screen = NationalAnthem.class;
		}
		startActivity(new Intent(this, screen));
		// Runs after every menu tap, once the next screen has been started; whether an
		// interstitial actually appears is up to AdsManager.
		adsManager.displayFullAds();
	}

	/** Back asks through Exit whether to close the app. */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Exit.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The ads manager is paused, resumed and destroyed in the same callbacks as this activity.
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
