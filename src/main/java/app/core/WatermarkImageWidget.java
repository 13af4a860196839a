/*
 * Extends an image widget node with a hide-watermark flag. The flag is copied between nodes, set
 * from an int attribute, and applied to TPImageView views before the superclass renders them. View
 * creation, event and size calls pass straight to the superclass, and both a(Object) and the
 * Factory return new instances.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.view.widgets.TPImageView;

public class WatermarkImageWidget extends com.taobao.android.dinamicx.widget.f
{
    /**
     * This has the same value as the hide-watermark key in AnimationImageNode, so both classes
     * recognise the same key.
     */
    public static final long DXIHEIMAGEVIEW_HIDEWATERMARK = -8064466047057364651L;
    public static final long DXIHEIMAGEVIEW_IHEIMAGEVIEW = -8924724180206072480L;
    private boolean hideWatermark = false;
    @Override
    public DXWidgetNode a(Object tag) {
        return new WatermarkImageWidget();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean forceCopy)
    {
        // Null or foreign nodes are ignored entirely, and the superclass copy is skipped along
        // with them.
        if(dxWidgetNode != null && dxWidgetNode instanceof WatermarkImageWidget) {
            super.a(dxWidgetNode, forceCopy);
            WatermarkImageWidget imageViewNode = (WatermarkImageWidget) dxWidgetNode;
            hideWatermark = imageViewNode.hideWatermark;
        }
    }

    @Override
    public View a(Context context)
    {
        return super.a(context);
    }

    @Override
    public void a(Context context, View view)
    {
        // The flag is set before super.a, so the view already has it when the superclass render
        // runs; other view types are left unchanged.
        if(view != null && view instanceof TPImageView) {
            ((TPImageView)view).setHideWatermark(hideWatermark);
        }
        super.a(context, view);
    }

    @Override
    public void a(Context context, View view, long extraEventId)
    {
        super.a(context, view, extraEventId);
    }

    @Override
    public void a(int w, int h)
    {
        super.a(w, h);
    }

    @Override
    public void a(long index, int value)
    {
        if (index == DXIHEIMAGEVIEW_HIDEWATERMARK)
        {
            // Nonzero means hide: for example, 1 hides the watermark and 0 shows it.
            hideWatermark = (value == 0 ? false : true);
        }
        else
        {
            super.a(index, value);
        }
    }

    @Override
    public int a(long index)
    {
        // Returns 0 for the hide-watermark key rather than the stored flag; all other keys are
        // answered by the superclass.
        if (index == DXIHEIMAGEVIEW_HIDEWATERMARK)
        {

        } else
        {
            return super.a(index);
        }

        return 0;
    }

    public static class Factory implements com.taobao.android.dinamicx.widget.s {

        @Override
        public DXWidgetNode a(Object tag) {
            return new WatermarkImageWidget();
        }
    }
}
