/*
 * Lists the agreement headings read from the asset agreement.txt and opens AgreementContent for a
 * tapped row. onCreate clears the static list, then a background task parses the asset into it.
 * Back on the UI thread, the task sets the adapter and closes the progress dialog. The static list
 * is shared with AgreementContent, which reads an entry by the row position passed in the intent,
 * and each tap also counts toward the interstitial cadence in AdsManager.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class AgreementList extends Activity {
    String[] arrayAgreement;
    /**
     * Filled only by parseContent; AgreementContent indexes it directly, so its order must match
     * the row positions.
     */
    public static ArrayList<agreementBean> agreementList = new ArrayList<>();
    ListView myList;
    LayoutInflater inflater;
    LinearLayout adsLayout;
    AdsManager adsManager;
    doTask task;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_list);
        myList = (ListView) findViewById(R.id.agreementList);
        adsLayout = (LinearLayout) findViewById(R.id.footerAdsLayout);
        adsManager = new AdsManager(this, AppConstants.AGREEMENT_LIST);
        // Clearing before parsing keeps entries from an earlier visit from being added a second
        // time.
        if (agreementList != null) {
            agreementList.clear();
        }
        (task = new doTask()).execute();
        adsManager.setNativeAdsMedium(adsLayout);
    }

    /**
     * Reads a complete file from the assets
     * @return the file content, or null if it could not be read
     */
    private String readFromAssert(String file) {
        String agreement = null;
        try {

            AssetManager assetManager = getAssets();
            InputStream input;
            input = assetManager.open(file);
            // Uses available() as the file size and reads until the buffer is full.
            // Any exception makes this return null.
            int size = input.available();
            byte[] buffer = new byte[size];
            new DataInputStream(input).readFully(buffer);
            input.close();
            // Decodes the bytes with the platform default charset.
            agreement = new String(buffer);
        } catch (Exception e) {
            agreement = null;
        }

        return agreement;
    }

    /**
     * parsing content to get value for list
     */
    private void parseContent() {

        String agreementText = readFromAssert("agreement.txt");
        if (agreementText != null && agreementText.contains("~#~")) {
            // Trace: "H1~#~D1~#~H2~#~D2" splits into four pieces and yields two beans; with three
            // pieces the last is left out, because a bean needs a piece after its heading.
            arrayAgreement = agreementText.split("~#~");
            System.out.println("Length is =" + arrayAgreement.length);
            int i = 0;
            // entries alternate heading, description
            while (i < (arrayAgreement.length - 1)) {
                agreementBean bean = new agreementBean();
                // Each pass of the inner loop takes two pieces, so i advances by two for each
                // bean.
                for (int j = 0; j < 2; j++) {

                    if (j == 0) {
                        bean.heading = arrayAgreement[i];
                    } else if (j == 1) {
                        if (i <= (arrayAgreement.length - 1)) {
                            bean.description = arrayAgreement[i];
                        }
                    }

                    i++;
                }
                agreementList.add(bean);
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
        task.cancel(false);
        // pd is created along with the task in onCreate, so it exists here even if the task never
        // ran.
        task.pd.dismiss();
    }

    /**
     * Reads agreementList live, so it is attached only after parsing has finished, as
     * onPostExecute does.
     */
    class myCustomAdapter extends BaseAdapter {
        public myCustomAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return agreementList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ContentList.ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag and skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.agreement_list_format,
                        parent, false);
                holder = new ContentList.ViewHolder();

                holder.heading = (TextView) convertView.findViewById(R.id.agreementTitle);
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.clickLayout);
                holder.adsLayout = (LinearLayout) convertView.findViewById(R.id.adsLayout);
                convertView.setTag(holder);

            } else {
                holder = (ContentList.ViewHolder) convertView.getTag();
            }
            // The position is stored on the clickable layout so the listener reads the current row
            // even after the view is recycled.
            holder.clickLayout.setTag(position);
            holder.heading.setText(agreementList.get(position).heading);

            holder.clickLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent in = new Intent(AgreementList.this, AgreementContent.class);
                    // Sent as a string; AgreementContent parses it back into an int.
                    in.putExtra("Index", v.getTag().toString());
                    startActivity(in);
                    // Each tap counts toward the interstitial cadence, and when the ad is due it
                    // is shown after the content screen has been requested.
                    adsManager.displayFullAds();

                }
            });
            return convertView;

        }

    }

    class agreementBean {
        String heading;
        String description;

    }

    class doTask extends AsyncTask {

        /**
         * Created and shown when the task object is built in onCreate, before execute;
         * onPreExecute then makes it non-cancelable.
         */
        ProgressDialog pd = ProgressDialog.show(AgreementList.this, "Loading...",
                "Please Wait...");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Parsing runs off the UI thread and fills agreementList while the ListView has no
            // adapter yet.
            parseContent();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The adapter is set only after parsing, so getCount sees the finished list.
            myList.setAdapter(new myCustomAdapter());
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

}
