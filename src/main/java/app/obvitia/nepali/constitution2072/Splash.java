/*
 * Shows the splash layout, loads a full-screen ad, registers for GCM and animates a text line in a
 * font loaded from assets. After 3000 ms it opens MainActivity and finishes. onDestroy then undoes
 * the GCM registration.
 */
package app.obvitia.nepali.constitution2072;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.obvitia.nepali.constitution2072.gcm.RegisterForGcm;

public class Splash extends Activity{

	TextView text3;
    RegisterForGcm gcmRegistration;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		AdsManager ads = new AdsManager(this, AppConstants.SPLASH);
        ads.loadFullAds();
		Typeface font = Typeface.createFromAsset(getAssets(), "font/bankgothic.ttf");
        gcmRegistration = new RegisterForGcm(this);
        gcmRegistration.registerForGcm();
		text3 = (TextView)findViewById(R.id.tv_text3);
		text3.setTypeface(font);
		Animation magnify = AnimationUtils.loadAnimation(this,R.anim.engine_magnify);
		try
		{
			// Blocks the main thread for 100 ms before the animation starts.
			Thread.sleep(100);	
		}
		catch(InterruptedException ie)
		{
			ie.printStackTrace();
		}
		
		text3.startAnimation(magnify);

		Handler h = new Handler();
		// Delayed on the main thread's handler, so the switch runs 3000 ms after onCreate.
		h.postDelayed(new Runnable(){
			public void run(){
				// Back during the wait has closed the app already.
				if (isFinishing())
					return;
				Intent in = new Intent(Splash.this, MainActivity.class);
				startActivity(in);
				finish();
			}
		}, 3000);


	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gcmRegistration.unRegister();
    }
}
