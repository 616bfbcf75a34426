/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves. There is
 * no rendering: the map keeps the markers and the camera position that the app sets.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment that shows a plain view in place of the map. */
public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 218, 255));
        return view;
    }

    /**
     * Never null here; the real getMap can return null.
     */
    public GoogleMap getMap() {
        return map;
    }
}
