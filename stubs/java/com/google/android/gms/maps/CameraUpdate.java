// Stand-in for Google's camera move (see MapView).
package com.google.android.gms.maps;

public final class CameraUpdate {
}
