/*
 * Shows a shop item as one two-line text: a smaller, colored subtitle line above the title.
 * createView inflates the row layout and keeps its LinearLayout and TextView, which bindData and
 * clearViews then use, so createView has to run before either. An invalid or null component hides
 * the row and removes the TextView; a later valid bind puts it back. destroy also empties the
 * container.
 */
package app.media;

import app.core.DisplayUtils4;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.CountFormatter;
import com.taobao.android.detail.core.detail.kit.utils.NumberUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.DataHandler;
import com.taobao.homeai.R;

public class ShopItemViewHolder extends DataHandler<TitleSubtitleComponent> {
    private LinearLayout container;
    private TextView     contentText;
    private static final AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(16, true);

    /**
     * Static but reassigned in every constructor, so all instances share the span built by the
     * most recent one.
     */
    private static ForegroundColorSpan textColorSpan;


    public ShopItemViewHolder(Context context) {
        super(context);
        textColorSpan = new ForegroundColorSpan(DisplayUtils4.getResources().getColor(R.color.detail_text_default));
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.x_detail_main_shop_item, null);
        contentText = (TextView)container.findViewById(R.id.detail_main_item_tv);
        // Adds DisplayUtils4.SIZE_2 of extra space between the subtitle and title lines, with the
        // multiplier left at 1.0.
        contentText.setLineSpacing(DisplayUtils4.SIZE_2, 1.0f);
        return container;
    }

    @Override
    public void bindData(TitleSubtitleComponent component) {
        if (component == null || !component.isValid()) {
            container.setVisibility(View.GONE);
            clearViews();
            return;
        }

        // A previous invalid bind detaches contentText through clearViews; re-adding it here
        // restores the row.
        if (contentText.getParent() == null) {
            container.addView(contentText);
        }
        container.setVisibility(View.VISIBLE);

        String title = component.title;
        String subtitle = component.subtitle;
        // A subtitle that does not parse, null included, throws inside the try and keeps its raw
        // text.
        if (component.formatAsCount) {
            try {
                int count = Integer.parseInt(subtitle);
                subtitle = CountFormatter.formatCount(count);
            } catch (Throwable ignored) {
                // 保留原始文字
            }
        }

        // Adding the newline before measuring makes both spans cover it. For example, subtitle
        // "12" and title "Shop" give "12\nShop", with spans over 0..3.
        subtitle += "\n";

        SpannableString spanText = new SpannableString(subtitle + title);
        spanText.setSpan(textSizeSpan, 0, subtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(textColorSpan, 0, subtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Reads the raw component.subtitle, not the formatted one. When NumberUtils.toInt yields 0
        // or less, the row loses its background and click listener.
        if (NumberUtils.toInt(component.subtitle) <= 0) {
            container.setBackgroundResource(0);//去掉背景
            container.setOnClickListener(null);//去掉点击事件
        }

        contentText.setText(spanText);

    }

    @Override
    public void destroy() {
        super.destroy();
        clearViews();
    }

    private void clearViews() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
