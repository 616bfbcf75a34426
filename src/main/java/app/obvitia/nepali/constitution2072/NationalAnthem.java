/*
 * Displays the national anthem under a fixed English heading. The text of the national_anthem.txt
 * asset is rendered as HTML in the Preeti font at the Nepali normal size. The asset is read whole
 * by readFromAssert before it is shown. An ad is placed in adsLayout, and the AdsManager follows
 * the activity lifecycle.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.InputStream;

public class NationalAnthem extends Activity {

	TextView contentText,headingText;
	AdsManager adsManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.national_anthem);
		headingText = (TextView)findViewById(R.id.tv_agreement_heading);
		adsManager = new AdsManager(this, AppConstants.NATIONAL_ANTHEM);
		
		contentText = (TextView)findViewById(R.id.tv_agreement_content);
		// Only the content view gets this font; the heading keeps the typeface from the layout.
		Typeface face = Typeface.createFromAsset(getAssets(), "font/preeti.ttf");
		headingText.setText("National Anthem Of NEPAL");

		// content is null when the asset cannot be opened or read.
		String content = readFromAssert("national_anthem.txt");
		contentText.setTypeface(face);
		// getDimensionPixelSize already converts the dimension to whole pixels, so COMPLEX_UNIT_PX
		// applies it as-is with no second scaling.
		float descSize = getResources().getDimensionPixelSize(R.dimen.nepali_normal_size);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
		contentText.setText(Html.fromHtml(content));
		
		LinearLayout adsLayout = (LinearLayout)findViewById(R.id.adsLayout);
		// Uses setNativeAds, whereas ContentPage uses setNativeAdsMedium for its footer.
		adsManager.setNativeAds(adsLayout);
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
	/**
	 * Reads a whole asset into a buffer sized by available(), which assumes the stream reports its
	 * full length, and reads until the buffer is full. Bytes are decoded with the platform default
	 * charset. Any failure is swallowed and yields null.
	 */
	private String readFromAssert(String fileName) {
		String str = null;
		try{
			AssetManager assetManager = getAssets();
			  InputStream inputStream = assetManager.open(fileName);
			  int size = inputStream.available();
			  byte[] buffer = new byte[size];
			  new DataInputStream(inputStream).readFully(buffer);
			  inputStream.close();
			  str = new String(buffer);
		  }catch(Exception e){
		  }
		return str;
	}
}
