/*
 * Reduces a bitmap to a small palette by octree color quantization. quantize feeds each pixel to
 * addPixel, which walks the red, green and blue bits down the tree and creates nodes through
 * createNode. After each pixel, reduceLeaves merges inner nodes until leafCount is no more than
 * the requested count, and collectColors averages each leaf into an opaque color in palette. The
 * levels lists, leafCount and palette are shared instance state, and reset runs only from the
 * constructor, so each image needs a new instance. When the static $ipChange hook is non-null,
 * every method except the constructors forwards its receiver and arguments to ipc$dispatch and
 * returns that result instead.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * | @Description: 用于获取一张图主色的类.
 */
public class ColorQuantizer {

    public static transient volatile IpChange $ipChange;

    /**
     * A tree node. While leaf is false it routes pixels to up to eight children. Once leaf is
     * true, its sums and pixelCount hold the total of every pixel that reached it or was merged
     * into it.
     */
    public static class OctreeNode {

        public static transient volatile IpChange $ipChange;

        public boolean leaf = false;

        /**
         * These are running channel totals rather than averages, so merging nodes is plain
         * addition and collectColors divides by pixelCount only at the end.
         */
        public int redSum = 0;

        public int greenSum = 0;

        public int blueSum = 0;

        /**
         * Indexed by the 3-bit code red<<2 | green<<1 | blue built in addPixel, so indexes 0 to 7
         * cover each combination of one bit per channel.
         */
        public OctreeNode[] children = new OctreeNode[8];
        /**
         * The number of pixels in the corresponding leaf node.
         */
        public int pixelCount;
        /**
         * The next node of the same level in the Octree.
         */
        public OctreeNode nextReducible;

        public OctreeNode() {
            for (int i = 0; i < children.length; i++) {
                children[i] = null;
            }
            this.pixelCount = 0;
            this.nextReducible = null;
        }

        /**
         * Drops the references to all eight children after reduceLeaves has folded their totals
         * into this node.
         */
        public void clearChildren() {
            IpChange $ipChange = OctreeNode.$ipChange;
            if ($ipChange == null || !($ipChange instanceof IpChange)) {
                for (int i = 0; i < children.length; i++) {
                    children[i] = null;
                }
                return;
            }
            $ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * All Octree nodes of one level in the Octree.
     */
    private OctreeNode[] levels = new OctreeNode[9];

    /**
     * Bit masks corresponding To different levels of Octree.
     */
    private static char[] bitMasks = new char[]{
            128, 64, 32, 16, 8, 4, 2, 1
    };

    /**
     * Contains the number of Octree leaf nodes.
     */
    private int leafCount;


    /**
     * Filled by collectColors and returned as is by quantize; only reset clears it.
     */
    private List<Integer> palette = new ArrayList<Integer>();

    public ColorQuantizer() {
        this.reset();
    }

    private void reset() {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            for (int i = 0; i < levels.length; i++) {
                levels[i] = null;
            }
            this.palette.clear();
            this.leafCount = 0;
            return;
        }
        $ipChange.ipc$dispatch("", new Object[]{this});
    }


    /**
     * Decodes all width*height pixels into one int array and inserts each from the root. It
     * reduces right after every insertion, so leafCount is brought back to colorCount before the
     * next pixel. Pixel alpha is never read. The returned list is the palette field itself.
     */
    public List<Integer> quantize(Bitmap bitmap, int colorCount) {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Level 0 puts the root at the head of levels[0], so reduceLeaves picks it only when
            // no deeper inner node is left.
            OctreeNode root = createNode(0);
            for (int i = 0; i < pixels.length; i++) {
                int red = Color.red(pixels[i]);
                int green = Color.green(pixels[i]);
                int blue = Color.blue(pixels[i]);
                addPixel(root, red, green, blue, 0);
                // This is a loop because one reduction can remove fewer leaves than needed:
                // merging a node that has a single leaf child leaves the count unchanged.
                while (leafCount > colorCount) {
                    reduceLeaves();
                }
            }
            collectColors(root);
            return palette;
        }
        return (List) $ipChange.ipc$dispatch("", new Object[]{this, bitmap, Integer.valueOf(colorCount)});
    }

