// Stand-in for com.taobao.message.ui.chatinput.view.icon.ToolExpandImageView, a class that the first commit uses and holds in no file of its package, written from its callers: A cell of the input's extend panel for an icon tool (item type 0): the icon on its background, the "new" badge at the icon's corner, and the title under it.
package com.taobao.message.ui.chatinput.view.icon;

import android.content.Context;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A cell of the input's extend panel for an icon tool (item type 0): the icon on its background,
 * the "new" badge at the icon's corner, and the title under it. The panel's adapter fills it.
 */
public class ToolExpandImageView extends ToolExpandView {
    public TUrlImageView tUrlImageView;

    public ToolExpandImageView(Context context) {
        super(context);
        tUrlImageView = new TUrlImageView(context);
        addIcon(tUrlImageView);
    }
}
