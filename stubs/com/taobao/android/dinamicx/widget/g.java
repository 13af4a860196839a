// Stand-in for the DinamicX engine's image widget (com.taobao.android.dinamicx.widget.g): a node with the image's ratio; c holds the options an image is loaded with (corner radii a, border colour b and width c, the load listener h, and which of them the template set); d is a loaded image, e is told of it.
package com.taobao.android.dinamicx.widget;

import android.graphics.drawable.Drawable;

public class g extends DXWidgetNode {
    private double ratio;

    /** The image's width to height, as its template gives it (0 when none is given). */
    public double getRatio() {
        return ratio;
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        super.onClone(oldNode, isClone);
        if (oldNode instanceof g) {
            ratio = ((g) oldNode).ratio;
        }
    }
    public static class c {
        public static final int SET_URL = 1;
        public static final int CORNER_RADII = 2;
        public static final int BORDER_COLOR = 4;
        public static final int BORDER_WIDTH = 8;

        public int[] a;
        public int b;
        public int c;
        public e h;
        public int flags = SET_URL;

        /** Whether the image's url is to be set on the view. */
        public boolean a() {
            return (flags & SET_URL) != 0;
        }

        public boolean b() {
            return (flags & CORNER_RADII) != 0;
        }

        public boolean c() {
            return (flags & BORDER_COLOR) != 0;
        }

        public boolean d() {
            return (flags & BORDER_WIDTH) != 0;
        }
    }

    public static class d {
        public Drawable a;
    }

    public interface e {
        void a(d result);
    }
}
