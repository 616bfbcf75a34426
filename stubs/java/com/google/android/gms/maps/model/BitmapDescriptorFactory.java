/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves. There is
 * no rendering: the map keeps the markers and the camera position that the app sets.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
