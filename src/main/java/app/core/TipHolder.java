/*
 * Shows a tip line from a TextComponent inside a LinearLayout. When the business registry for the
 * context reports the TYPE_ULTRON protocol, createView inflates a layout resource. Otherwise it
 * builds a similar container and text view in code. Both paths set the same two fields that
 * bindData uses. bindData writes the text and applies the "TipText" and "Tip" theme styles. A null
 * or disabled component hides the container, and clearView empties it and drops the reference.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.detail.core.open.ProtocolType;
import com.taobao.homeai.R;

import app.media.TextComponent;
import app.media.ThemeStyler;

public class TipHolder extends BaseViewHolder<TextComponent> {

    public static transient volatile IpChange $ipChange;

    private TextView tipText;
    private LinearLayout container;

    public TipHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {

        View view;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            view = (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, parent});
        } else if (DetailBusinessRegistry.get(context).getProtocolType() == ProtocolType.TYPE_ULTRON) {
            view = createTipView();
        } else {
            // Built in code: the text is 12dp and centered horizontally, with a left padding of
            // detail_d10 and no other padding.
            container = new LinearLayout(context);
            container.setGravity(Gravity.CENTER_VERTICAL);
            tipText = new TextView(this.context);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            tipText.setGravity(Gravity.CENTER_HORIZONTAL);
            // getDimensionPixelOffset turns the dimension into whole pixels, which setPadding
            // expects.
            int padding = this.context.getResources().getDimensionPixelOffset(R.dimen.detail_d10);
            tipText.setPadding(padding, 0, 0, 0);
            container.addView(tipText);
            view = container;
        }
        return view;
    }

    private View createTipView() {
        View view;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            view = (View) ipChange.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this});
        } else {
            // Inflated variant. The layout must contain detail_main_tip_text, and unlike the
            // code-built path the text is centered vertically.
            container = (LinearLayout) View.inflate(this.context, R.layout.x_detail_main_tip, null);
            container.setGravity(Gravity.CENTER_VERTICAL);
            tipText = (TextView) container.findViewById(R.id.detail_main_tip_text);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            tipText.setGravity(Gravity.CENTER_VERTICAL);
            int padding = this.context.getResources().getDimensionPixelOffset(R.dimen.detail_d10);
            tipText.setPadding(padding, 0, 0, 0);
            view = container;
        }
        return view;
    }

    @Override
    public void bindData(TextComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bbx;)V", new Object[]{this, component});
        } else if (component != null && component.isEnabled()) {
            String tip = component.text;
            tipText.setText(tip);
            trackExposure(component);
        } else {
            // clearView then empties the container and drops the reference to it.
            if (container != null) {
                // The container may already be null after an earlier clearView, so it is checked
                // before hiding.
                container.setVisibility(View.GONE);
            }
            clearView();
        }
    }

    /**
     * Applies theme styles for the component to the text view and to its container, each under its
     * own key.
     */
    private void trackExposure(TextComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/bbx;)V", new Object[]{this, component});
            return;
        }
        ThemeStyler.applyThemeStyle(tipText, component, "TipText");
        ThemeStyler.applyThemeStyle(container, component, "Tip");
    }

    private void super$b() {
        super.recycle();
    }

    @Override
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        super.recycle();
        // Base recycle runs first. clearView then detaches the text view and drops the container.
        clearView();
    }

    private void clearView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (container != null) {
            // Removing the children before dropping the container detaches tipText from it. After
            // this, createView must run again to rebuild the tree.
            container.removeAllViews();
            container = null;
        }
    }

    // Instant-run hook that forwards calls to the superclass implementation.
    public static Object ipc$super(TipHolder holder, String method, Object... args) throws InstantReloadException {
        // Only the hash handled here reaches super$b and the base recycle. Any other name throws.
        switch (method.hashCode()) {
            case 91915241:
                holder.super$b();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()), "tb/avy"));
        }
    }
}
