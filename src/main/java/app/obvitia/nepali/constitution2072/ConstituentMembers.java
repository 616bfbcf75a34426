/*
 * Shows members read from JSON assets in a searchable list, loaded when one of two year buttons is
 * pressed. A button click runs initList, which reads the matching asset, parses each object into a
 * memberBean and appends it to both memberList and OriginalMemberList. The adapter displays
 * memberList, and filtering reads from OriginalMemberList. Each keystroke runs the adapter's
 * Filter, which matches on a worker thread by the field picked in the spinner, and publishResults
 * swaps memberList on the UI thread. An AdsManager fills the footer, the native container and some
 * list rows, and follows the activity lifecycle.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConstituentMembers extends Activity {
	ListView mylist;
	MyCustomAdapter membersAdapter;
	/**
	 * Rows the adapter shows; publishResults replaces this reference with the filtered list, so
	 * after a search it is no longer the list that parsing filled.
	 */
	ArrayList<memberBean> memberList = new ArrayList<memberBean>();
	/**
	 * Full parsed set; every filter pass starts from a copy of it, so clearing the search box
	 * brings back every member.
	 */
	ArrayList<memberBean> OriginalMemberList = new ArrayList<memberBean>();
	LayoutInflater inflater;
	EditText searchBox;
	Spinner searchCategory;
	/**
	 * Field the search runs on; the spinner sets it and performFiltering reads it, starting with
	 * name search.
	 */
	String categoryType = AppConstants.CATEGORY_TYPE_NAME;
	Filter filter;
	LinearLayout adsLayout;
	LinearLayout listLayout;
	RelativeLayout optionLayout;
	Button btn_2064, btn_2070;
	AdsManager adsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.constituent_member);
		mylist = (ListView) findViewById(R.id.listView1);
		searchCategory = (Spinner) findViewById(R.id.searchCategory_Sp);
		searchBox = (EditText) findViewById(R.id.et_search);
		optionLayout = (RelativeLayout) findViewById(R.id.optionLayout);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		// The list stays hidden until a year button hides optionLayout and shows it.
		listLayout.setVisibility(View.GONE);
		adsManager=new AdsManager(this, AppConstants.CONSTITUENT_MEMBER);
		LinearLayout nativeContainer=(LinearLayout)findViewById(R.id.nativeAds);
		adsManager.setNativeAds(nativeContainer);
		btn_2064  =(Button)findViewById(R.id.btn_2064) ;
		btn_2070 = (Button)findViewById(R.id.btn_2070);
		// The returned text is not kept here; both lists stay empty until initList parses an
		// asset.
		readFromAssert("member2070.txt");
		membersAdapter = new MyCustomAdapter();
		// The filter is taken once here and again in initList, and the text watcher reads this
		// field on each change, so it uses the latest one.
		filter = membersAdapter.getFilter();
		mylist.setAdapter(membersAdapter);

		btn_2064.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 initList("2064");
				 listLayout.setVisibility(View.VISIBLE);
				 optionLayout.setVisibility(View.GONE);		
				adsManager.displayFullAds();			    
			}
		});
		
		btn_2070.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initList("2070");
				listLayout.setVisibility(View.VISIBLE);
				 optionLayout.setVisibility(View.GONE);
				adsManager.displayFullAds();				
			}
		});

		searchCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A new category takes effect on the next text change; the results on screen are
				// not filtered again here.
				categoryType = searchCategory.getItemAtPosition(position)
						.toString();
				adsManager.displayFullAds();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing.
			}
		});
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change, including deleting back to empty, refilters; an empty string gives
				// back the full list.
				filter.filter(s);
				System.out.println("Text Changed " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("Text Changed after " + s);
			}
		});
		adsLayout=(LinearLayout) findViewById(R.id.footerAdsLayout);
		adsManager.setNativeAdsMedium(adsLayout);
	}

	
	/**
	 * Picks member.txt for "2064" (case ignored) and member2070.txt for any other year, parses it
	 * into both lists and redraws. Parsing appends, so any rows loaded earlier stay in the lists
	 * and the new ones follow them.
	 */
	private void initList(String year) {
		String data = null;
		if (year.equalsIgnoreCase("2064"))
			data = readFromAssert("member.txt");
		else
			data = readFromAssert("member2070.txt");

		parseJsonMember(data);
		membersAdapter.notifyDataSetChanged();
		filter = membersAdapter.getFilter();
	}

	/**
	 * Reads the whole asset into a String with the platform default charset, sizing the buffer by
	 * available(); any exception, such as a missing asset, makes it return null.
	 */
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

	/**
	 * Adapter over memberList whose filter rebuilds memberList from OriginalMemberList.
	 */
	class MyCustomAdapter extends BaseAdapter implements Filterable {
		public MyCustomAdapter() {
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a member; getView reads memberList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row gets a ViewHolder stored in its tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.constituent_member_format, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.tv_member_name);
				viewHolder.party = (TextView) convertView
						.findViewById(R.id.tv_member_party);
				viewHolder.district = (TextView) convertView
						.findViewById(R.id.tv_member_district);
				viewHolder.type = (TextView) convertView
						.findViewById(R.id.tv_member_type);
				viewHolder.adsLayout = (LinearLayout) convertView
						.findViewById(R.id.adsLayout);
				
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();

			viewHolder.name.setText(memberList.get(position).name);
			viewHolder.party.setText(memberList.get(position).party);
			viewHolder.type.setText(memberList.get(position).type);
			viewHolder.district.setText(memberList.get(position).district);
			// Ad slots go at position 2 and at each multiple of 3 above 3: 2, 6, 9, 12 and so on.
			// Position 3 gets none because position>3 fails there.
			if(position==2||(position>3&&position%3==0)){
				adsManager.setNativeAdsMedium(viewHolder.adsLayout);
			} else {
				// A recycled row may still hold the ad of the position it showed before.
				viewHolder.adsLayout.removeAllViews();
			}
			return convertView;
		}
		@SuppressWarnings("unchecked")
		@Override
		public Filter getFilter() {

			Filter filter = new Filter() {
				@SuppressWarnings("unused")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Both branches of performFiltering store an ArrayList<memberBean> in values,
					// so this cast holds.
					memberList = (ArrayList<memberBean>) results.values;
					notifyDataSetChanged();
				}

				@SuppressWarnings("unused")
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// Runs on the Filter's worker thread, so it only reads categoryType and
					// OriginalMemberList and touches no view.
					FilterResults results = new FilterResults();
					ArrayList<memberBean> FilteredArrayNames = new ArrayList<memberBean>();
					if (!FilteredArrayNames.isEmpty())
						FilteredArrayNames.clear();
					// A fresh copy of OriginalMemberList for this worker pass; it hides the field, so
					// the list the adapter reads changes only in publishResults on the UI thread.
					ArrayList<memberBean> memberList = new ArrayList<memberBean>(OriginalMemberList);
					if (constraint != null) {
						System.out.println("Filter here==" + categoryType
								+ "==" + constraint.toString() + "=="
								+ categoryType
										.equalsIgnoreCase(AppConstants.CATEGORY_TYPE_NAME));
					}
					// Null or empty input skips matching and returns the whole copy.
					if (constraint != null && constraint.length() != 0) {

						// Both sides are lowercased so matching ignores case; for example "ram"
						// matches a name containing "Ram".
						constraint = constraint.toString().toLowerCase();
						System.out.println("INside here111==" + constraint
								+ "==" + memberList.size());
						for (int i = 0; i < memberList.size(); i++) {
							// District, party and type must start with the text, while a name may
							// contain it anywhere. A categoryType equal to none of the four
							// constants adds nothing, which leaves an empty result.
							if (categoryType
									.equalsIgnoreCase(AppConstants.CATEGORY_TYPE_DISTRICT)) {
								String data = memberList.get(i).district;
								if (data.toLowerCase().startsWith(
										constraint.toString()))
									FilteredArrayNames.add(memberList.get(i));
							} else if (categoryType
									.equalsIgnoreCase(AppConstants.CATEGORY_TYPE_NAME)) {
								String data = memberList.get(i).name;
								System.out.println("Inside here==="
										+ data
										+ "=="
										+ constraint
												.toString());

								if (data.toLowerCase().contains(
										constraint.toString()))
									FilteredArrayNames.add(memberList.get(i));
							} else if (categoryType
									.equalsIgnoreCase(AppConstants.CATEGORY_TYPE_PARTY)) {
								String data = memberList.get(i).party;
								if (data.toLowerCase().startsWith(
										constraint.toString()))
									FilteredArrayNames.add(memberList.get(i));
							} else if (categoryType
									.equalsIgnoreCase(AppConstants.CATEGORY_TYPE_TYPE)) {
								String data = memberList.get(i).type;
								if (data.toLowerCase().startsWith(
										constraint.toString()))
									FilteredArrayNames.add(memberList.get(i));
							}

						}
						// set the Filtered result to return
						int FilteredArrayCount = FilteredArrayNames.size();

						results.count = FilteredArrayNames.size();
						System.out.println("Filter Result==" + results.count
								+ "==" + FilteredArrayCount);
						results.values = FilteredArrayNames;
					} else {
						results.count = memberList.size();
						results.values = memberList;
					}
					return results;
				}
			};
			return filter;
		}
	}

	static class ViewHolder {
		TextView name, party, district, type;
		LinearLayout adsLayout;
	}

	/**
	 * Each array element needs the keys Full Name, Party, Type and District. A missing key throws
	 * JSONException, which ends the loop but keeps the members added before it.
	 */
	private void parseJsonMember(String data) {
		try {
			System.out.println("Member String=" + data);
			JSONArray jsonMainObj = new JSONArray(data);
			for (int i = 0; i < jsonMainObj.length(); i++) {
				JSONObject jsonObj = jsonMainObj.getJSONObject(i);
				memberBean bean = new memberBean(jsonObj.getString("Full Name"),
						jsonObj.getString("Party"), jsonObj.getString("Type"),
						jsonObj.getString("District"));
				// The same bean goes into both lists, so the shown list and the filter source
				// share objects.
				memberList.add(bean);
				OriginalMemberList.add(bean);
				System.out.println("Members name is="
						+ jsonObj.getString("Full Name"));
			}
		} catch (JSONException jex) {
			jex.printStackTrace();
			System.out.println("Erron on parsing=" + jex.getMessage());
		}		
	}

	class memberBean {
		String name, party, type, district;

		public memberBean(String name, String party, String type,
				String district) {
			this.name = name;
			this.party = party;
			this.type = type;
			this.district = district;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ads are paused, resumed and destroyed along with the activity.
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
