package com.zenberix.scanditsdk.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that tracks the device location.
 * 
 */
public class LocationHub implements LocationListener {

    private static LocationHub sInstance = null;
    private static int DESIRED_ACCURACY = 50;

    private LocationManager mLocationManager;
    private long mUpdateStart = 0;
    private long mLastUpdate = 0;

    private boolean mIsActive = false;
    private boolean mIsActiveForMap = false;
    private Location mLocation;

    private ArrayList<LocationHubListener> mListeners;

    private LocationHub() {
        mListeners = new ArrayList<LocationHubListener>();
    }

    /**
     * Start tracking the location.
     * 
     * @param context
     *            The UI context.
     */
    public void start(Context context) {
        long now = System.currentTimeMillis();

        // Don't track the location if an update has been done or started in the last 5 minutes
        if (((mLastUpdate >= now - 300000) || (mUpdateStart != 0)) && (mLocation != null)) {
            return;
        }
        // A nonzero mUpdateStart marks an update as in progress. onLocationChanged also uses it to
        // time the 30 second cutoff.
        mUpdateStart = now;

        mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Only enabled providers are considered. A null result means no provider is enabled at
        // all.
        String primaryProvider = mLocationManager.getBestProvider(criteria, true);

        if (primaryProvider != null) {
            mIsActive = true;
            // A cached location is kept in preference to the provider's last known fix, so
            // hasLocation() stays true across restarts.
            if (mLocation == null) {
                mLocation = mLocationManager.getLastKnownLocation(primaryProvider);
            }
            // start listening for location changes
            mLocationManager.requestLocationUpdates(primaryProvider, 5, 5.0f, this);
        } else {
            // if there is no provider available, set the update timer to now
            // to avoid trying over and over again
            mLastUpdate = now;
            mUpdateStart = 0;
        }
    }

    /**
     * Stop tracking the location.
     * 
     * @param makeLocationInvalid
     *            Specify if already retrieved location informations should be considered invalid.
     */
    public void stop(boolean makeLocationInvalid) {
        // Does nothing while map tracking is active, so map updates keep flowing even when a timed
        // update finishes.
        if (!mIsActive || mIsActiveForMap) {
            return;
        }
        mIsActive = false;
        mLocationManager.removeUpdates(this);
        if (makeLocationInvalid) {
            mLocation = null;
        }
    }

    /**
     * Stop active location tracking for a currently displayed map.
     * 
     * @param aListener
     *            The listener to remove.
     */
    public void stopMapTracking(LocationHubListener aListener) {
        // This is the counterpart of stop(). It only acts while map tracking is the sole active
        // mode.
        if (!mIsActiveForMap || mIsActive) {
            return;
        }
        mIsActiveForMap = false;
        mListeners.remove(aListener);
        mLocationManager.removeUpdates(this);
    }

    /**
     * Created lazily on the first call. Every caller shares this instance and its listener list.
     */
    public static LocationHub getInstance() {
        if (sInstance == null) {
            sInstance = new LocationHub();
        }

        return sInstance;
    }

    public boolean hasLocation() {
        return mLocation != null;
    }

    /**
     * Get the last known location.
     * 
     * @param context
     *            The context.
     * @return The last known location.
     */
    public Location getLastKnownLocation(Context context) {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        }

        Location bestLocation = null;

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        // All enabled providers are checked, not only the best one, so the freshest usable fix can
        // be chosen.
        List<String> matchingProviders = mLocationManager.getProviders(true);

        Iterator<String> providerIterator = matchingProviders.iterator();
        while (providerIterator.hasNext()) {
            Location candidate = mLocationManager.getLastKnownLocation(providerIterator.next());

            // The first provider's fix is taken as is, even if it is null. A later non-null fix
            // then replaces it through this branch.
            if (bestLocation == null) {
                bestLocation = candidate;
            } else if (candidate != null) {
                float accuracyDiff = 0;
                if (bestLocation.hasAccuracy() && candidate.hasAccuracy()) {
                    accuracyDiff = bestLocation.getAccuracy() - candidate.getAccuracy();
                    // Accuracy differences under DESIRED_ACCURACY (50 m) count as equal, and then
                    // only recency decides. For example, with best at 40 m and candidate at 70 m,
                    // the difference of -30 becomes 0, so the newer candidate wins. With best at
                    // 120 m and candidate at 20 m, the difference of 100 favours the candidate if
                    // it is also not older.
                    if (Math.abs(accuracyDiff) < DESIRED_ACCURACY) {
                        accuracyDiff = 0;
                    }
                }
                // The candidate must be at least as new and not meaningfully less accurate. A fix
                // with no accuracy is judged on time alone.
                if (((candidate.getTime() - bestLocation.getTime()) >= 0) && (accuracyDiff >= 0)) {
                    bestLocation = candidate;
                }
            }
        }
        return bestLocation;
    }

    public boolean isLocationPermissionGranted(Context context) {
        PackageManager pm = context.getPackageManager();
        int hasPermCoarse = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                context.getPackageName());
        int hasPermFine = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName());

        // Either permission is enough, because coarse access still yields a location.
        return (hasPermCoarse == PackageManager.PERMISSION_GRANTED)
                || (hasPermFine == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * This is constantly called by the location manager as long as there are location updates
     */
    public void onLocationChanged(Location location) {
        long now = System.currentTimeMillis();

        // Updates that arrive after tracking was switched off are not stored or broadcast. They
        // still reach the timeout check below.
        if (mIsActive || mIsActiveForMap) {
            // keep tracking location updates
            mLocation = location;
            notifyListeners();
        }

        // stop collecting location informations when the wanted accuracy has
        // been reached or when 30 seconds have passed
        if ((location.hasAccuracy() && (location.getAccuracy() < DESIRED_ACCURACY))
                || (now - mUpdateStart > 30000)) {
            mLastUpdate = now;
            mUpdateStart = 0;
            // Passing false keeps the last location. mLastUpdate then blocks a new start() for 5
            // minutes.
            stop(false);
        }
    }

    private void notifyListeners() {
        for (LocationHubListener aListener : mListeners) {
            aListener.onLocationUpdate(mLocation);
        }
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
