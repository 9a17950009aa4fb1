// Stand-in for Google's map (see MapView): markers become text lines on the MapView and a style
// makes it dark; there is no camera or location dot to show.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap(MapView view) {
        this.view = view;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        view.setBackgroundColor(style == null ? Color.TRANSPARENT : Color.DKGRAY);
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void addMarker(MarkerOptions options) {
        TextView marker = new TextView(view.getContext());
        marker.setText(options.getTitle() + "\n" + options.getSnippet());
        view.addView(marker);
    }

    public void animateCamera(CameraUpdate update) {
    }
}
