// Stand-in for the 3D map SDK's marker (com.amap.api.maps.model.Marker): its place, title and snippet from its options; showInfoWindow asks the map that made it to show its window.
package com.amap.api.maps.model;

public class Marker {
    /** Shows and hides a marker's info window; the map that made the marker. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }
}
