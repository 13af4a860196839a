/*
 * Computes what fraction of a view's on-screen area is covered by a list of rectangles.
 * getCoverageRatio clips the view's position relative to decorView to the screen. buildEdges turns
 * each padded and clipped ViewInfo rectangle into a left and a right vertical edge.
 * sumCoveredLength then sweeps those edges in x order, while a lazily built segment tree over the
 * y range tracks how much of that range is currently covered. Edges are taken from, and returned
 * to, a static pool shared by all instances.
 */
package com.taobao.monitor.impl.data;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * View覆盖率算法实现：用扫描线和线段树计算view列表在目标区域内的覆盖面积，再除以目标区域面积
 */
public class ViewCoverageCalculator2 {
    /**
     * When set, each method forwards its arguments to this hook and returns its result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * 左端点使用true标记，增加区间的覆盖次数；右端点使用false标记，减少区间的覆盖次数
     */
    private static final boolean TRUE_VALUE = Boolean.valueOf(true);
    private static final boolean FALSE_VALUE = Boolean.valueOf(false);

    /**
     * 计算view区域时向外扩展的padding值
     */
    private final int screenPadding;


    /**
     * Create an object of ViewCoverageCalculator2
     *
     * @param screenPadding 计算view区域时向外扩展的padding值
     */
    public ViewCoverageCalculator2(int screenPadding) {
        this.screenPadding = screenPadding;
    }


