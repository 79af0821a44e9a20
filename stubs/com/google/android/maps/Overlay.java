// Stand-in for the Google Maps v1 add-on's Overlay (not served by a registry): something a MapView
// holds over the map.
package com.google.android.maps;

/**
 * Unlike the add-on's Overlay, this has no draw or tap methods.
 */
public abstract class Overlay {
}
