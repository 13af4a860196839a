// Stand-in for com.taobao.homeai.view.dinamic.DinamicPanelNode, a class that the first commit uses and holds in no file of its package, written from its callers: The feed's image widget (IHEImageView): a DinamicX image shown without its watermark when the template says so.
package com.taobao.homeai.view.dinamic;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.g;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.view.widgets.TPImageView;

/**
 * The feed's image widget (IHEImageView): a DinamicX image shown without its watermark when the
 * template says so.
 */
public class DinamicPanelNode extends g {
    public static final long DXIHEIMAGEVIEW_IHEIMAGEVIEW = -8924724180206072480L;
    public static final long DXIHEIMAGEVIEW_HIDEWATERMARK = -8064466047057364651L;

    private boolean hideWatermark;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DinamicPanelNode();
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        super.onClone(oldNode, isClone);
        if (oldNode instanceof DinamicPanelNode) {
            hideWatermark = ((DinamicPanelNode) oldNode).hideWatermark;
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new TPImageView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof TPImageView) {
            ((TPImageView) view).setHideWatermark(hideWatermark);
        }
        super.onRenderView(context, view);
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        if (key == DXIHEIMAGEVIEW_HIDEWATERMARK) {
            hideWatermark = value != 0;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    public static class Builder implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DinamicPanelNode();
        }
    }
}
