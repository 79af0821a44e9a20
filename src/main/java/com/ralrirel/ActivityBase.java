/*
 * Base screen that gives each subclass a Google Analytics tracker set up in onCreate, an options
 * menu whose about item opens the help screen, analytics helpers and a network check. Subclasses
 * set CATEGORY to label the messages they send through the three-argument helper.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityBase extends Activity {

    /**
     * Category used by the three-argument sendMessageToGoogleAnalytics. Subclasses set it, as the
     * promotions screen does in onCreate.
     */
    public String CATEGORY = "";
	public String IDA = "";
	
    private GoogleAnalytics mGaInstance;
    private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mGaInstance = GoogleAnalytics.getInstance(this);
        // The tracker is looked up with the key held in ActivityUstawienia.
        mGaTracker = mGaInstance.getTracker(ActivityUstawienia.GOOGLE_ANALYTICS_KEY);
        mGaInstance.setDebug(true);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	}

	@Override
	public void onStop() {
	    super.onStop();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean wynik = false;
		
		switch (item.getItemId()) {
			// The about item is handled here and reports the event as consumed; other items go to
			// the default handling.
			case R.id.menu_about_id:
				startActivityAbout();
				wynik = true;
				break;
			default:
				wynik = super.onOptionsItemSelected(item);
				break;
		}
		
		return wynik;
	}
	
	private void startActivityAbout()
	{
		Intent intentPomoc = new Intent(getApplicationContext(), ActivityPomoc.class);
		Bundle bundle = new Bundle();
		// The help screen receives View.GONE under POMOC_CZY_CHECKBOX, so its checkbox is hidden.
		bundle.putInt(BundleKluczTyp.POMOC_CZY_CHECKBOX.toString(), View.GONE);	
		intentPomoc.putExtras(bundle);
		startActivity(intentPomoc);		
	}
	
	/**
	 * The three-argument form uses CATEGORY as the category.
	 */
	public boolean sendMessageToGoogleAnalytics(final String action, final String label, final String gtin) {
		return sendMsgToGoogleAnalytics(CATEGORY, action, label, gtin);
	}

    public boolean sendMessageToGoogleAnalytics(final String category, final String action,
                                                final String label, final String gtin)
    {
		return sendMsgToGoogleAnalytics(category, action, label, gtin);
	}
	
	private boolean sendMsgToGoogleAnalytics(final String category, final String action, final String label, final String gtin) {
		// The result is false only if the CATEGORY check throws; errors from the gtin parse are
		// caught and ignored.
		boolean result = false;
		
		if (gtin != null) {
			try {
				Long.getLong(gtin,0);
			} catch (Exception e) {}
		}
		
		try {
			StringTools.isNullOrEmpty(CATEGORY);
			result = true;
		} catch (Exception e) {}
		
		return result;
	}

	/**
	 * @return true - jeżeli jest dostępny internet
	 */
	public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null, which gives false rather than
        // an exception.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
	}
}
