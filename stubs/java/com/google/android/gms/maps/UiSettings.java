// Stand-in for Google Maps' UiSettings: the stand-in map has no controls or gestures to switch.
package com.google.android.gms.maps;

public class UiSettings {

    /**
     * Empty here; the real setters switch map controls and gestures.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
