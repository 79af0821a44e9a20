// Stand-in for the Google Maps v1 add-on's MapController (not served by a registry): keeps the
// centre and zoom of its MapView.
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	GeoPoint centrum = new GeoPoint(0, 0);

	int zoom = 1;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		centrum = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		zoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.invalidate();
		return zoom;
	}
}