    /**
     * 获取覆盖率
     *
     * @return float
     */
    public float getCoverageRatio(final View view, final List<ViewInfo> viewArray, final View decorView) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/util/List;Landroid/view/View;)F", new Object[]{this, view, viewArray, decorView})).floatValue();

        } else {


            // Null or empty input, a region with no on-screen area, or no usable edges all yield
            // 0.
            if (viewArray == null || viewArray.size() == 0) {
                return 0F;
            }
            // 计算覆盖率的范围为View在屏幕内的区域
            int[] location = ViewUtils.getRelativeLocation(view, decorView);
            // location[1] is paired with heights and location[0] with widths, and each range is
            // clipped to 0 and to the screen size from ViewUtils. For example, a view at y=-100
            // with height 500 on an 800 px screen covers rows 0 to 400.
            final int heightStart = Math.max(0, location[1]);
            final int heightEnd = Math.min(ViewUtils.screenHeight, location[1] + view.getHeight());

            final int wStart = Math.max(0, location[0]);
            final int wEnd = Math.min(ViewUtils.screenWidth, location[0] + view.getWidth());

            // A view fully off-screen gives a negative span, which is clamped to 0 here so that t
            // becomes 0.
            int h = (heightEnd - heightStart) > 0 ? (heightEnd - heightStart) : 0;
            int w = (wEnd - wStart) > 0 ? (wEnd - wStart) : 0;
            int t = w * h;

            if (t == 0) {
                return 0F;
            }

            List<Edge> edges = buildEdges(heightStart, heightEnd, wStart, wEnd, viewArray);
            int size = edges.size();
            if (size == 0) {
                return 0F;
            }
            Collections.sort(edges, new EdgeComparator());
            // Worked example: a 100x100 region with one ViewInfo spanning x 0..50 and y 0..100 and
            // no padding gives 5000 covered units over t=10000, a ratio of 0.5 (traced in
            // sumCoveredLength).
            float ratio = sumCoveredLength(heightStart, heightEnd, edges) * 1.0F / t;
            //回收Edge
            for (Edge a : edges) {
                if (a != null) {
                    Edge.recycle(a);
                }
            }

            return ratio;
        }

    }

    /**
     * 获取覆盖的面积
     *
     * @param start 开始位置
     * @param end   结束位置
     * @param edges {@link ViewCoverageCalculator2.Edge}
     * @return
     */
    private int sumCoveredLength(int start, int end, List<Edge> edges) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(IILjava/util/List;)I", new Object[]{this, new Integer(start), new Integer(end), edges})).intValue();

        } else {

            // 初始化线段树
            SegmentNode root = new SegmentNode(0, start, end);
            int ret = 0;
            // offset is the x of the previous sweep line. It starts at 0, and since
            // root.coveredLength is 0 before the first edge, no area is added for the gap up to
            // that edge.
            int offset = 0;
            for (Edge e : edges) {
                if (e.position > offset) {
                    // 累加上一条扫描线到当前扫描线之间被覆盖的面积
                    if (root.coveredLength > 1) {
                        // coveredLength counts covered integer y points, r - l + 1 per node, so 1
                        // is subtracted to turn points into length. In the 0.5 example, the left
                        // edge at x=0 covers [0,100], which is 101 points; at the right edge x=50
                        // this adds 50 * 100 = 5000.
                        ret += (e.position - offset) * (root.coveredLength - 1);
                    }
                    offset = e.position;
                }

                // 左边界增加覆盖，右边界减少覆盖
                boolean isTrue = e.edgeType == 0 ? TRUE_VALUE : FALSE_VALUE;
                // The update comes after the area step, so the strip before e.position is measured
                // with the coverage that held before this edge.
                updateSegment(root, e, isTrue);
            }

            return ret;

        }
    }

    /**
     * 把每个ViewInfo在【heightStart,heightEnd】x【wStart,wEnd】内的部分转成左右两条边
     */
    private List<Edge> buildEdges(int heightStart, int heightEnd, int wStart, int wEnd, final List<ViewInfo> viewArray) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(IIIILjava/util/List;)Ljava/util/List;", new Object[]{this, new Integer(heightStart), new Integer(heightEnd), new Integer(wStart), new Integer(wEnd), viewArray});

        } else {

            List<Edge> edges = new ArrayList<Edge>();


            // Each rectangle is widened by screenPadding on all four sides and then clipped to the
            // region.
            for (ViewInfo viewInfo : viewArray) {
                // y：限制在目标区域内
                int offsetHeightStart = Math.max(heightStart, viewInfo.top - screenPadding);
                int offsetHeightEnd = Math.min(heightEnd, viewInfo.bottom + screenPadding);
                // Equal clipped bounds are kept, so a rectangle can yield edges spanning a single
                // y point or a single x. A zero-width pair adds no area because the sweep
                // multiplies by the x gap.
                if (offsetHeightStart <= offsetHeightEnd) {
                    // x：限制在目标区域内
                    int offsetLengthStart = viewInfo.left - screenPadding >= wStart ? viewInfo.left - screenPadding : wStart;
                    int offsetLengthEnd = viewInfo.right + screenPadding > wEnd ? wEnd : viewInfo.right + screenPadding;
                    if (offsetLengthStart > offsetLengthEnd) {
                        continue;
                    }

                    /* 将一个矩形抽象成左、右两条边，添加到数组 */
                    Edge A = Edge.obtain(offsetLengthStart, offsetHeightStart, offsetHeightEnd);
                    A.edgeType = 0;
                    Edge B = Edge.obtain(offsetLengthEnd, offsetHeightStart, offsetHeightEnd);
                    B.edgeType = 1;
                    edges.add(A);
                    edges.add(B);

                }
            }

            return edges;

        }
    }

    /**
     * 用一条边更新线段树 {@link ViewCoverageCalculator2.SegmentNode}
     */
    private void updateSegment(SegmentNode node, Edge e, boolean increase) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/l$c;Lcom/taobao/monitor/impl/data/l$a;Z)V", new Object[]{this, node, e, new Boolean(increase)});

        } else {

            int l = node.rangeStart;
            int r = node.rangeEnd;

            // 边完全覆盖当前节点的区间
            if (e.rangeStart <= l && e.rangeEnd >= r) {
                // On full cover the node's own count changes, and existing children are updated
                // too, so their counts stay in step for later partial updates.
                if (increase) {
                    node.coverCount++;
                } else {
                    node.coverCount--;
                }
                if (node.leftChild != null) {
                    updateSegment(node.leftChild, e, increase);
                }
                if (node.rightChild != null) {
                    updateSegment(node.rightChild, e, increase);
                }
                // A positive count means the whole range [l, r] is covered, which is r - l + 1
                // points; otherwise coverage is the sum of the children's covered lengths, or 0 if
                // there are no children.
                if (node.coverCount > 0) {
                    node.coveredLength = r - l + 1;
                } else {
                    node.coveredLength = 0;
                    if (node.leftChild != null) {
                        node.coveredLength += node.leftChild.coveredLength;
                    }
                    if (node.rightChild != null) {
                        node.coveredLength += node.rightChild.coveredLength;
                    }
                }
            } else {
                // 需要更新该范围内的子节点
                int t = (l + r) / 2;
                // 左子区间与边有交集
                if (t >= e.rangeStart) {
                    // 左子节点
                    if (node.leftChild == null) {
                        // Children are created only when a partial edge first reaches them, and
                        // they inherit the parent's count, so a half of a range that was covered
                        // earlier starts out covered.
                        node.leftChild = new SegmentNode(node.coverCount, l, t);
                    }
                    updateSegment(node.leftChild, e, increase);
                }
                // 右子区间与边有交集
                if (t < e.rangeEnd) {
                    // 右子节点
                    if (node.rightChild == null) {
                        node.rightChild = new SegmentNode(node.coverCount, t + 1, r);
                    }
                    updateSegment(node.rightChild, e, increase);

                }
                // The parent count becomes the smaller of its children's counts, so it is positive
                // only when both halves are fully covered.
                node.coverCount = minChildCount(node);
                if (node.coverCount > 0) {
                    node.coveredLength = r - l + 1;
                } else {
                    node.coveredLength = 0;
                    if (node.leftChild != null) {
                        node.coveredLength += node.leftChild.coveredLength;
                    }
                    if (node.rightChild != null) {
                        node.coveredLength += node.rightChild.coveredLength;
                    }
                }
            }

        }

    }

    /**
     * 获取子节点中最小的被覆盖次数
     *
     * @param node {@link ViewCoverageCalculator2.SegmentNode}
     * @return
     */
    private int minChildCount(SegmentNode node) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/l$c;)I", new Object[]{this, node})).intValue();

        } else {
            SegmentNode left = node.leftChild;
            SegmentNode right = node.rightChild;
            // A missing child stands in with the parent's own count; for example, a parent at 2
            // with only a left child at 1 gives 1.
            int leftCount = left == null ? node.coverCount : left.coverCount;
            int rightCount = right == null ? node.coverCount : right.coverCount;

            return Math.min(leftCount, rightCount);

        }
    }

    /**
     * 线段树节点：把y方向的区间层层二分
     */
    public static class SegmentNode {
        public static transient volatile IpChange $ipChange;


        /**
         * 区间被覆盖的次数
         */
        public int coverCount;
        /**
         * 区间内被覆盖的长度
         */
        public int coveredLength;
        /**
         * 区间的左端点
         */
        public int rangeStart;
        /**
         * 区间的右端点
         */
        public int rangeEnd;
        /**
         * 左子节点
         */
        public SegmentNode leftChild = null;
        /**
         * 右子节点
         */
        public SegmentNode rightChild = null;

        /**
         * @param count - 该区间被覆盖的次数
         * @param start - 区间的左端点
         * @param end   - 区间的右端点
         */
        public SegmentNode(int count, int start, int end) {
            // With a positive count the node starts fully covered; otherwise coveredLength keeps
            // its default of 0.
            if (count > 0) {
                this.coveredLength = end - start + 1;
            }
            this.coverCount = count;
            this.rangeStart = start;
            this.rangeEnd = end;
        }
    }

    /**
     * 带对象池的边
     */
    public static class Edge {
        public static transient volatile IpChange $ipChange;


        /**
         * Static, so all calculators share it; release keeps at most 100 edges and leaves any more
         * to the garbage collector.
         */
        private static Queue<Edge> pool = new LinkedList<>();

        // 0 左 1右
        public int edgeType;
        // 边的x坐标
        public int position;
        // 边在y方向的起始坐标
        public int rangeStart;
        // 边在y方向的结束坐标
        public int rangeEnd;

        public static ViewCoverageCalculator2.Edge obtain(int position, int start, int end) {
            return ViewCoverageCalculator2.Edge.create(position, start, end);
        }

        public static void recycle(ViewCoverageCalculator2.Edge edge) {
            edge.release();
        }

        private Edge() {

        }

        private static ViewCoverageCalculator2.Edge create(int position, int start, int end) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ViewCoverageCalculator2.Edge) ipChange.ipc$dispatch("b.(III)Lcom/taobao/monitor/impl/data/l$a;", new Object[]{new Integer(position), new Integer(start), new Integer(end)});

            } else {

                // A pooled edge keeps its old edgeType and only position and range are reset here,
                // so callers must set edgeType themselves, as buildEdges does.
                ViewCoverageCalculator2.Edge edge = pool.poll();
                if (edge == null) {
                    edge = new ViewCoverageCalculator2.Edge();
                }

                edge.position = position;
                edge.rangeStart = start;
                edge.rangeEnd = end;
                return edge;

            }
        }

        private void release() {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});

            } else {
                if (pool.size() < 100) {
                    pool.add(this);
                }
            }
        }


    }

    public static class EdgeComparator implements Comparator {
        public static transient volatile IpChange $ipChange;

        private EdgeComparator() {

        }

        @Override
        public int compare(Object object1, Object object2) {

            // Raw Comparator, so any element that is not an Edge fails the cast.
            return compareEdges((Edge) object1, (Edge) object2);

        }

        public int compareEdges(Edge object1, Edge object2) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/l$a;Lcom/taobao/monitor/impl/data/l$a;)I", new Object[]{this, object1, object2})).intValue();

            } else {

                // Orders by x, then puts left edges (type 0) before right edges at the same x.
                // This way each rectangle's increment comes before its decrement, even when its
                // left and right edges share an x.
                if (object1.position < object2.position) {
                    return -1;
                } else if (object1.position > object2.position) {
                    return 1;
                }

                if (object1.edgeType == object2.edgeType) {
                    return 0;
                } else if (object1.edgeType == 0) {
                    return -1;
                }

                return 1;

            }

        }
    }
}
