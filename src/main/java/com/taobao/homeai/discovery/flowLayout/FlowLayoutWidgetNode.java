/*
 * Lays child nodes out left to right and wraps them into rows. The measuring pass splits children
 * into rows wherever the running lineWidth would pass a limit computed from its first argument,
 * and records each row's largest subItemH. The positioning pass then walks the stored rows. rows
 * and rowHeights carry this state between the passes, so positioning needs the measuring pass to
 * run first.
 */
package com.taobao.homeai.discovery.flowLayout;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.g;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutWidgetNode extends g {
    public static final long DXWIDGET_TPFlowLayout = -4583714389640800314L;
    public static final long DXTPFLOWLAYOUTWIDGETNODE_LABELARRAY = -6181064848203897079L;
    private JSONArray labelArray;

    private List<List<DXWidgetNode>> rows = new ArrayList<>();

    private List<Integer> rowHeights = new ArrayList<>();

    @Override
    public DXWidgetNode a(Object o) {
        return new FlowLayoutWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // Only a FlowLayoutWidgetNode source is copied; rows and rowHeights are not copied,
        // because the measuring pass rebuilds them.
        if (null != dxWidgetNode && dxWidgetNode instanceof FlowLayoutWidgetNode) {
            super.a(dxWidgetNode, b);
            FlowLayoutWidgetNode flowLayoutWidgetNode = (FlowLayoutWidgetNode) dxWidgetNode;
            labelArray = flowLayoutWidgetNode.labelArray;
        }

    }

    @Override
    public View a(Context context) {
        return new DXNativeFlowLayout(context);
    }

    @Override
    public void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    public void a(int i, int i1) {
        rows.clear();
        rowHeights.clear();

        // Despite its name, eachLineHeight is the width limit for one row: DXMeasureSpec.b(i) less
        // aa() and ab(). flowLayoutWidth starts at the negative of those two, so with no children
        // the final call gets a width of 0 and a height of ad() + ac().
        int eachLineHeight = DXWidgetNode.DXMeasureSpec.b(i) - aa() - ab();
        int flowLayoutWidth = 0 - aa() - ab();
        int lineWidth = 0;
        int flowLayoutHeight = ad() + ac();

        List<DXWidgetNode> onRow = new ArrayList<>();
        int itemNum = this.l();
        int everyRowMaxHeight = 0;
        for (int i_item = 0; i_item < itemNum; i_item++) {
            DXWidgetNode subNode = this.e(i_item);
            a(subNode, i, 0, i1, 0);
            int subItemW = subNode.w() + subNode.aj() + subNode.al();
            int subItemH = subNode.v() + subNode.ak() + subNode.am();

            // Example with a limit of 300 and subItemW values 120, 120, 120 at subItemH 40, 50,
            // 30: the first two fit (lineWidth 240, row height 50), and the third gives 360 > 300,
            // which closes row one with flowLayoutWidth max(240, 300) = 300 and starts row two at
            // 120. A first child wider than the limit closes an empty row of height 0 ahead of it.
            if (lineWidth + subItemW > eachLineHeight) { // for new line
                flowLayoutWidth = Math.max(lineWidth, eachLineHeight);
                flowLayoutHeight += everyRowMaxHeight;
                rowHeights.add(everyRowMaxHeight);

                rows.add(onRow);
                onRow = new ArrayList<>();

                onRow.add(subNode);

                lineWidth = subItemW;
                everyRowMaxHeight = subItemH;

            } else {  // for current line
                everyRowMaxHeight = Math.max(everyRowMaxHeight, subItemH);
                onRow.add(subNode);
                lineWidth += subItemW;
            }

            // The last child closes whatever row is open. In the example the height grows by 30 to
            // ad() + ac() + 80 and the width stays 300, so any wrap makes the width passed to k at
            // least the limit.
            if (i_item == itemNum - 1) {
                flowLayoutWidth = Math.max(lineWidth, flowLayoutWidth);
                flowLayoutHeight += everyRowMaxHeight;
                rowHeights.add(everyRowMaxHeight);

                rows.add(onRow);
            }
        }

        k(flowLayoutWidth + aa() + ab(), flowLayoutHeight); //width and height
    }

    @Override
    public void a(boolean b, int i0, int i1, int i2, int i3) {
        int flowLeft = aa();
        int flowTop = ad();

        for (int rowIdx = 0, rowNum = rows.size(); rowIdx < rowNum; rowIdx++) {
            int rowHeight = rowHeights.get(rowIdx);
            List<DXWidgetNode> row = rows.get(rowIdx);

            for (int i = 0, child_num = row.size(); i < child_num; i++) {
                DXWidgetNode childNode = row.get(i);
                int child_left = flowLeft + childNode.aj();
                int child_top = flowTop + childNode.ak();
                int child_right = child_left + childNode.w();
                int child_bottom = child_top + childNode.v();
                // Children are top-aligned within their row; a child with a smaller subItemH
                // leaves empty space below it, up to rowHeight.
                childNode.c(child_left, child_top, child_right, child_bottom);
                flowLeft += childNode.aj() + childNode.w() + childNode.al();
            }
            flowLeft = aa();
            flowTop += rowHeight;
        }

    }

    @Override
    public void a(long id, JSONArray jsonArray) {
        if (id == DXTPFLOWLAYOUTWIDGETNODE_LABELARRAY) {
            this.labelArray = jsonArray;
        } else {
            super.a(id, jsonArray);
        }
    }
}
