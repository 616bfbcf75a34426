/*
 * Shows one agreement's heading and HTML body, chosen by the "Index" extra that AgreementList
 * sends as a string, with a banner in the footer, and forwards pause, resume and destroy to its ad
 * manager.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AgreementContent extends Activity {
    TextView headingText;
    TextView contentText;
    LinearLayout adsLayout;
    AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_content);
        headingText = (TextView) findViewById(R.id.tv_agreement_heading);
        adsManager = new AdsManager(this, AppConstants.AGREEMENT_CONTENT);
        contentText = (TextView) findViewById(R.id.tv_agreement_content);
        // getExtras() and the "Index" value must be present, and the string is parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException.
        String index = getIntent().getExtras().getString("Index");
        int agreementIndex = Integer.parseInt(index);
        // Reads the static list filled by AgreementList. A restarted process has lost it; the list
        // screen below reloads it.
        if (agreementIndex >= AgreementList.agreementList.size()) {
            finish();
            return;
        }
        String content = AgreementList.agreementList.get(agreementIndex).description;
        String heading = AgreementList.agreementList.get(agreementIndex).heading;
        headingText.setText(heading);
        // The description is rendered as HTML, so its tags format the text instead of appearing in
        // it.
        contentText.setText(Html.fromHtml(content));
        adsLayout = (LinearLayout) findViewById(R.id.footerAdsLayout);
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
