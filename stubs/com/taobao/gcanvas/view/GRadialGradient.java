// Stand-in for com.taobao.gcanvas.view.GRadialGradient, a class that the first commit uses and holds in no file of its package, written from its callers: a radial gradient between two circles with its colour stops.
package com.taobao.gcanvas.view;

import java.util.ArrayList;
import java.util.List;

public class GRadialGradient {
    public final float x0, y0, r0, x1, y1, r1;
    public final List<Float> offsets = new ArrayList<>();
    public final List<String> colors = new ArrayList<>();

    public GRadialGradient(float x0, float y0, float r0, float x1, float y1, float r1) {
        this.x0 = x0;
        this.y0 = y0;
        this.r0 = r0;
        this.x1 = x1;
        this.y1 = y1;
        this.r1 = r1;
    }

    public void addColorStop(float offset, String color) {
        offsets.add(offset);
        colors.add(color);
    }
}
