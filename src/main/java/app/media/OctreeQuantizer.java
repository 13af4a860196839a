/*
 * Reduces a bitmap's colours to a small palette with an octree. quantize inserts each pixel's RGB
 * into the tree one bit per level, most significant first, and every level-7 node is a leaf that
 * sums channels and counts pixels. Whenever mLeafCount exceeds maxColors, reduceTree folds the
 * children of the deepest inner node into it. collectColors then walks the tree and adds each
 * leaf's average colour to mPalette. reset runs only from the constructor.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class OctreeQuantizer {
    /**
     * Masks for bit 7 down to bit 0; BIT_MASKS[level] picks the channel bit examined at that tree
     * level.
     */
    private static char[] BIT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public static transient volatile IpChange $ipChange;
    /**
     * Number of leaves; quantize brings it back to maxColors or fewer after each pixel.
     */
    private int mLeafCount;
    /**
     * Indexed by tree level; each entry heads a newest-first list, linked by nextReducible, of
     * inner nodes made at that level. Only levels 0 to 6 are filled, since level 7 nodes are born
     * as leaves.
     */
    private OctreeNode[] mReducibleNodes = new OctreeNode[9];
    /**
     * Output list, filled by collectColors and returned itself by quantize.
     */
    private List<Integer> mPalette = new ArrayList();

    public OctreeQuantizer() {
        reset();
    }

    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mLeafCount = 0;
            for (int i = 0; i < this.mReducibleNodes.length; i++) {
                this.mReducibleNodes[i] = null;
            }
            this.mPalette.clear();
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    public List<Integer> quantize(Bitmap bitmap, int maxColors) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            // Read with a stride equal to the width, so the array holds the whole bitmap row by
            // row.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The root is made at level 0, so it also goes onto mReducibleNodes[0] and can itself
            // be merged into a leaf.
            OctreeNode root = createNode(0);
            for (int i = 0; i < pixels.length; i++) {
                addColor(root, Color.red(pixels[i]), Color.green(pixels[i]), Color.blue(pixels[i]), 0);
                // Merge nodes until the palette fits the requested size
                while (this.mLeafCount > maxColors) {
                    // Reducing after every pixel keeps the tree small; with maxColors 1, each
                    // second leaf triggers merges up the tree until a single leaf is left.
                    reduceTree();
                }
            }
            collectColors(root);
            return this.mPalette;
        }
        return (List) ipChange.ipc$dispatch("", new Object[]{this, bitmap, new Integer(maxColors)});
    }

    public int getDominantColor(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // One colour folds every pixel into a single leaf whose sums cover all of them, so the
            // result is the mean colour; a bitmap with no pixels gives an empty palette and 0.
            List<Integer> colors = quantize(bitmap, 1);
            if (colors == null || colors.size() <= 0) {
                return 0;
            }
            return colors.get(0).intValue();
        }
        return ((Number) ipChange.ipc$dispatch("", new Object[]{this, bitmap})).intValue();
    }

    private OctreeNode createNode(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OctreeNode octreeNode = new OctreeNode();
            // Level 7 is the last bit, so nodes there become leaves at once and are counted;
            // shallower nodes are pushed onto the front of their level's reducible list.
            if (level == 7) {
                octreeNode.isLeaf = true;
                this.mLeafCount++;
            } else {
                octreeNode.nextReducible = this.mReducibleNodes[level];
                this.mReducibleNodes[level] = octreeNode;
            }
            return octreeNode;
        }
        return (OctreeNode) ipChange.ipc$dispatch("", new Object[]{this, new Integer(level)});
    }

    private void addColor(OctreeNode octreeNode, int red, int green, int blue, int level) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Leaves only accumulate, so a pixel that reaches a merged node adds to its running
            // sums and goes no deeper.
            if (octreeNode.isLeaf) {
                octreeNode.pixelCount++;
                octreeNode.sumRed += red;
                octreeNode.sumGreen += green;
                octreeNode.sumBlue += blue;
                return;
            }
            int shift = 7 - level;
            char[] masks = BIT_MASKS;
            // Child index built from one bit of each channel at this level
            int index = (((red & masks[level]) >> shift) << 2) | (((green & masks[level]) >> shift) << 1) | ((blue & masks[level]) >> shift);
            if (octreeNode.children[index] == null) {
                octreeNode.children[index] = createNode(level + 1);
            }
            addColor(octreeNode.children[index], red, green, blue, level + 1);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, octreeNode, new Integer(red), new Integer(green), new Integer(blue), new Integer(level)});
    }

    private void reduceTree() {
        IpChange ipChange = $ipChange;
        // The 3 is overwritten whenever a node is found, and reduceLevel is read only in that
        // case.
        int reduceLevel = 3;
        OctreeNode octreeNode = null;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Searches from level 6 toward the root, so the deepest inner nodes, whose leaves
            // share the most leading bits, are merged first.
            int level = 6;
            while (true) {
                if (level < 0) {
                    break;
                } else if (this.mReducibleNodes[level] != null) {
                    octreeNode = this.mReducibleNodes[level];
                    reduceLevel = level;
                    break;
                } else {
                    level--;
                }
            }
            if (octreeNode != null) {
                // Unlinks the head from its level's list so the same node is not merged again.
                this.mReducibleNodes[reduceLevel] = octreeNode.nextReducible != null ? octreeNode.nextReducible : null;
                OctreeNode[] children = octreeNode.children;
                int index = 0;
                int length = children.length;
                int red = 0;
                int green = 0;
                int blue = 0;
                int pixels = 0;
                // Every non-null child is a leaf here, because any inner node one level deeper
                // would have been picked first; so one decrement per child keeps mLeafCount exact,
                // e.g. three children give a net change of -2 after the increment below.
                while (index < length) {
                    OctreeNode child = children[index];
                    if (child != null) {
                        red += child.sumRed;
                        green += child.sumGreen;
                        blue += child.sumBlue;
                        pixels += child.pixelCount;
                        this.mLeafCount--;
                    }
                    index++;
                }
                // The node becomes a leaf holding its children's combined sums, and later pixels
                // routed to it stop here.
                octreeNode.clearChildren();
                octreeNode.isLeaf = true;
                octreeNode.sumRed = red;
                octreeNode.sumGreen = green;
                octreeNode.sumBlue = blue;
                octreeNode.pixelCount = pixels;
                this.mLeafCount++;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    private void collectColors(OctreeNode octreeNode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (octreeNode.isLeaf) {
                // Integer average per channel, truncated: a red sum of 301 over 2 pixels gives
                // 150; alpha is always 255.
                this.mPalette.add(Integer.valueOf(Color.argb(255, (int) (((float) octreeNode.sumRed) / ((float) octreeNode.pixelCount)), (int) (((float) octreeNode.sumGreen) / ((float) octreeNode.pixelCount)), (int) (((float) octreeNode.sumBlue) / ((float) octreeNode.pixelCount)))));
                return;
            }
            // Children are visited in index order 0 to 7, so the palette follows the bit pattern
            // of the colours, not how often they occur.
            for (OctreeNode child : octreeNode.children) {
                if (child != null) {
                    collectColors(child);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, octreeNode});
    }

    /**
     * One octree node: eight child slots indexed by three channel bits, channel sums and a pixel
     * count used once it is a leaf, and a link to the next node in its level's reducible list.
     */
    public static class OctreeNode {
        public static transient volatile IpChange $ipChange;
        public OctreeNode[] children;
        public boolean isLeaf;
        public OctreeNode nextReducible;
        public int pixelCount;
        public int sumBlue;
        public int sumGreen;
        public int sumRed;

        public OctreeNode() {
            this.isLeaf = false;
            this.sumRed = 0;
            this.sumGreen = 0;
            this.sumBlue = 0;
            this.children = new OctreeNode[8];
            for (int i = 0; i < 8; i++) {
                this.children[i] = null;
            }
            this.pixelCount = 0;
            this.nextReducible = null;
        }

        public void clearChildren() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                for (int i = 0; i < 8; i++) {
                    this.children[i] = null;
                }
                return;
            }
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }
}
