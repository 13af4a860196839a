/*
 * Binds plain strings into a scroll picker's row layout, storing each string as its row's tag and
 * enlarging and colouring the selected row's text.
 */
package app.core;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

public class PickerTextItem implements ItemViewBinder<String> {

    @Override
    public int getLayoutId() {
        return R.layout.scroll_picker_default_item_layout;
    }

    @Override
    public void bindItem(@NonNull View v, @Nullable String data) {
        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(data);
        v.setTag(data);
        // Rows start at the selected size of 18sp; setItemSelected shrinks unselected rows to 14sp
        // and turns them black.
        tvContent.setTextSize(18);
    }

    @Override
    public void setItemSelected(@NonNull View v, boolean selected) {
        final TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setTextSize(selected ? 18 : 14);
        tvContent.setTextColor(Color.parseColor(selected ? "#ED5275" : "#000000"));
    }
}
