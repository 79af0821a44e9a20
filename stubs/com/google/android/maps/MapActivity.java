// Stand-in for the Google Maps v1 add-on (com.google.android.maps, not served by a registry): an
// Activity that hosts a MapView. Only the members the app calls.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
