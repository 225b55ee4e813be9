// Stand-in for Google Maps' BitmapDescriptor: a marker image; nothing is drawn, so it holds nothing.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
