package com.zenberix.scanditsdk.analytics;

import android.location.Location;

/**
 * Told by the LocationHub of each new location.
 */
public interface LocationHubListener {

    /**
     * location is the new position that the hub has received.
     */
    public void onLocationUpdate(Location location);
}
