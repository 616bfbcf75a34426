/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves. There is
 * no rendering: the map keeps the markers and the camera position that the app sets.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** The image of a marker. */
public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
