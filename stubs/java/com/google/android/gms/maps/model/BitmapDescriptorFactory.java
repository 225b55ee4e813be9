// Stand-in for Google Maps' BitmapDescriptorFactory: the default marker image, by hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static final float HUE_GREEN = 120.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        // Hue ignored here; the real marker is tinted by it.
        return new BitmapDescriptor();
    }
}
