// Stand-in for the Google Analytics v2 SDK (not served by a registry): only the members that
// ActivityBase calls. It sends nothing; it keeps one Tracker per key and the debug flag.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instancja;

	private final Map<String, Tracker> trackery = new HashMap<String, Tracker>();

	private boolean debug;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instancja == null) {
			instancja = new GoogleAnalytics();
		}
		return instancja;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackery.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackery.put(trackingId, tracker);
		}
		return tracker;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
