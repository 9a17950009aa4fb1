// Stand-in for Google's camera position (see com.google.android.gms.maps.MapView): the stand-in
// map has no camera, so the position is not kept.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public static final class Builder {

        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
