/*
 * Shows a map with the user's saved position and markers for a list of shops passed in the intent,
 * centred on the nearest shop. onCreate reads the shop list and the saved coordinates from
 * ActivityUstawienia and adds one overlay per point. When a position is known, it uses distance to
 * pick the nearest shop. Coordinates are kept as degrees multiplied by 1e6, the integer
 * microdegree form that GeoPoint takes. The key handlers close the screen on a completed back
 * press, and locationListener can redraw the user and shop markers around a new fix.
 */
package com.ralrirel;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

import pl.beltavo.dane.usluga.Sklep;
import pl.beltavo.typy.BundleKluczTyp;

public class MultiKamisLokalizacja extends MapActivity {

	GeoPoint point = null;
	LocationManager lm = null;
	MapView mapView = null;
	List<Sklep> sklepy = null;
	/**
	 * Kilometres to the nearest shop found so far; the value only means something once
	 * najblizszySklep is set.
	 */
	float najbizszaOdleglosc = 0;
	Sklep najblizszySklep;
	List<Overlay> mapOverlays;
	Drawable draw_sklep;
	Drawable draw_ja;
	Double lat;
	Double lng;
	MultiKamisGoogleMarker gmarker;
	SimpleItemizedOverlay gmarkerSklep;

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Example: a latitude of 52.2297 becomes 52229700.0, and intValue truncates any
			// remaining fraction.
			lng = location.getLongitude() * 1e6;
			lat = location.getLatitude() * 1e6;
			MapController mp = mapView.getController();
			mp.setCenter(point = new GeoPoint(lat.intValue(), lng.intValue()));
			mp.setZoom(17);

			gmarker = new MultiKamisGoogleMarker(draw_ja);
			GeoPoint point_ja = new GeoPoint(lat.intValue(), lng.intValue());
			OverlayItem overlayitem_ja = new OverlayItem(point_ja, "", "");
			gmarker.addOverlay(overlayitem_ja);
			// Clearing first drops every earlier overlay, including all shop markers added in
			// onCreate, so only the two markers built here stay on the map.
			mapOverlays.clear();
			mapOverlays.add(gmarker);

			gmarker = new MultiKamisGoogleMarker(draw_sklep);
			GeoPoint point_sklep = new GeoPoint(lat.intValue(), lng.intValue());
			OverlayItem overlayitem_sklep = new OverlayItem(point_sklep, "", "");
			gmarker.addOverlay(overlayitem_sklep);
			mapOverlays.add(gmarker);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_kamis_lokalizacja);

		mapView = (MapView) findViewById(R.id.mapview1);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			sklepy = (List<Sklep>) bundle.getSerializable(BundleKluczTyp.SKLEPY_DO_MAPY.toString());
		}
		 
		MapController mp = mapView.getController();
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();
		draw_sklep = getResources().getDrawable(R.drawable.cart_icon64);
		draw_ja = getResources().getDrawable(R.drawable.multi_kamis_moja_pozycja_mapka);
		
		double lng_m = Double.parseDouble(ActivityUstawienia.LONGITUDE);
		double lat_m = Double.parseDouble(ActivityUstawienia.LATITUDE);
		
		// A zero longitude or latitude is taken to mean no saved position, so the own-position
		// marker and the distance search are skipped.
		if(lng_m != 0 && lat_m != 0)
		{
			lng = lng_m * 1e6;
			lat = lat_m * 1e6;
			gmarker = new MultiKamisGoogleMarker(draw_ja);
			GeoPoint point_ja = new GeoPoint(lat.intValue(), lng.intValue());
			OverlayItem overlayitem_ja = new OverlayItem(point_ja, "", "");
			gmarker.addOverlay(overlayitem_ja);
			mapOverlays.add(gmarker); 
		}
		
		Double lat_s; 
		Double lng_s; 
		
		if (sklepy != null && sklepy.size() > 0) {
			for(int i=0; i< sklepy.size(); i++){
				// Each shop's coordinates are strings parsed here; a malformed value throws
				// NumberFormatException out of onCreate.
				lat_s = Double.parseDouble(sklepy.get(i).SzerokoscGeo);
				lng_s = Double.parseDouble(sklepy.get(i).DlugoscGeo);

				lng = lng_s * 1e6;
				lat = lat_s * 1e6;
				// Each shop gets its own overlay, with the town and the street as the item's title
				// and snippet.
				gmarkerSklep = new SimpleItemizedOverlay(draw_sklep, mapView);
				
				GeoPoint point_sklep = new GeoPoint(lat.intValue(), lng.intValue());
				OverlayItem overlayitem_sklep = new OverlayItem(point_sklep, sklepy.get(i).Miejscowosc, sklepy.get(i).Ulica);
							
				gmarkerSklep.addOverlay(overlayitem_sklep);
				mapOverlays.add(gmarkerSklep);  
				
				if(lng_m != 0 && lat_m != 0){
					float odleglosc = distance(lat_m,lng_m,lat_s,lng_s, 'K'); 
					
					// The first shop seeds the minimum, and later shops replace it only when
					// strictly closer, so a tie keeps the earlier shop.
					if(i == 0){
						najbizszaOdleglosc = odleglosc;
						najblizszySklep = sklepy.get(i);
					}
					else if(najbizszaOdleglosc>odleglosc){
						najbizszaOdleglosc = odleglosc;
						najblizszySklep = sklepy.get(i);
					}
				}
				else{
					// Without a known position, the first shop is used as the centre.
					najblizszySklep = sklepy.get(0);
				}			
			}
		}
		
		if (najblizszySklep != null) {
			lat_s = Double.parseDouble(najblizszySklep.SzerokoscGeo);
			lng_s = Double.parseDouble(najblizszySklep.DlugoscGeo);
			
			lng = lng_s * 1e6;
			lat = lat_s * 1e6;
			mp.setCenter(point = new GeoPoint(lat.intValue(), lng.intValue()));
		}

		mp.setZoom(17);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Tracking the back press lets onKeyUp tell a full press from one that started
				// elsewhere or was cancelled.
				event.startTracking();
				break;
	
			default:
				retval = super.onKeyDown(keyCode, event);
				break;
			}
		return retval;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retval = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.isTracking() && !event.isCanceled()) {
					finish();
				} else {
					retval = super.onKeyUp(keyCode, event);
				}
				break;
	
			default:
				retval = super.onKeyUp(keyCode, event);
				break;
			}
		return retval;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Uses the spherical law of cosines: the central angle in degrees times 60 nautical miles
	 * times 1.1515 gives statute miles, then 'K' converts to kilometres and 'N' to nautical miles,
	 * while any other unit leaves miles. Example: two points on the equator one degree of
	 * longitude apart give 1 degree, 69.09 miles, about 111.19 km.
	 */
	private float distance(double lat1, double lon1, double lat2, double lon2, char unit) {
		  double theta = lon1 - lon2;
		  double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		  // For identical points, rounding can push the cosine slightly above 1, where acos would
		  // return NaN, so it is capped at 1.
		  dist = Math.acos(Math.min(dist, 1));
		  dist = rad2deg(dist);
		  dist = dist * 60 * 1.1515;
		  if (unit == 'K') {
		    dist = dist * 1.609344;
		  } else if (unit == 'N') {
			  dist = dist * 0.8684;
		    }
		  
		  return (float) dist;
	}
	
	private double deg2rad(double deg) {
		  return (deg * Math.PI / 180.0);
	}
	
	private double rad2deg(double rad) {
		  return (rad / Math.PI * 180.0);
	}
}
