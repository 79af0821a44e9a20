/*
 * Map overlay backed by a list of items, drawn by default with the marker passed to the
 * constructor. addOverlay appends and then calls populate, which reads size and createItem again
 * so the new item appears.
 */
package com.ralrirel;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Warstwa mapy ze znacznikami pozycji, rysowanymi jednym obrazkiem.
 */
public class MultiKamisGoogleMarker extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	public MultiKamisGoogleMarker(Drawable defaultMarker) {
		super(defaultMarker);
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}
}
