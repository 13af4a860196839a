/*
 * Renders String items for the scroll picker: it names the row layout, writes the string into the
 * row's text view and tags the row with it, and restyles that text when the row's selection
 * changes. Each method first hands its call to the static $ipChange hook when one is set and skips
 * its own body.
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

public class DefaultItemBinder implements ItemViewBinder<String> {
    /**
     * Null unless set from outside; instanceof is false for null, so the plain bodies run by
     * default.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return R.layout.scroll_picker_default_item_layout;
    }

    @Override
    public void bindItem(@NonNull View view, @Nullable String item) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, item});
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText(item);
        // The tag carries the bound string, so the adapter's null padding rows get a null tag.
        view.setTag(item);
        // 18 matches the selected size in setItemSelected, so a freshly bound row starts at the
        // selected size until setItemSelected runs.
        textView.setTextSize(18.0f);
    }

    @Override
    public void setItemSelected(@NonNull View view, boolean selected) {
        IpChange ipChange = $ipChange;
        boolean patched = ipChange instanceof IpChange;
        if (patched) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Z)V", new Object[]{this, view, Boolean.valueOf(selected)});
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        // setTextSize(float) is in sp, so selected rows show 18sp text and all others 14sp.
        textView.setTextSize(selected ? 18.0f : 14.0f);
        textView.setTextColor(Color.parseColor(selected ? "#ED5275" : "#000000"));
    }
}
