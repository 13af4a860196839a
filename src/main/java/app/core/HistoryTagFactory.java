/*
 * Builds the single-line, bordered TextView that the search history layout shows for each entry
 * through the LabelTextViewProvider callback. Each call creates a fresh view and keeps no state.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.search.view.SearchHistoryLayout;

public class HistoryTagFactory
    implements SearchHistoryLayout.LabelTextViewProvider
{

    public HistoryTagFactory()
    {
    }

    @Override
    public TextView createLabelView(Context context, String s)
    {
        TextView view = new TextView(context);
        // Long entries are capped at 17 ems on one line and cut with a trailing ellipsis instead
        // of wrapping.
        view.setMaxEms(17);
        view.setLines(1);
        view.setText(s);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
        view.setTextColor(Color.parseColor("#333333"));
        // Padding and border sizes are given in dp and converted to pixels, so the tag keeps its
        // size on any screen density.
        int horizontalPadding = DisplayUtils.dip2px(8F);
        int verticalPadding = DisplayUtils.dip2px(6F);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DisplayUtils.dip2px(1.0F), Color.parseColor("#E5E5E5"));
        drawable.setCornerRadius(DisplayUtils.dip2px(2.0F));
        view.setBackgroundDrawable(drawable);
        return view;
    }
}