    /**
     * Quantizes to one color and returns its packed ARGB value, or 0 when the list is null or
     * empty.
     */
    public int dominantColor(Bitmap bitmap) {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            List<Integer> colorList = quantize(bitmap, 1);
            return (colorList == null || colorList.size() <= 0) ? 0 : colorList.get(0).intValue();
        }
        return ((Number) $ipChange.ipc$dispatch("", new Object[]{this, bitmap})).intValue();
    }

    /**
     * Create an Octree node.
     */
    private OctreeNode createNode(int level) {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // Nodes at level 7 are leaves and are counted at once. Every shallower node is pushed
            // onto the front of levels[level] through nextReducible, which forms the list that
            // reduceLeaves pops from.
            OctreeNode node = new OctreeNode();
            if (level == 7) {
                node.leaf = true;
                leafCount++;
            } else {
                node.nextReducible = levels[level];
                levels[level] = node;
            }
            return node;
        }
        return (OctreeNode) $ipChange.ipc$dispatch("", new Object[]{this, Integer.valueOf(level)});
    }

    /**
     * Cyclically checking each pixel to insert Octree
     */
    private void addPixel(OctreeNode node, int pixelRed, int pixelGreen, int pixelBlue, int level) {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // A leaf only adds the pixel to its totals, so all pixels that reach it are averaged
            // together.
            if (node.leaf) {
                node.pixelCount++;
                node.redSum += pixelRed;
                node.greenSum += pixelGreen;
                node.blueSum += pixelBlue;

            } else {
                // Takes one bit per channel at this level and packs them into a child index. At
                // level 0 the mask is 128 and the shift is 7, so the pixel (200, 100, 50) gives
                // red bit 1, green 0, blue 0, and index 4.
                int shift = 7 - level;
                int bitRed = pixelRed & bitMasks[level];
                int bitGreen = pixelGreen & bitMasks[level];
                int bitBlue = pixelBlue & bitMasks[level];
                int index = (bitRed >> shift) << 2 | (bitGreen >> shift) << 1 | (bitBlue >> shift);
                if (null == node.children[index]) {
                    node.children[index] = createNode(++level);
                }
                addPixel(node.children[index], pixelRed, pixelGreen, pixelBlue, level);
            }
            return;
        }
        $ipChange.ipc$dispatch("", new Object[]{this, node, Integer.valueOf(pixelRed), Integer.valueOf(pixelGreen), Integer.valueOf(pixelBlue), Integer.valueOf(level)});
    }

    /**
     * Reduces the leaf node of Octree.
     */
    private void reduceLeaves() {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            OctreeNode node = null;
            int level;
            // Scans from level 6 toward the root so the deepest inner nodes, which hold the
            // closest colors, are merged first. When no level holds a node, nothing changes.
            for (level = 6; level >= 0; level--) {
                if (null != levels[level]) {
                    node = levels[level];
                    break;
                }
            }
            if (null == node) {
                return;
            }
            // Pops the chosen node off the front of its level list so that it cannot be picked
            // again.
            levels[level] = node.nextReducible != null ? node.nextReducible : null;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int pixelCount = 0;
            // Each non-null child's totals are added and one leaf is subtracted per child. The
            // node then counts as one new leaf, so merging three leaf children lowers leafCount by
            // two.
            for (OctreeNode n : node.children) {
                if (n != null) {
                    redSum += n.redSum;
                    greenSum += n.greenSum;
                    blueSum += n.blueSum;
                    pixelCount += n.pixelCount;
                    leafCount--;
                }
            }
            node.clearChildren();
            node.leaf = true;
            node.redSum = redSum;
            node.greenSum = greenSum;
            node.blueSum = blueSum;
            node.pixelCount = pixelCount;
            leafCount++;
            return;
        }
        $ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Traverse the tree, collecting the leaf nodes on the tree, and extracting the color of each leaf node image.
     */
    private void collectColors(OctreeNode node) {
        IpChange $ipChange = ColorQuantizer.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (node.leaf) {
                // Float division truncated to int: redSum 510 over pixelCount 2 gives 255. Alpha
                // is fixed at 255.
                int avgRed = (int) (((float) node.redSum) / node.pixelCount);
                int avgGreen = (int) (((float) node.greenSum) / node.pixelCount);
                int avgBlue = (int) (((float) node.blueSum) / node.pixelCount);
                int color = Color.argb(255, avgRed, avgGreen, avgBlue);
                palette.add(Integer.valueOf(color));
                return;
            }
            // Children are visited in index order 0 to 7, which fixes the order in which colors
            // enter palette.
            for (OctreeNode n : node.children) {
                if (n != null) {
                    collectColors(n);
                }
            }
            return;
        }
        $ipChange.ipc$dispatch("", new Object[]{this, node});
    }
}
