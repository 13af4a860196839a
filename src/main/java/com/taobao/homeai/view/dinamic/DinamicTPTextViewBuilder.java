package com.taobao.homeai.view.dinamic;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.s;
import com.taobao.android.dinamicx.widget.t;

/**
 * The feed's text widget (TPTextView): a DinamicX text node.
 */
public class DinamicTPTextViewBuilder extends s {
    public static final long DXTPTEXTVIEW_TPTEXTVIEW = 3914625342721007342L;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DinamicTPTextViewBuilder();
    }

    public static class Factory implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DinamicTPTextViewBuilder();
        }
    }
}
