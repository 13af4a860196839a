/*
 * Builds the single-line, bordered text labels that the search history layout asks for through its
 * label provider interface. Each call creates a fresh TextView and its own GradientDrawable, so no
 * two labels share background state.
 */
package app.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.search.view.SearchHistoryLayout;

public class HistoryTagFactory implements SearchHistoryLayout.LabelTextViewProvider {
    @Override
    public TextView createLabelView(Context context, String text) {
        TextView textView = new TextView(context);
        // Labels stay on one line, cut with an ellipsis once they pass 17 ems.
        textView.setMaxEms(17);
        textView.setLines(1);
        textView.setText(text);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The size is in dip rather than sp, so it does not follow the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        int paddingH = DensityUtils.dp2px(8f);
        int paddingV = DensityUtils.dp2px(6f);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        // No fill colour is set, so only the 1dp grey outline with 2dp corners is drawn.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dp2px(1.0f), Color.parseColor("#E5E5E5"));
        drawable.setCornerRadius(DensityUtils.dp2px(2f));
        textView.setBackgroundDrawable(drawable);

        return textView;
    }
}
