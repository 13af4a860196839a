// Stand-in for com.taobao.homeai.view.dinamic.DinamicBlockNode, a class that the first commit uses and holds in no file of its package, written from its callers: The feed's animated image widget (TPAnimationImageView): shows its images one after another, each for its interval (ms), from the first again after the last.
package com.taobao.homeai.view.dinamic;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.view.widgets.TPImageView;

/**
 * The feed's animated image widget (TPAnimationImageView): shows its images one after another,
 * each for its interval (ms), from the first again after the last.
 */
public class DinamicBlockNode extends DXWidgetNode {
    public static final long DXTPANIMATIONIMAGEVIEW_TPANIMATIONIMAGEVIEW = -55508373075906858L;
    public static final long DXTPANIMATIONIMAGEVIEW_ANIMATIONINTERVAL = -1916346414104578026L;
    public static final long DXTPANIMATIONIMAGEVIEW_IMAGES = 9421717623643260L;
    public static final long DXTPANIMATIONIMAGEVIEW_HIDEWATERMARK = -8064466047057364651L;

    private JSONArray images;
    private double interval;
    private boolean hideWatermark;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DinamicBlockNode();
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        if (!(oldNode instanceof DinamicBlockNode)) {
            return;
        }
        super.onClone(oldNode, isClone);
        DinamicBlockNode node = (DinamicBlockNode) oldNode;
        images = node.images;
        interval = node.interval;
        hideWatermark = node.hideWatermark;
    }

    @Override
    public View onCreateView(Context context) {
        return new TPImageView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (!(view instanceof TPImageView) || images == null || images.isEmpty()) {
            return;
        }
        final TPImageView imageView = (TPImageView) view;
        final JSONArray shown = images;
        imageView.setHideWatermark(hideWatermark);
        imageView.setImageUrl(shown.getString(0));
        if (shown.size() > 1 && interval > 0) {
            imageView.postDelayed(new Runnable() {
                private int index;

                @Override
                public void run() {
                    // a re-render with other images ends this turn
                    if (shown != images) {
                        return;
                    }
                    index = (index + 1) % shown.size();
                    imageView.setImageUrl(shown.getString(index));
                    imageView.postDelayed(this, (long) interval);
                }
            }, (long) interval);
        }
    }

    @Override
    public void onSetListAttribute(long key, JSONArray list) {
        if (key == DXTPANIMATIONIMAGEVIEW_IMAGES) {
            images = list;
        } else {
            super.onSetListAttribute(key, list);
        }
    }

    @Override
    public void onSetDoubleAttribute(long key, double value) {
        if (key == DXTPANIMATIONIMAGEVIEW_ANIMATIONINTERVAL) {
            interval = value;
        } else {
            super.onSetDoubleAttribute(key, value);
        }
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        if (key == DXTPANIMATIONIMAGEVIEW_HIDEWATERMARK) {
            hideWatermark = value != 0;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    public static class Builder implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DinamicBlockNode();
        }
    }
}
