/*
 * Holds one bubble's rectangle (posX, posY, width, height), its grid cell (gridX, gridY) and links
 * to up to four neighbouring bubbles. Callers fill in grid cells and neighbour links through the
 * public fields and setters. compareTo orders rectangles row by row for sorting, and toString
 * prints the cell, the geometry and which neighbours are set. When the static $ipChange hook is
 * set, most methods pass their arguments to it and return its result instead of running their own
 * body.
 */
package com.alibaba.aliweex.bubble;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class BubbleRect implements Comparable {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = BubbleRect.class.getSimpleName();
    /**
     * Static, so one offset pair is shared by every BubbleRect.
     */
    public static float offsetX;
    public static float offsetY;
    public int gridX;
    public int gridY;
    public boolean flipped;
    public float height;
    public BubbleRect leftNeighbor;
    public BubbleRect rightNeighbor;
    public BubbleRect topNeighbor;
    public BubbleRect bottomNeighbor;
    public float posX;
    public float posY;
    public float width;

    /**
     * Casts the argument to BubbleRect, so comparing against any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object obj) {
        return compareWith((BubbleRect) obj);
    }

    /**
     * Reads x, y, width and height in that order; a null array, or one whose length is not exactly
     * 4, leaves all four at 0.
     */
    public BubbleRect(float[] values) {
        if (values != null && values.length == 4) {
            this.posX = values[0];
            this.posY = values[1];
            this.width = values[2];
            this.height = values[3];
        }
    }

    /**
     * Sets only this side; the neighbour's opposite link is not set here, and the same holds for
     * the other three setters.
     */
    public void setRightNeighbor(BubbleRect bubbleRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/b;)V", new Object[]{this, bubbleRect});
        } else {
            this.rightNeighbor = bubbleRect;
        }
    }

    public void setLeftNeighbor(BubbleRect bubbleRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/b;)V", new Object[]{this, bubbleRect});
        } else {
            this.leftNeighbor = bubbleRect;
        }
    }

    public void setTopNeighbor(BubbleRect bubbleRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/aliweex/bubble/b;)V", new Object[]{this, bubbleRect});
        } else {
            this.topNeighbor = bubbleRect;
        }
    }

    public void setBottomNeighbor(BubbleRect bubbleRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/alibaba/aliweex/bubble/b;)V", new Object[]{this, bubbleRect});
        } else {
            this.bottomNeighbor = bubbleRect;
        }
    }

    /**
     * Prints each neighbour only as present or absent, so the output never follows a neighbour
     * link.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{[");
        sb.append(this.gridX);
        sb.append(",");
        sb.append(this.gridY);
        sb.append("]");
        sb.append("x=");
        sb.append(this.posX);
        sb.append(", y=");
        sb.append(this.posY);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", mLeft=");
        sb.append(this.leftNeighbor != null);
        sb.append(", mRight=");
        sb.append(this.rightNeighbor != null);
        sb.append(", mTop=");
        sb.append(this.topNeighbor != null);
        sb.append(", mBottom=");
        sb.append(this.bottomNeighbor != null);
        sb.append('}');
        return sb.toString();
    }

    // Orders by row (gridY) first, then by column (gridX).
    public int compareWith(@NonNull BubbleRect bubbleRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.(Lcom/alibaba/aliweex/bubble/b;)I", new Object[]{this, bubbleRect})).intValue();
        }
        // Only the signs of these grid differences are used.
        int i = this.gridX - bubbleRect.gridX;
        int i2 = this.gridY - bubbleRect.gridY;
        if (i2 > 0) {
            return 1;
        }
        // Example: a at gridX 3, gridY 1 against b at gridX 0, gridY 2 gives i2 = -1, so a sorts
        // first despite its larger gridX; equal cells return 0.
        return i2 < 0 ? -1 : i > 0 ? 1 : i < 0 ? -1 : 0;
    }
}
