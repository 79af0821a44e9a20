package com.ralrirel;

import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;

/**
 * Warstwa mapy ze znacznikami sklepów (miejscowość i ulica jako opis znacznika) na podanej mapie.
 */
public class SimpleItemizedOverlay extends MultiKamisGoogleMarker {

	MapView mapView;

	/**
	 * The markers come from the parent's list; the map is only kept in mapView.
	 */
	public SimpleItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}
}
