/*
 * Reduces a bitmap's colours to a small palette with an octree. quantize inserts each pixel's RGB,
 * going down one level per bit from the most significant, until it reaches a leaf at depth 7.
 * Whenever the leaves exceed maxIndex, it merges the children of the deepest pending inner node
 * into that node. Inner nodes are kept in per-level linked lists through levelHeads and next, and
 * leafCount is kept in step by createNode and reduce. Finally collectColors walks the tree and
 * appends each leaf's average colour to palette.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class OctreeQuantizer {
    /**
     * Heads of the per-level lists of inner nodes that reduce can merge. Only levels 0 to 6 are
     * ever written, because nodes at level 7 are created as leaves.
     */
    private OctreeNode[] levelHeads = new OctreeNode[9];
    private int leafCount;
    private List<Integer> palette = new ArrayList<Integer>();

    private static char masks[] = new char[]{128, 64, 32, 16, 8, 4, 2, 1};

    public OctreeQuantizer() {
        reset();
    }

    private void reset() {
        for (int i = 0; i < levelHeads.length; i++) {
            levelHeads[i] = null;
        }
        palette.clear();
        leafCount = 0;
    }

    public List<Integer> quantize(Bitmap bitmap, int maxIndex) {
        int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        OctreeNode root = createNode(0);
        for (int i = 0; i < pixels.length; i++) {
            insertColor(root, Color.red(pixels[i]), Color.green(pixels[i]), Color.blue(pixels[i]), 0);
            // Merging runs after every insertion, so leafCount is back at or below maxIndex before
            // the next pixel is read.
            while (leafCount > maxIndex) {
                reduce();
            }
        }
        collectColors(root);
        return palette;
    }

    public int dominantColor(Bitmap bitmap) {
        List<Integer> colors = quantize(bitmap, 1);
        // Returns the first collected colour, or 0 when nothing was collected.
        if (colors != null && colors.size() > 0) {
            return colors.get(0);
        }
        return 0;
    }

    private OctreeNode createNode(int level) {
        OctreeNode node = new OctreeNode();
        if (level == 7) {
            node.isLeaf = true;
            leafCount++;
        }
        else {
            node.next = levelHeads[level];
            levelHeads[level] = node;
        }
        return node;
    }

    private void insertColor(OctreeNode node, int r, int g, int b, int level) {
        if (node.isLeaf) {
            node.pixelCount++;
            node.redSum += r;
            node.greenSum += g;
            node.blueSum += b;
        }
        else {
            // child index is built from one bit of each channel at this level
            int shift = 7 - level;
            // At level 0 (mask 128, shift 7), r=200, g=100 and b=130 give the bits 1, 0 and 1, so
            // the index is (1<<2)|(0<<1)|1 = 5.
            int idx = ((masks[level] & r) >> shift << 2) | ((masks[level] & g) >> shift << 1) | ((masks[level] & b) >> shift);
            if (node.children[idx] == null) node.children[idx] = createNode(level + 1);
            insertColor(node.children[idx], r, g, b, level + 1);
        }
    }

    // merges the children of the deepest reducible node into that node
    private void reduce() {
        OctreeNode node = null;
        int level = 6;
        // Scanning from level 6 upward picks the deepest non-empty list, so every child of the
        // chosen node is already a leaf and its sums are final.
        for (int i = 6; i >= 0; --i) {
            if (levelHeads[i] != null) {
                node = levelHeads[i];
                level = i;
                break;
            }
        }
        if (node != null) {
            // Pops the node off its level list; a merged node becomes a leaf and is never
            // re-listed.
            levelHeads[level] = node.next != null ? node.next : null;
            int r = 0, g = 0, b = 0, pixelCount = 0;
            for (OctreeNode child: node.children) {
                if (child != null) {
                    r += child.redSum;
                    g += child.greenSum;
                    b += child.blueSum;
                    pixelCount += child.pixelCount;
                    // Each merged child removes one leaf, and the parent adds one back below;
                    // eight children lower the count by seven.
                    leafCount--;
                }
            }
            node.clearChildren();
            node.isLeaf = true;
            node.redSum = r;
            node.greenSum = g;
            node.blueSum = b;
            node.pixelCount = pixelCount;
            leafCount++;
        }
    }

    private void collectColors(OctreeNode node) {
        if (node.isLeaf) {
            // A leaf's colour is the truncated mean of its channel sums with alpha 255; for
            // example, sums of 300, 150 and 90 over 2 pixels give (150, 75, 45).
            int argb = Color.argb(255,
                    (int) ((float) node.redSum / node.pixelCount),
                    (int) ((float) node.greenSum / node.pixelCount),
                    (int) ((float) node.blueSum / node.pixelCount));
            palette.add(argb);
        }
        else {
            OctreeNode[] children = node.children;
            for (OctreeNode child: children) {
                if (child != null)
                    collectColors(child);
            }
        }
    }

    /**
     * A tree node: an inner node has up to eight children, and a leaf holds a pixel count and
     * per-channel sums. next links the inner nodes of one level.
     */
    public static class OctreeNode {
        public boolean isLeaf = false;
        public int redSum = 0;
        public int greenSum = 0;
        public int blueSum = 0;
        public OctreeNode[] children = new OctreeNode[8];
        public int pixelCount;
        public OctreeNode next;
        public OctreeNode() {
            for (int i = 0; i < children.length; i++) {
                children[i] = null;
            }
            pixelCount = 0;
            next = null;
        }

        public void clearChildren() {
            for (int i = 0; i < 8; i++) {
                children[i] = null;
            }
        }
    }
}
