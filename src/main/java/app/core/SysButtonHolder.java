/*
 * Renders a component as a single button text view. bindData sets the label, falling back to
 * defaultTitle when title is empty, and copies the component's enabled flag. It then applies a
 * theme style picked by the component's styleId, appends an optional smaller subtitle line and
 * makes the text bold. A null or disabled component only hides the button. recycle drops the
 * button reference, so createView has to run again before the next bind.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.DensityUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.homeai.R;

import app.media.ThemeStyler;

public class SysButtonHolder extends BaseViewHolder<SubTitleComponent> {

    public static transient volatile IpChange $ipChange;

    /**
     * Set by createView and cleared by clearView. bindData and appendSubtitle expect it to be
     * non-null.
     */
    public TextView button;

    public SysButtonHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {

        View view;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            view = (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, parent});
        } else {
            // View.inflate with no parent returns the layout's root, so the root of this layout
            // must be a TextView for the cast to succeed.
            button = (TextView) View.inflate(context, R.layout.x_detail_main_sys_button, null);
            view = button;
        }
        return view;
    }


    @Override
    public void bindData(SubTitleComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bbw;)V", new Object[]{this, component});
        } else if (component != null && component.isEnabled()) {
            button.setVisibility(View.VISIBLE);
            String content = component.title;
            String subhead = component.subTitle;
            String defaultTitle = component.defaultTitle;
            boolean enable = component.enabled;
            if (TextUtils.isEmpty(content)) {
                button.setText(defaultTitle);
            } else {
                button.setText(content);
            }
            // Clickability follows the component's enabled field, while whether the button shows
            // at all is decided by isEnabled() above.
            button.setEnabled(enable);
            updateStyle();
            // appendSubtitle reads the label back from the button, so it must run after the text
            // is set above.
            if (!TextUtils.isEmpty(subhead)) {
                appendSubtitle(subhead);
            }
            // It is set last, so it is the final typeface this method applies.
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // The button is kept, so a later bind can show it again.
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the static ipc$super a way to run BaseViewHolder.recycle.
     */
    private void super$b() {
        super.recycle();
    }

    private void updateStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.model.component == null || this.model.component.getFields() == null) {
            ThemeStyler.applyThemeStyle(button, this.model, "SysBtn");
        } else {
            String styleId = this.model.component.getFields().getString("styleId");
            // A missing styleId becomes empty, which keeps the key "SysBtn" instead of appending
            // "null" to it.
            if (TextUtils.isEmpty(styleId)) {
                styleId = "";
            }
            ThemeStyler.applyThemeStyle(button, this.model, "SysBtn" + styleId);
        }
    }

    @Override
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Base recycle first, then the local button reference is cleared.
        super.recycle();
        clearView();
    }

    private void clearView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (button != null) {
            button = null;
        }
    }

    private void appendSubtitle(String subhead) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, subhead});
            return;
        }
        // Built from the label already on the button, which is either title or defaultTitle.
        SpannableString spanStr = new SpannableString(button.getText() + "\n" + subhead);
        // The span covers only the subtitle. Label "Buy" and subtitle "Now" give "Buy\nNow", with
        // the span from 4 to 7. subTitleFontSize is in dp and is converted to pixels.
        spanStr.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(this.context, this.model.subTitleFontSize)), button.getText().length() + 1, button.getText().length() + subhead.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        button.setText(spanStr);
    }

    // Instant-run hook that forwards calls to the superclass implementation.
    public static Object ipc$super(SysButtonHolder holder, String method, Object... args) throws InstantReloadException {
        // Only the one hash that leads to super$b is handled. Every other method name throws.
        switch (method.hashCode()) {
            case 91915241:
                holder.super$b();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()), "tb/avx"));
        }
    }
}
