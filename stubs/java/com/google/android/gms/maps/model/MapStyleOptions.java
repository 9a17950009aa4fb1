// Stand-in for Google's map style (see com.google.android.gms.maps.MapView): any style darkens
// the stand-in map.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {

    public MapStyleOptions(String json) {
    }
}
