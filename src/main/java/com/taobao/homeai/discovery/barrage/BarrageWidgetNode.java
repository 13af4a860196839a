/*
 * Connects a barrage DanmakuView to the widget-node lifecycle. List and int attributes supply the
 * bullets and an interval, and the view is refilled from them when it is created or when a render
 * follows an attribute change. Each bullet object with a non-empty name becomes a BarrageItem
 * whose view is styled by its heat value. The needsRebuild flag ties the setters to onRenderView,
 * so a render with no attribute change keeps the items already in the view.
 */
package com.taobao.homeai.discovery.barrage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class BarrageWidgetNode extends DXWidgetNode {

    public static final long DXTPBARRAGE_BULLETS = 4694299600156785666L;
    public static final long DXTPBARRAGE_INTERVAL = 3522016527368756845L;

    public static final long DXTPBARRAGE_TPBARRAGE = -7871532971217084831L;
    private JSONArray bullets;

    private int interval = 3;

    // per instance; set whenever an attribute changes so the next render refills the view
    private boolean needsRebuild = true;

    @Override
    public DXWidgetNode build(Object context) {
        return new BarrageWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // Copies only when the source is a BarrageWidgetNode; otherwise even super.onClone is
        // skipped. The bullets array is shared rather than copied, and needsRebuild keeps its
        // initial true on the clone.
        if (null != dxWidgetNode && dxWidgetNode instanceof BarrageWidgetNode) {
            super.onClone(dxWidgetNode, b);
            BarrageWidgetNode barrageWidgetNode = (BarrageWidgetNode) dxWidgetNode;
            bullets = barrageWidgetNode.bullets;
            interval = barrageWidgetNode.interval;
        }
    }

    @Override
    public View onCreateView(final Context context) {
        DanmakuView danmakuView = new DanmakuView(context);
        fillDanmakuView(context, danmakuView);
        return danmakuView;
    }

    private void fillDanmakuView(Context context, View view) {
        if (view instanceof DanmakuView) {
            // Cleared up front; a view that is not a DanmakuView leaves the flag unchanged.
            needsRebuild = false;
            DanmakuView danmakuView = (DanmakuView) view;
            danmakuView.clear();
            int i = 0;

            // At most 15 bullets are added; entries with an empty or missing name are skipped but
            // still count toward that limit.
            while (this.bullets != null && i < this.bullets.size() && i < 15) {
                JSONObject bullet = this.bullets.getJSONObject(i);
                String name = bullet.getString("name");
                String heat = bullet.getString("heat");
                if (!TextUtils.isEmpty(name)) {

                    // The measured width is passed as the item's speed, and the measured width and
                    // height become its offset.
                    IBarrageItem barrageItem =
                            new BarrageItem(context, getMeasuredWidth());
                    barrageItem.setView(BarrageItem.createItemView(context, heat, name));

                    barrageItem.setTrack(10000);
                    ((BarrageItem) barrageItem).setOffset(getMeasuredWidth(), getMeasuredHeight());
                    danmakuView.addItem(barrageItem);
                }
                i++;
            }
            // interval is multiplied by 1000, so the default of 3 becomes 3000.
            danmakuView.setPickItemInterval(interval * 1000);
            danmakuView.setRepeatMode(true);
        }
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (needsRebuild) {
            fillDanmakuView(context, view);
        }
        super.onRenderView(context, view);
    }

    @Override
    public void onBindEvent(Context context, View view, long l) {
        super.onBindEvent(context, view, l);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetListAttribute(long key, JSONArray jsonArray) {
        // Set before the key check, so even attributes handled by the superclass cause a refill on
        // the next render.
        needsRebuild = true;
        if (key == DXTPBARRAGE_BULLETS) {
            bullets = jsonArray;
        } else {
            super.onSetListAttribute(key, jsonArray);
        }
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        needsRebuild = true;
        if (key == DXTPBARRAGE_INTERVAL) {
            interval = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    @Override
    public int getDefaultValueForIntAttr(long key) {
        return key == DXTPBARRAGE_INTERVAL ? 3 : super.getDefaultValueForIntAttr(key);
    }


}
