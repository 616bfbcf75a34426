/*
 * Shows one article chosen by the "Index" extra from ContentList's static articleList, with its
 * body rendered as HTML and a separate heading. When the "Mode" extra is "Nepali", the Preeti font
 * and pixel sizes from resources are applied to both views. An AdsManager created at the start
 * fills the footer ad layout, and it receives the activity's pause, resume and destroy calls.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContentPage extends Activity {

	TextView contentText,headingText;
	AdsManager adsManager;
	LinearLayout adsLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_page);
		adsManager = new AdsManager(this, AppConstants.CONTENT_PAGE);
		contentText = (TextView)findViewById(R.id.tv_content);
		headingText = (TextView)findViewById(R.id.tv_constitution_heading);
		// Both extras must be present in the intent: the index arrives as a decimal string and is
		// parsed below, and the mode is compared case-insensitively.
		String index = this.getIntent().getExtras().getString("Index");
		String mode = this.getIntent().getExtras().getString("Mode");
		System.out.println("Mode is===="+mode);
		// Only the Nepali mode changes typeface and sizes; any other mode keeps the fonts and
		// sizes set in the layout.
		if(mode.equalsIgnoreCase("Nepali")){
			Typeface face = Typeface.createFromAsset(getAssets(), "font/preeti.ttf");
			contentText.setTypeface(face);
			Resources r = getResources();
			// The sizes are already in pixels.
			float descSize = r.getDimensionPixelSize(R.dimen.nepali_normal_size);
			float headingSize = r.getDimensionPixelSize(R.dimen.nepali_heading_size);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
			headingText.setTypeface(face);
			headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingSize);
		}
		// A non-numeric index throws NumberFormatException here.
		int interimIndex = Integer.parseInt(index);
		// A restarted process has lost ContentList's static list; the list screen below reloads it.
		if (interimIndex >= ContentList.articleList.size()) {
			finish();
			return;
		}
		String content = ContentList.articleList.get(interimIndex).content;
		String heading;
		// Entry 0 takes its title from the heading field and every later entry from Desc, so index
		// 3 shows articleList.get(3).Desc.
		if(interimIndex==0){
			heading = ContentList.articleList.get(interimIndex).heading;
		}else{
			heading = ContentList.articleList.get(interimIndex).Desc;
		}
	
		contentText.setText(Html.fromHtml(content)); 
		headingText.setText(heading);
		
		adsLayout = (LinearLayout)findViewById(R.id.footerAdsLayout);
		// The footer ad is attached only when an article was found, because the early return above
		// skips this step.
		adsManager.setNativeAdsMedium(adsLayout);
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
