/*
 * Renders a system button as a single bold TextView. bindData shows text, or defaultText when text
 * is empty, and sets the enabled state. It then applies a theme style chosen by an optional
 * styleId and can append a smaller second line. destroy drops the button reference.
 */
package app.media;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.DensityUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.GroupSelectPresenter;
import com.taobao.homeai.R;

public class SysButtonViewHolder extends GroupSelectPresenter<PriceTitleComponent> {
    public TextView button;

    public SysButtonViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        button = (TextView)View.inflate(context, R.layout.x_detail_main_sys_button, null);
        return button;
    }

    @Override
    public void bindData(PriceTitleComponent component) {
        if (component == null || !component.isValid()) {
            button.setVisibility(View.GONE);
            return;
        }

        button.setVisibility(View.VISIBLE);
        String text1 = component.text;
        String text2 = component.subText;
        String tp = component.defaultText;
        boolean enabled = component.enabled;

        if (TextUtils.isEmpty(text1)) {
            button.setText(tp);
        } else {
            button.setText(text1);
        }

        // applyStyle runs after this, so the theme styler sees the final text and enabled state.
        button.setEnabled(enabled);

        // 设置自定义样式
        applyStyle();

        // 第二行文字
        if (!TextUtils.isEmpty(text2)) {
            appendSubtitle(text2);
        }
        /*
         * 设置字体样式
         */
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Picks the style key from the component's "styleId" field. For example, "2" gives "SysBtn2",
     * while a missing or empty id, or no fields at all, gives plain "SysBtn".
     */
    private void applyStyle() {
        if (model.component != null && model.component.getFields() != null) {
            String styleId = model.component.getFields().getString("styleId");
            styleId = TextUtils.isEmpty(styleId) ? "" : styleId;
            ThemeStyler.applyThemeStyle(button, model, "SysBtn" + styleId);
        }else {
            ThemeStyler.applyThemeStyle(button, model, "SysBtn");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        releaseButton();
    }

    private void releaseButton() {
        if (button != null) {
            button = null;
        }
    }

    /**
     * The span starts one past the existing text to skip the newline. For example, "Buy" plus
     * "Now" gives "Buy\nNow", with the span over 4..7. Its size is model.subTextSize converted to
     * pixels.
     */
    private void appendSubtitle(String subtitle) {
        SpannableString spanText = new SpannableString(button.getText() + "\n" + subtitle);
        spanText.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(context,
                model.subTextSize)), button.getText().length() + 1, button.getText().length() + subtitle.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        button.setText(spanText);
    }

}
