package app.core;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import app.media.ConfigKeyUtil;

/**
 * The trade templates' default widget ("TradeDefault"), registered under its key: a plain node
 * that builds its kind.
 */
public class Keys extends DXWidgetNode {

    public static final long DX_WIDGET_ID = ConfigKeyUtil.hash("TradeDefault");

    @Override
    public DXWidgetNode build(Object tag) {
        return new Keys();
    }
}
