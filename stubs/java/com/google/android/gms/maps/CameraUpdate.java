/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves. There is
 * no rendering: the map keeps the markers and the camera position that the app sets.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A move of the camera to a position. */
public class CameraUpdate {
    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
