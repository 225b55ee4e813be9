// Stand-in for Google Maps' CameraPosition: where the camera looks (target) and its zoom.
package com.google.android.gms.maps.model;

public class CameraPosition {

    public LatLng target;
    public float zoom;

    public static class Builder {

        private final CameraPosition position = new CameraPosition();

        public Builder target(LatLng target) {
            position.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            position.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            // The same object on every call, unlike the real Builder, which makes a new one.
            return position;
        }
    }
}
