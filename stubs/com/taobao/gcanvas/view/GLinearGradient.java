// Stand-in for com.taobao.gcanvas.view.GLinearGradient, a class that the first commit uses and holds in no file of its package, written from its callers: a linear gradient between two points with its colour stops.
package com.taobao.gcanvas.view;

import java.util.ArrayList;
import java.util.List;

public class GLinearGradient {
    public final float x0, y0, x1, y1;
    public final List<Float> offsets = new ArrayList<>();
    public final List<String> colors = new ArrayList<>();

    public GLinearGradient(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    public void addColorStop(float offset, String color) {
        offsets.add(offset);
        colors.add(color);
    }
}
