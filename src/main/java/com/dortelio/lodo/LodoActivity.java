/*
 * Hosts the game view full-screen with no title bar and places a banner ad at the bottom of the
 * same layout. The ad is requested at creation but starts hidden. showAd and hideAd toggle its
 * visibility on the UI thread, and the shown flag makes repeated calls do nothing. The ad
 * callbacks record in the static adLoaded whether the last request succeeded.
 */
package com.dortelio.lodo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class LodoActivity extends Activity implements AdListener {
    LodoView mLodoView;
    LodoView.LodoThread mLodoThread;
    
    public static AdView adView;
    boolean shown;
    public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    
    public static boolean adLoaded;
    
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The static settings is assigned before setContentView inflates the view, so it is
        // already set while the view is built.
        LodoView.settings = getPreferences(0);
        
        setContentView(R.layout.lodolayout);

        adView = new AdView (this, AdSize.BANNER, MY_AD_UNIT_ID);  
		adView.setAdListener(this);
		RelativeLayout relativeLayout1 = findViewById(R.id.relativeLayout1);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		relativeLayout1.addView(adView, rp);
		
		// Reset before each request; onReceiveAd later sets it true and onFailedToReceiveAd sets
		// it false.
		adLoaded = false;
		AdRequest request = new AdRequest();
		adView.loadAd(request);
        // Starts GONE to match shown being false, so the first showAd call makes it visible.
        adView.setVisibility(View.GONE);

        // get handles to the LodoView from XML, and its LodoThread
        mLodoView = findViewById(R.id.lodo);
        mLodoThread = mLodoView.getThread();
        mLodoView.lodoActivity = this;
        mLodoView.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Every key release returns true, so all are consumed. Only BACK is acted on, and the
		// process exits when DoBackButton returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			if (mLodoView.DoBackButton())
				System.exit(-1);
		return true;
	}
	
	void showAd() {
		// shown flips on the calling thread before the post, so repeat calls post nothing until
		// hideAd resets it.
		if (!shown) {
			shown = true;
			runOnUiThread(new Thread() { public void run() {
				adView.setEnabled(true);
				adView.setVisibility(View.VISIBLE);
			}});
		}
	}

	void hideAd() {
		if (shown) {
			shown = false;
			runOnUiThread(new Thread() {
				public void run() {
					try {
						adView.setEnabled(false);
						adView.setVisibility(View.GONE);
					} catch (Exception e) {
					}
				}
			});
		}

	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		adLoaded = false;
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		adLoaded = true;
		
	}
}
