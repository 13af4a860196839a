package app.core;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import app.media.ConfigKeyUtil;

/**
 * Two roles under one name, as the first commit names both app.core.Keys: the trade templates'
 * default widget ("TradeDefault"), registered under its key (a plain node that builds its kind),
 * and the purchase kit's text input view tag ids (below).
 */
public class Keys extends DXWidgetNode {

    public static final long DX_WIDGET_ID = ConfigKeyUtil.hash("TradeDefault");

    @Override
    public DXWidgetNode build(Object tag) {
        return new Keys();
    }

    /*
     * The purchase kit's view tag keys, under the same name: the tags a text field carries for
     * the input dialog that edits it (TextInputDialog reads them), its keyboard type, maximum
     * length, placeholder and placeholder colour, and its text.
     */
    public static final int ID_KEY_BOARD = com.taobao.homeai.R.id.text_input_tag_keyboard;
    public static final int ID_MAX_LENGTH = com.taobao.homeai.R.id.text_input_tag_max_length;
    public static final int ID_PLACE_HOLDER = com.taobao.homeai.R.id.text_input_tag_placeholder;
    public static final int ID_PLACE_HOLDER_COLOR = com.taobao.homeai.R.id.text_input_tag_placeholder_color;
    public static final int ID_TV_TEXT = com.taobao.homeai.R.id.text_input_tag_text;
}
