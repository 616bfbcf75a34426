/*
 * Lets the user pick English or Nepali and then lists the articles of a constitution text read
 * from assets. Either choice runs a doTask. Its background step picks an asset by mode and the
 * static CONSTITUTION_TYPE, splits the text on "~#~" into heading, description and content
 * triples, and appends them to the static articleList. Its post step sets an adapter on the
 * JazzyListView and closes the progress dialog. Tapping a row opens ContentPage with the row index
 * and mode, and the NEW and 2072NEW types skip the language prompt and start in Nepali.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.twotoasters.jazzylistview.JazzyListView;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ContentList extends Activity {

	static String[] array;
	/**
	 * Static, so it outlives the activity; onCreate clears it before any load, and doTask appends
	 * to it from the background.
	 */
	static ArrayList<interimEntity> articleList = new ArrayList<interimEntity>();
	LayoutInflater inflater;
	JazzyListView articleMenu;
	FrameLayout listParent;
	Button engBtn, nepBtn;
	RelativeLayout optionLayout;
	TextView headingText;
	public static final String LANGUAGE = "Select Language";
	public static final String CONSTITUTION_ENGLISH = "Interim Constitution Of Nepal 2063";
	/**
	 * Heading shown in Nepali mode; onCreate overwrites it according to CONSTITUTION_TYPE before
	 * it is displayed.
	 */
	public static String CONSTITUTION_NEPALI = "\u0928\u092f\u093e\u0901 \u0938\u0902\u0935\u093f\u0927\u093e\u0928\u0915\u093e\u0947 \u092e\u0938\u094d\u092f\u093e\u0948\u0926\u093e";
	
	String mode = "English";
	/**
	 * Checked ignoring case against OLD, NEW and 2072NEW; it selects both the Nepali heading and
	 * the Nepali asset, and NEW or 2072NEW also starts Nepali mode at once.
	 */
	public static String CONSTITUTION_TYPE="OLD";

	private static final String KEY_TRANSITION_EFFECT = "transition_effect";

	/**
	 * Passed to JazzyListView.setTransitionEffect by setupJazziness.
	 */
	private int mCurrentTransitionEffect = 12;
	Typeface face;
	LinearLayout nativeContainer;
	AdsManager adsManager;
	doTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interim_list);
		if (CONSTITUTION_TYPE.equalsIgnoreCase("OLD"))
			CONSTITUTION_NEPALI = "\u0928\u0947\u092a\u093e\u0932\u0915\u094b \u0905\u0928\u094d\u0924\u093f\u0930\u092e \u0938\u0935\u093f\u0927\u093e\u0928";
		else if (CONSTITUTION_TYPE.equalsIgnoreCase("2072NEW"))
			CONSTITUTION_NEPALI = "\u0928\u0947\u092a\u093e\u0932\u0915\u094b "+" \u0938\u0935\u093f\u0927\u093e\u0928";
		else
			CONSTITUTION_NEPALI = "\u0928\u092f\u093e\u0901 \u0938\u0902\u0935\u093f\u0927\u093e\u0928\u0915\u093e\u0947 \u092e\u0938\u094d\u092f\u093e\u0948\u0926\u093e";
		optionLayout = (RelativeLayout) findViewById(R.id.optionLayout);
		headingText = (TextView) findViewById(R.id.tv_heading_constitutionlist);
		engBtn = (Button) findViewById(R.id.optnEnglish);
		nepBtn = (Button) findViewById(R.id.optnNepali);
		listParent = (FrameLayout) findViewById(R.id.listParent);
		// The list is built in code and added to listParent rather than taken from the layout.
		articleMenu = new JazzyListView(ContentList.this, null);
		listParent.addView(articleMenu);
		setupJazziness(mCurrentTransitionEffect);
		headingText.setText(LANGUAGE);
		nativeContainer = (LinearLayout) findViewById(R.id.adsLayout);
		// Custom font loaded once and applied to the heading and to list rows in Nepali mode.
		face = Typeface.createFromAsset(getAssets(), "font/preeti.ttf");
		readFromAssert("interim_english.txt");
		if (articleList != null)
			articleList.clear();

		engBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionLayout.setVisibility(View.GONE);
				// mode must be set before execute, since doInBackground and getView read it.
				mode = "English";
				(task = new doTask()).execute();
				listParent.setVisibility(View.VISIBLE);
				headingText.setText(CONSTITUTION_ENGLISH);						
			}
		});

		
		nepBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNepaliButtonClicke();
			}
		});
		// For the two newer types Nepali is chosen without waiting for a tap.
		if(CONSTITUTION_TYPE.equalsIgnoreCase("NEW")||CONSTITUTION_TYPE.equalsIgnoreCase("2072NEW"))
		onNepaliButtonClicke();
		adsManager = new AdsManager(this, AppConstants.CONSTITUTION_LIST_ACTIVITY);
		adsManager.setNativeAds(nativeContainer);		
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
	
	private void onNepaliButtonClicke(){
		mode = "Nepali";
		headingText.setTypeface(face);
		// getTextSize is in pixels, so the new size is set in pixels too; each call grows the
		// heading by 5 px.
		float size = headingText.getTextSize();
		size+=5;
		headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		headingText.setText(CONSTITUTION_NEPALI);
		optionLayout.setVisibility(View.GONE);
		(task = new doTask()).execute();
		listParent.setVisibility(View.VISIBLE);
	}

	private void setupJazziness(int effect) {
		mCurrentTransitionEffect = effect;
		articleMenu.setTransitionEffect(mCurrentTransitionEffect);
	}

	private String readFromAssert(String assertName) {
		String json = null;
		try {
			AssetManager asset = getAssets();
		    InputStream is = asset.open(assertName);
		    int size = is.available();
		    byte[] buffer = new byte[size];
		    new DataInputStream(is).readFully(buffer);
		    is.close();
		    json = new String(buffer);
	
		} catch (Exception ex) {
		}
		return json;
	}

	class MyCustomAdapter extends BaseAdapter {
		public MyCustomAdapter() {
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return articleList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mainlist_format, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.heading = (TextView) convertView
						.findViewById(R.id.tv_heading);
				viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
				viewHolder.clickLayout = (LinearLayout) convertView
						.findViewById(R.id.clickLayout);
				viewHolder.nativeLayout = (LinearLayout) convertView
						.findViewById(R.id.nativeAds);
				// Font and sizes are set only when a row is first inflated. mode is fixed before
				// the adapter exists, so recycled rows already match it.
				if (mode.equalsIgnoreCase("Nepali")) {
					viewHolder.desc.setTypeface(face);
					viewHolder.heading.setTypeface(face);
					Resources r = getResources();
					// The sizes are already in pixels.
					float headingsize = r.getDimensionPixelSize(R.dimen.nepali_heading_size);
					float descSize = r.getDimensionPixelSize(R.dimen.nepali_normal_size);
					viewHolder.heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingsize);
					viewHolder.desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
				}
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.nativeLayout.setVisibility(View.GONE);
			System.out.println("Content list size is == " + position);

			// The position travels in the tag so the shared click code knows which article was
			// tapped; ContentPage receives it as the String extra "Index".
			viewHolder.clickLayout.setTag(position);

			viewHolder.heading.setText(articleList.get(position).heading);
			// Descriptions may hold HTML markup, which Html.fromHtml renders.
			viewHolder.desc.setText(Html.fromHtml(articleList.get(position).Desc));
			viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(ContentList.this, ContentPage.class);
					in.putExtra("Index", v.getTag().toString());
					in.putExtra("Mode", mode);
					startActivity(in);
					adsManager.displayFullAds();
				}
			});
			return convertView;
		}
	}

	static class ViewHolder {
		TextView heading, desc;
		LinearLayout clickLayout;
		LinearLayout nativeLayout;
		LinearLayout adsLayout;
	}

	private void parseJsonForInterim(String data) {
		try {
			JSONTokener tokener = new JSONTokener(data);
			JSONArray jsonMainObj = (JSONArray) tokener.nextValue();
			System.out.println("json vL=====" + jsonMainObj);
			for (int i = 0; i < jsonMainObj.length(); i++) {
				JSONObject jsonObj = jsonMainObj.getJSONObject(i);
				// Each element needs Heading, Description and Content, and its array index becomes
				// the number.
				articleList.add(new interimEntity("" + i, jsonObj
						.getString("Heading"), jsonObj.getString("Description"),
						jsonObj.getString("Content")));
				System.out.println("Title is="
						+ jsonObj.getString("Description"));
			}
		} catch (JSONException jex) {
			System.out.println("json error=====" + jex);
			jex.printStackTrace();
		}

	}

	class interimEntity {
		String number;
		String heading, Desc, content;

		public interimEntity() {

		}

		public interimEntity(String number, String heading, String Desc,
				String content) {
			this.number = number;
			this.heading = heading;
			this.Desc = Desc;
			this.content = content;
		}
	}

	class doTask extends AsyncTask<Object, Void, Object> {
		/**
		 * The dialog is shown as soon as the task is built, which happens on the UI thread inside
		 * a click handler; onDestroy reaches it through this field.
		 */
		ProgressDialog pd = ProgressDialog.show(ContentList.this,"Loading...","Please Wait...");
		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			System.out.println("VALUE OF DOIN IS ="+mode +"==="+CONSTITUTION_TYPE);
			String data = "";
			if (mode.equalsIgnoreCase("Nepali")) {
				if (CONSTITUTION_TYPE
						.equalsIgnoreCase("2072NEW"))
					data = readFromAssert("constitution2072.txt");
				else if (CONSTITUTION_TYPE
						.equalsIgnoreCase("NEW"))
					data = readFromAssert("draft_nepali.txt");
				else
					data = readFromAssert("nepali.txt");
			} else
				data = readFromAssert("interim_english.txt");			
			// Text without the separator, or a null from a failed read, adds no articles.
			if (data != null && data.contains("~#~")) {
				array = data.split("~#~");
				System.out.println("Length is =" + array.length);
				// each article takes three consecutive parts: heading, description, content
				for (int i = 0; i < array.length - 1;) {
					interimEntity bean = new interimEntity();
					for (int j = 0; j < 3; j++) {
						if (j == 0)
							bean.heading = array[i];
						else if (j == 1)
							bean.Desc = array[i];
						else if (j == 2) {
							// Example: 8 parts give two full articles from parts 0 to 5, then a
							// third with heading 6, description 7 and null content, since i is 8
							// here. With 7 parts the loop stops at i=6, so part 6 is dropped.
							if (i <= array.length - 1)
								bean.content = array[i];
						}
						i = i + 1;
					}
					articleList.add(bean);
				}
			}
				
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A fresh adapter is set on each run and reads articleList as it stands then.
			articleMenu.setAdapter(new MyCustomAdapter());
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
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
		// The screen is gone: its dialog goes too, and the list is not set on it.
		if (task != null) {
			task.cancel(false);
			task.pd.dismiss();
		}
	}
	
}
