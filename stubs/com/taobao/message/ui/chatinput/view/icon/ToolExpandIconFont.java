// Stand-in for com.taobao.message.ui.chatinput.view.icon.ToolExpandIconFont, a class that the first commit uses and holds in no file of its package, written from its callers: A cell of the input's extend panel for an icon-font tool (item type 2): the glyph on its background, the "new" badge at its corner, and the title under it.
package com.taobao.message.ui.chatinput.view.icon;

import android.content.Context;
import android.view.Gravity;

import com.taobao.uikit.extend.feature.view.TIconFontTextView;

/**
 * A cell of the input's extend panel for an icon-font tool (item type 2): the glyph on its
 * background, the "new" badge at its corner, and the title under it. The panel's adapter fills it.
 */
public class ToolExpandIconFont extends ToolExpandView {
    public TIconFontTextView iconFontTextView;

    public ToolExpandIconFont(Context context) {
        super(context);
        iconFontTextView = new TIconFontTextView(context);
        iconFontTextView.setGravity(Gravity.CENTER);
        iconFontTextView.setTextSize(28);
        addIcon(iconFontTextView);
    }
}
