/*
 * Displays a one-line tip inside a LinearLayout. createView builds it in one of two ways: by
 * inflating a layout under the Ultron protocol, or in code otherwise. Both give 12dip text with a
 * left padding of detail_d10. bindData sets the text and applies the "TipText" and "Tip" theme
 * styles. An invalid component, or destroy, removes the text view and drops the container
 * reference.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.view.holder.DataHandler;
import com.taobao.android.detail.core.open.ProtocolType;
import com.taobao.android.detail.core.open.MergeConfig;
import com.taobao.homeai.R;

public class TipViewHolder extends DataHandler<TextComponent> {
    private LinearLayout container;
    private TextView textView;

    public TipViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {

        // Ultron 协议使用布局文件创建视图
        if (MergeConfig.getInstance(context).getProtocolType() == ProtocolType.TYPE_ULTRON){
            return createUltronView();
        }
        else {
            container = new LinearLayout(context);
            container.setGravity(Gravity.CENTER_VERTICAL);

            textView = new TextView(this.context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The code-built path centers the text horizontally. The inflated path instead centers
            // it vertically.
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

            int leftPadding;
            final Resources res = this.context.getResources();
            leftPadding = res.getDimensionPixelOffset(R.dimen.detail_d10);
            textView.setPadding(leftPadding, 0, 0, 0);
            container.addView(textView);
            return container;
        }
    }


    private View createUltronView() {

        // Needs the layout's root to be a LinearLayout containing detail_main_tip_text; otherwise
        // the cast or the lookup below fails.
        container = (LinearLayout) View.inflate(context, R.layout.x_detail_main_tip, null);
        container.setGravity(Gravity.CENTER_VERTICAL);

        textView = (TextView) container.findViewById(R.id.detail_main_tip_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        int leftPadding;
        final Resources res = this.context.getResources();
        leftPadding = res.getDimensionPixelOffset(R.dimen.detail_d10);
        textView.setPadding(leftPadding, 0, 0, 0);

        return container;
    }

    @Override
    public void bindData(TextComponent component) {
        // clearViews nulls container after hiding it, so later calls see no container until
        // createView runs again.
        if (component == null || !component.isValid()) {
            container.setVisibility(View.GONE);
            clearViews();
            return;
        }

        String text = component.text;
        textView.setText(text);
        trackView(component);
    }

    /**
     * Only applies theme styles, to the text first and then its container.
     */
    private void trackView(TextComponent component) {
        ThemeStyler.applyThemeStyle(textView, component, "TipText");
        ThemeStyler.applyThemeStyle(container, component, "Tip");
    }

    @Override
    public void destroy() {
        super.destroy();
        clearViews();
    }

    private void clearViews() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
