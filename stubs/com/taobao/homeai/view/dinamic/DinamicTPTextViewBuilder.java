// Stand-in for com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder, a class that the first commit uses and holds in no file of its package, written from its callers: The feed's text widget (TPTextView): a DinamicX text node.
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
