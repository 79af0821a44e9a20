// Stand-in for the Google Analytics v2 SDK's Tracker (not served by a registry): the app only
// holds it, so it keeps its tracking id and sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}
}
