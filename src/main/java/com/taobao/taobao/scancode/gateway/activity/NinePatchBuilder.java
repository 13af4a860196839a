/*
 * Builds a stretchable NinePatchDrawable from a plain bitmap at runtime, with stretch spans given
 * as fractions of the bitmap's width and height. addXMarker and addYMarker append start/end pairs
 * to two lists. toDrawable then calls serializeChunk, which scales those pairs to pixel regions
 * with scaleMarkers and sizes the colour table with countColors and countSegments. It writes
 * everything into a native-order byte chunk. Every non-constructor method first checks $ipChange
 * and, when it is set, forwards the call with a signature string and returns that result instead
 * of running its own body.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

public class NinePatchBuilder {
    public static transient volatile IpChange $ipChange;
    /**
     * Horizontal span fractions in call order; serializeChunk scales them by bitmap width and
     * writes them in this same order, with no sorting.
     */
    private ArrayList<Marker2> xMarkers;
    private ArrayList<Marker2> yMarkers;

    /**
     * A span in whole pixels; its 8 bytes per item match the two ints serializeChunk writes for
     * each region.
     */
    public static final class Region2 {
        public static transient volatile IpChange $ipChange;

        public static final byte BYTES_PER_ITEM = (byte) 8;
        public static final byte VALUES_COUNT = (byte) 2;
        private int end;
        private int start;

        public Region2(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return this.start;
        }

        public int getEnd() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }
            return this.end;
        }
    }

    /**
     * Despite the names, x holds the start fraction and y the end fraction of one span, not a
     * point.
     */
    public static class Marker2 {
        public static transient volatile IpChange $ipChange;

        private float x;

        private float y;

        public Marker2(float f, float f2) {
            this.x = f;
            this.y = f2;
        }

        public float getX() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("a.()F", new Object[]{this})).floatValue();
            }
            return this.x;
        }

        public float getY() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
            }
            return this.y;
        }
    }

    public NinePatchBuilder() {
        this.xMarkers = new ArrayList();
        this.yMarkers = new ArrayList();
    }

    /**
     * Nothing is checked or sorted here, and countSegments treats the first and last entries as
     * the outermost spans, so spans should be added left to right; returns this for chaining.
     */
    public NinePatchBuilder addXMarker(float startX, float endX) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            addMarker(this.xMarkers, new Marker2(startX, endX));
            return this;
        }
        return (NinePatchBuilder) ipChange.ipc$dispatch("a.(FF)Lcom/taobao/taobao/scancode/gateway/activity/a;", new Object[]{this, new Float(startX), new Float(endX)});
    }

    public NinePatchBuilder addYMarker(float startY, float endY) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            addMarker(this.yMarkers, new Marker2(startY, endY));
            return this;
        }
        return (NinePatchBuilder) ipChange.ipc$dispatch("b.(FF)Lcom/taobao/taobao/scancode/gateway/activity/a;", new Object[]{this, new Float(startY), new Float(endY)});
    }

    /**
     * A null or recycled bitmap yields null; otherwise the chunk is rebuilt from the current
     * markers on each call, and an empty Rect is passed as the padding.
     */
    public Drawable toDrawable(Resources resources, Bitmap bitmap) throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Drawable) ipChange.ipc$dispatch("a.(Landroid/content/res/Resources;Landroid/graphics/Bitmap;)Landroid/graphics/drawable/Drawable;", new Object[]{this, resources, bitmap});
        } else if (bitmap == null || bitmap.isRecycled()) {
            return null;
        } else {
            byte[] chunk = serializeChunk(bitmap);
            return new NinePatchDrawable(resources, bitmap, chunk, new Rect(), null);
        }
    }

    private void addMarker(ArrayList<Marker2> markers, Marker2 marker) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            markers.add(marker);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Lcom/taobao/taobao/scancode/gateway/activity/a$a;)V", new Object[]{this, markers, marker});
        }
    }

    private byte[] serializeChunk(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)[B", new Object[]{this, bitmap});
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 100x50 bitmap with one x span (0.25, 0.75) and one y span (0.2, 0.8) gives x
        // region 25..75 and y region 10..40.
        ArrayList scaleMarkers = scaleMarkers(this.xMarkers, width);
        ArrayList scaleMarkers2 = scaleMarkers(this.yMarkers, height);
        byte countColors = countColors(scaleMarkers, scaleMarkers2, width, height);
        // Size is a 32-byte header (4 bytes plus seven ints), 8 bytes per region and 4 per colour;
        // for the example above, 32 + 8 + 8 + 9*4 = 84 bytes.
        ByteBuffer order = ByteBuffer.allocate((((scaleMarkers.size() << 3) + 32) + (scaleMarkers2.size() << 3)) + (countColors << 2)).order(ByteOrder.nativeOrder());
        // The header holds a leading 1, then the x and y div counts (two boundaries per region),
        // then the colour count.
        order.put((byte) 1);
        order.put((byte) (scaleMarkers.size() << 1));
        order.put((byte) (scaleMarkers2.size() << 1));
        order.put(countColors);
        // Seven ints follow; all are zero except the fourth and sixth, which carry the width and
        // height.
        order.putInt(0);
        order.putInt(0);
        order.putInt(0);
        order.putInt(width);
        order.putInt(0);
        order.putInt(height);
        order.putInt(0);
        // The x regions must be written before the y regions, as start/end int pairs, to match the
        // div counts in the header.
        Iterator it = scaleMarkers.iterator();
        while (it.hasNext()) {
            Region2 region2 = (Region2) it.next();
            order.putInt(region2.getStart());
            order.putInt(region2.getEnd());
        }
        it = scaleMarkers2.iterator();
        while (it.hasNext()) {
            Region2 region22 = (Region2) it.next();
            order.putInt(region22.getStart());
            order.putInt(region22.getEnd());
        }
        // Every colour slot gets the value 1; the slot count must equal the header's colour byte
        // or the buffer size would not match.
        for (int i = 0; i < countColors; i++) {
            order.putInt(1);
        }
        return order.array();
    }

    /**
     * Each fraction is multiplied by the length and truncated by the int cast, e.g. 0.333 * 100 =
     * 33.3 becomes 33.
     */
    private static ArrayList<Region2> scaleMarkers(ArrayList<Marker2> markers, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;I)Ljava/util/ArrayList;", new Object[]{markers, new Integer(size)});
        }
        ArrayList<Region2> regions = new ArrayList(markers.size());
        for (Marker2 marker2 : markers) {
            regions.add(new Region2((int) (((float) size) * marker2.getX()), (int) (((float) size) * marker2.getY())));
        }
        return regions;
    }

    private byte countColors(ArrayList<Region2> xRegions, ArrayList<Region2> yRegions, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Ljava/util/ArrayList;II)B", new Object[]{this, xRegions, yRegions, new Integer(width), new Integer(height)})).byteValue();
        }
        // The colour count is the product of the per-axis segment counts, e.g. 3 * 3 = 9, narrowed
        // to a byte.
        return (byte) (countSegments(xRegions, width) * countSegments(yRegions, height));
    }

    private static byte countSegments(ArrayList<Region2> regions, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/util/ArrayList;I)B", new Object[]{regions, new Integer(length)})).byteValue();
        }
        // No spans on an axis means the whole length is one segment.
        if (regions.size() == 0) {
            return (byte) 1;
        }
        // Each span adds two boundaries; one more segment is added if the first span starts after
        // 0, and one fewer if the last span ends exactly at the length. For example, 25..75 on a
        // length of 100 gives 2 + 1 = 3.
        byte size = (byte) (regions.size() << 1);
        byte b = size;
        if (regions.get(0).getStart() > 0) {
            b = (byte) (size + 1);
        }
        byte b2 = b;
        if (regions.get(regions.size() - 1).getEnd() == length) {
            b2 = (byte) (b - 1);
        }
        return b2;
    }
}
