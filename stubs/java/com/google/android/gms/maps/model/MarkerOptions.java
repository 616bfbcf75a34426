/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves. There is
 * no rendering: the map keeps the markers and the camera position that the app sets.
 */
package com.google.android.gms.maps.model;

/** A pin on the map. */
public class MarkerOptions {
    private String title;
    private LatLng position;
    private String snippet;
    private BitmapDescriptor icon;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
