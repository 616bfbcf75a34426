/*
 * Lets the user pick one of three eras and then lists the prime ministers for that era. Each
 * button sets buttonno and calls initList. initList loads the matching primeministerN.txt asset as
 * a JSON array, appends the parsed rows to memberList and binds a new MyCustomAdapter. The button
 * then hides the option panel, shows the list and calls adsManager.displayFullAds(). The adapter
 * reads memberList and buttonno each time it draws a row, so both must be set before the list
 * becomes visible.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrimeMinister extends Activity {

	/**
	 * Labels for buttons 1 to 3, in the same order as the asset files primeminister1.txt to
	 * primeminister3.txt.
	 */
	public static final String PrimeMinister1 = "Prime Ministers during the Absolute monarchy (1799-1990)";
	public static final String PrimeMinister2 = "Prime Ministers during the Constitutional monarchy (1990-2008)";
	public static final String PrimeMinister3 = "Prime Ministers of the Federal Democratic Republic of Nepal (2008-Present)";
	LinearLayout adsLayout,listLayout;
	AdsManager adsManager;
	String categoryType = AppConstants.CATEGORY_TYPE_NAME;
	/**
	 * Rows drawn by the adapter, in the order they appear in the asset.
	 */
	ArrayList<memberBean> memberList = new ArrayList<memberBean>();
	ListView mylist;
	Button btn_prime1,btn_prime2,btn_prime3;
	MyCustomAdapter	membersAdapter;
	LayoutInflater inflater;
	RelativeLayout optionLayout;
	/**
	 * The selected era, from 1 to 3; when it is 1, the adapter blanks the days column.
	 */
	int buttonno = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primeminister);
	
		mylist = (ListView)findViewById(R.id.listView1);
		optionLayout = (RelativeLayout)findViewById(R.id.optionLayout);
		listLayout = (LinearLayout)findViewById(R.id.listLayout);
		 adsLayout = (LinearLayout)findViewById(R.id.adsLayout);
		 // The list starts hidden; it appears only after a button press, which also hides the
		 // options.
		 listLayout.setVisibility(View.GONE);
		adsManager = new AdsManager(this, AppConstants.PRIMEMINISTER);
		adsManager.setNativeAds(adsLayout);
		 btn_prime1 = (Button)findViewById(R.id.btn_prime1);
		 btn_prime2 = (Button)findViewById(R.id.btn_prime2);
		 btn_prime3 = (Button)findViewById(R.id.btn_prime3);
		 btn_prime1.setText(PrimeMinister1);
		 btn_prime2.setText(PrimeMinister2);
		 btn_prime3.setText(PrimeMinister3);
		 btn_prime1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// buttonno is set before initList so the adapter already sees the era when it
					// draws the first rows.
					buttonno = 1;
					initList("1");
					listLayout.setVisibility(View.VISIBLE);
					optionLayout.setVisibility(View.GONE);
					System.out.println("Row count is=="+mylist.getCount());
					adsManager.displayFullAds();
				}
			});
		 btn_prime2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					buttonno = 2;
					initList("2");
					listLayout.setVisibility(View.VISIBLE);
					optionLayout.setVisibility(View.GONE);
					adsManager.displayFullAds();
				}
			});
		 btn_prime3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					buttonno = 3;
					initList("3");
					listLayout.setVisibility(View.VISIBLE);
					optionLayout.setVisibility(View.GONE);
					adsManager.displayFullAds();
				}
			});
		
	
	}

	/**
	 * Maps "1" and "2" to their own assets and any other value to primeminister3.txt; for example,
	 * "3" reads primeminister3.txt.
	 */
	private void initList(String prime) {
		String jsonString;
		if(prime.equalsIgnoreCase("1")){
			jsonString = readFromAssert("primeminister1.txt");
		}else if(prime.equalsIgnoreCase("2")){
			jsonString = readFromAssert("primeminister2.txt");
		}else{
			jsonString = readFromAssert("primeminister3.txt");
		}
		System.out.println("Prime Minister==="+jsonString);
		parseJsonMember(jsonString);
		
		// A new adapter is set on every call, and notifyDataSetChanged makes the list redraw from
		// memberList.
		membersAdapter = new MyCustomAdapter();
		mylist.setAdapter(membersAdapter);
		membersAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Performs the same whole-asset read as NationalAnthem.readFromAssert: the buffer is sized by
	 * available(), bytes are decoded with the default charset, and any failure returns null.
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
	/**
	 * Parse Json
	 * @param memberString
	 */
	private void parseJsonMember(String memberString){
		try{
			System.out.println("Member String="+memberString.length()+"==="+memberString);
			// The text must be a top-level JSON array of objects, and each object needs the string
			// keys SNO, Name, DOB, Start, End, Days and Party, or getString throws.
			JSONArray mainObj = new JSONArray(memberString);
			for(int k=0;k<mainObj.length();k++){
				JSONObject jsonObj = mainObj.getJSONObject(k);
				memberBean bean = new memberBean(jsonObj.getString("SNO"),jsonObj.getString("Name"),
						jsonObj.getString("DOB"),jsonObj.getString("Start"),
						jsonObj.getString("End"),jsonObj.getString("Days"),
						jsonObj.getString("Party"));
				// Rows are appended in array order; if a later object fails, earlier rows stay in
				// memberList and parsing stops at that object.
				memberList.add(bean);
			}
		}catch(JSONException ex){
			// Parse errors are only logged, so the list shows whatever rows were added before the
			// error.
			ex.printStackTrace();
			System.out.println("Erron on parsing="+ex.getMessage());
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
	}
	
	/**
	 * Bean Class
	 *
	 */
	class memberBean{
		/**
		 * Every field keeps the raw string from the JSON; days may be blank.
		 */
		String sno,name,dob,start,end,days,party;
		public memberBean(String sno,String name,String dob,String start,String end,String days,String party){
			this.sno = sno;
			this.name = name;
			this.dob = dob;
			this.start = start;
			this.end = end;
			this.days = days;
			this.party = party;
		}
	}
	/**
	 * Holder
	 *
	 */
	static class ViewHolder {
        TextView name;
        TextView party;
        TextView start;
        TextView end;
        TextView days;
        TextView dob;
        TextView sno;
        
    }
	/**
	 * Adapter
	 *
	 */
	class MyCustomAdapter extends BaseAdapter {
		public MyCustomAdapter() {
            super();
            // Sets the activity's inflater field, which getView uses to inflate new rows.
            inflater = getLayoutInflater();
        }
		
        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean, because getView reads memberList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
       
            // A row is inflated only when the list passes no recycled view; otherwise the holder
            // stored in that view's tag is reused.
            if (convertView == null) {
            	
            	convertView = inflater.inflate(R.layout.primeminister_list_format, parent,false);
                holder = new ViewHolder();
                holder.name= (TextView) convertView.findViewById(R.id.tv_prime_name);
                holder.party = (TextView) convertView.findViewById(R.id.tv_prime_party);
                holder.start = (TextView) convertView.findViewById(R.id.tv_prime_start);
                holder.end= (TextView) convertView.findViewById(R.id.tv_prime_end);
                holder.sno= (TextView) convertView.findViewById(R.id.tv_prime_sno);
                holder.dob = (TextView) convertView.findViewById(R.id.tv_prime_dob);
                holder.days = (TextView) convertView.findViewById(R.id.tv_prime_days);
                convertView.setTag(holder);
            } else {
                // get the viewholder back to get fast access to the TextViews
                holder = (ViewHolder) convertView.getTag();
            }
            
            holder.name.setText(memberList.get(position).name);
            holder.party.setText(memberList.get(position).party);
            holder.start.setText(memberList.get(position).start);
            holder.end.setText(memberList.get(position).end);
            holder.sno.setText(memberList.get(position).sno);
            holder.dob.setText(memberList.get(position).dob);
            String days = memberList.get(position).days;
            // A non-blank Days value gets a suffix, so "1234" shows as "1234 days". A blank or
            // whitespace-only value shows nothing, which also clears text left over from a
            // recycled row.
            if(!days.trim().equals("")){
            	holder.days.setText(days+" days");
            }else{
            	holder.days.setText("");
            }
            
            // days are not shown for the first list
            if(buttonno == 1){
            	
            	holder.days.setText("");
            }
           
            return convertView;
        }
    }
}
