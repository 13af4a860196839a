package com.taobao.android.cmykit.liquid.plugin;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.media.CellListener;
import app.media.FeedsContainer;

/**
 * A feed plugin told of the list's scroll state. It keeps the views of the cells on screen (as the
 * feed exposes and hides them); when the list comes to rest it takes the cells shown by at least
 * the threshold (a percentage of the cell's height) as the ones seen.
 */
public class ScrollPlugin extends CellListener {
    private int threshold;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private final Map<BaseCell, View> shownCells = new LinkedHashMap<>();
    private final List<BaseCell> seenCells = new ArrayList<>();

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onExpose(BaseCell cell, View view) {
        if (cell != null && view != null) {
            shownCells.put(cell, view);
        }
    }

    @Override
    public void onDisappear(BaseCell cell, View view) {
        shownCells.remove(cell);
    }

    public void onScrollStateChanged(FeedsContainer container, int newState) {
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle(container);
        }
    }

    public void onScrollIdle(FeedsContainer container) {
        seenCells.clear();
        if (container == null || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        List<BaseCell> cells = container.getCells();
        Rect rect = new Rect();
        for (Map.Entry<BaseCell, View> entry : shownCells.entrySet()) {
            View view = entry.getValue();
            if (cells == null || !cells.contains(entry.getKey()) || view.getHeight() <= 0
                    || !view.getLocalVisibleRect(rect)) {
                continue;
            }
            if (rect.height() * 100 >= threshold * view.getHeight()) {
                seenCells.add(entry.getKey());
            }
        }
    }
}
