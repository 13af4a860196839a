/*
 * Binds an OptionItem to a row view. It shows the item's text in the content TextView and stores
 * the item as the view's tag, so selection callbacks can read it back. It also recolors that text
 * when the row's selected state changes.
 */
package app.media;

import app.core.ItemViewBinder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class OptionItemRenderer implements ItemViewBinder<OptionItem> {
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        return R.layout.view_tb_option_select_item;
    }

    @Override
    public void bindItem(@NonNull View view, @Nullable OptionItem optionItem) {
        TextView textView = view.findViewById(R.id.tv_content);
        if (optionItem != null) {
            textView.setText(optionItem.text);
            view.setTag(optionItem);
        } else {
            // A null item clears both the text and the tag, so the row carries neither old text
            // nor an old item.
            textView.setText("");
            view.setTag(null);
        }
    }

    @Override
    public void setItemSelected(@NonNull View view, boolean isSelected) {
        TextView textView = view.findViewById(R.id.tv_content);
        // Only the text color changes with selection; the row background is left to the caller.
        textView.setTextColor(Color.parseColor(isSelected ? "#FF111111" : "#FF999999"));
    }

}
