// Stand-in for Google's marker description (see com.google.android.gms.maps.MapView).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private String title;
    private String snippet;

    /** The stand-in map lists markers rather than placing them, so the position is not kept. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
