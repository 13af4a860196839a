/*
 * Shows a two-line text item from a TitleComponent: the subtitle, optionally shortened as a count,
 * in a larger colored first line, with the title below it. createView builds the container and
 * text view that bindData fills. A null or disabled component hides the container and empties it,
 * and the next enabled bind puts the text view back. Each method first checks $ipChange and, when
 * it is set, hands the call to ipc$dispatch instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.homeai.R;

import app.media.NumberParser;

public class MainShopItemHolder extends BaseViewHolder<TitleComponent> {

    /**
     * When non-null, every method of this class passes its arguments to ipc$dispatch under a
     * signature string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private LinearLayout container;
    private TextView textView;
    /**
     * 16 with dip set to true means 16dp. One span object is shared by all instances and covers
     * only the first line.
     */
    private static final AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(16, true);
    /**
     * Static, so each new holder replaces the span for all instances with one built from the same
     * color resource.
     */
    private static ForegroundColorSpan textColorSpan;

    public MainShopItemHolder(Context context) {
        super(context);
        textColorSpan = new ForegroundColorSpan(DisplayUtils4.getResources().getColor(R.color.detail_text_default));
    }

    @Override
    public View createView(Context context, ViewGroup parent) {

        View view;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            view = (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, parent});
        } else {
            container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.x_detail_main_shop_item, null);
            textView = (TextView) container.findViewById(R.id.detail_main_item_tv);
            // Adds DisplayUtils4.SIZE_2 pixels of extra spacing between the subtitle line and the
            // title line, keeping the multiplier at 1.
            textView.setLineSpacing(DisplayUtils4.SIZE_2, 1);
            view = container;
        }
        return view;
    }

    @Override
    public void bindData(TitleComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/bbv;)V", new Object[]{this, component});
        } else if (component != null && component.isEnabled()) {
            // A previous disabled bind or recycle removes every child through clearViews, so the
            // text view is re-attached before use.
            if (textView.getParent() == null) {
                container.addView(textView);
            }
            container.setVisibility(View.VISIBLE);
            String subTitle;
            String title = component.title;
            subTitle = component.subTitle;
            // A numeric subTitle is shortened through CountFormatter.formatCount. Null, non-numeric
            // or out-of-int-range text throws, and the raw subTitle is kept.
            if (component.transferToShort) {
                try {
                    int index = Integer.parseInt(subTitle);
                    subTitle = CountFormatter.formatCount(index);
                } catch (Throwable th) {
                    subTitle = component.subTitle;
                }
            }
            // The spans cover the subtitle plus its newline. subTitle "12" and title "Sofa" give
            // "12\nSofa" with both spans over 0 to 3, leaving the title in the view's own size and
            // color.
            String firstLine = subTitle + "\n";
            SpannableString spanStr = new SpannableString(firstLine + title);
            spanStr.setSpan(textSizeSpan, 0, firstLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(textColorSpan, 0, firstLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The test reads the raw subTitle, not the shortened text. A value of zero or below
            // removes the background and any click listener.
            if (NumberParser.parseInt(component.subTitle) <= 0) {
                container.setBackgroundResource(0);
                container.setOnClickListener(null);
            }
            textView.setText(spanStr);
        } else {
            // clearViews then empties the container, which detaches textView as
            // well.
            container.setVisibility(View.GONE);
            clearViews();
        }
    }

    @Override
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The base recycle runs first, then the container is emptied. The container itself is
        // kept, so a later enabled bind can re-add the text view.
        super.recycle();
        clearViews();
    }

    private void clearViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (container != null) {
            container.removeAllViews();
        }
    }

    // Instant-run hook that forwards calls to the superclass implementation.
    public static Object ipc$super(MainShopItemHolder holder, String method, Object... args) throws InstantReloadException {
        // Only one hash is matched, and it runs the base recycle through super$b. Any other name
        // throws with the name and its hash.
        switch (method.hashCode()) {
            case 91915241:
                holder.super$b();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()), "tb/avw"));
        }
    }

    /**
     * Lets the static ipc$super reach BaseViewHolder.recycle, which it cannot call through super.
     */
    private void super$b() {
        super.recycle();
    }
}
