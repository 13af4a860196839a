/*
 * Extends the plain history label with an icon drawn to the left of the text. All other styling
 * comes from the parent class's label.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;

public class IconHistoryTagFactory extends HistoryTagFactory{

    @Override
    public TextView createLabelView(Context context, String text) {
        TextView textView = super.createLabelView(context, text);
        Drawable drawable= context.getResources().getDrawable(R.drawable.icon_group_left);
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(5.0f));
        return textView;
    }

}
