// Stand-in for the 2D map SDK's marker (com.amap.api.maps2d.model.Marker): its title, snippet, place (a point, or screen pixels) and whether it drags; showInfoWindow asks the map to show its window, remove takes it off the map.
package com.amap.api.maps2d.model;

public class Marker {
    /** Shows and hides a marker's info window; the map that made the marker. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private String title;
    private String snippet;
    private LatLng position;
    private int pixelX = -1;
    private int pixelY = -1;
    private boolean draggable;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    /** Takes the marker off the map, with its info window (the stand-in draws no markers). */
    public void remove() {
        host.hideInfoWindow(this);
    }
}
