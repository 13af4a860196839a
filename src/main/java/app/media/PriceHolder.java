/*
 * Renders a product price block into a vertical container: first a wrapping row with the main
 * price, an optional sub price and tags, then one-line description texts, then a wrapping row of
 * extra prices. Each price becomes one styled string. The code builds the text and a list of
 * SpanInfo records side by side, and createSpannable turns those records into real spans through
 * reflection. createView must run before bindData, because bindData clears and refills the
 * container that createView finds. The constructor registers an inner handler on the context's
 * event bus, and each price event patches the held model and calls bindData again to redraw.
 */
package app.media;

import app.core.DisplayUtils4;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.core.detail.kit.utils.DetailViewUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.DetailViewHolder;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;
import com.taobao.android.detail.core.detail.kit.view.widget.main.WidthVariableImageView;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.datasdk.model.datamodel.node.PriceNode;
import com.taobao.android.detail.datasdk.model.viewmodel.main.PriceViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * The priceType value used throughout is 1 for the main price, 2 for the sub price and 3 for extra
 * prices, as the add methods pass it. It selects colors in getPriceColor and text sizes in
 * addTextSizeSpan.
 */
public class PriceHolder extends DetailViewHolder<PriceViewModel> {

    /**
     * Holds the last model passed to bindData. The event handler edits it in place and rebinds,
     * and treats null as not yet bound.
     */
    private PriceViewModel model;
    /**
     * Set in createView. bindData needs it to be non-null, and the event handler checks it before
     * rebinding.
     */
    private LinearLayout priceContainer;
    private ViewGroup rootView;
    /**
     * Static, so all instances share it, and each constructor reassigns it from the same color
     * resource. createTagView uses it as the default tag color.
     */
    private static int mainPriceColor;
    private PriceEventHandler eventHandler = new PriceEventHandler();
    /**
     * Describes one span to apply later. spanClass is instantiated with value when it has an int
     * constructor, and start and end are character offsets into the finished text.
     */
    public static class SpanInfo {
        public Class spanClass;
        public int start;
        public int end;
        public int value;
        public int flags;

        public SpanInfo(Class spanClass, int start, int end, int value, int flags) {
            super();
            this.spanClass = spanClass;
            this.start = start;
            this.end = end;
            this.value = value;
            this.flags = flags;
        }
    }

    public PriceHolder(Context context) {
        super(context);
        mainPriceColor = DisplayUtils4.getResources().getColor(R.color.detail_main_price_fg);
        // Registers on the bus for this context under the class id of PriceParamHolder, so events
        // keyed by that id reach eventHandler.
        EventCenter.getBusFor(context).register(EventIdRegistry.getClassId(PriceParamHolder.class), eventHandler);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        rootView = (ViewGroup) View.inflate(context, R.layout.x_detail_main_price, null);
        priceContainer = (LinearLayout) rootView.findViewById(R.id.detail_main_price_lt);
        rootView.setTag(this);
        return rootView;
    }

    @Override
    public void bindData(PriceViewModel data) {
        // Rebinding removes the previous rows first; without this, each price event would stack
        // another copy of the price block.
        if (priceContainer.getChildCount() > 0) {
            priceContainer.removeAllViews();
        }
        model = data;
        renderPrices(data, priceContainer);
    }

    /**
     * Row order is fixed: the main price row, then the descriptions, then the extra prices.
     */
    private void renderPrices(PriceViewModel data, LinearLayout container) {
        addMainPrice(data, container);
        addPriceDescs(data, container);
        addExtraPrices(data, container);
    }

    private void addMainPrice(PriceViewModel data, LinearLayout container) {
        // Without a main price there is no first row at all, so the sub price and tags are skipped
        // too.
        if (data.price == null) {
            return;
        }
        AutoWrapLineLayout mainPriceLayout = new AutoWrapLineLayout(mContext);
        mainPriceLayout.setLineGravity(Gravity.BOTTOM);
        mainPriceLayout.setItemSpacing(DisplayUtils4.SIZE_4);
        TextView mainPriceView = createPriceView(data.price, 1);
        if (mainPriceView != null) {
            // Adds 5 dp of right padding scaled by screen density, for example 10 px at density 2.
            mainPriceView.setPadding(0, 0, (int) (5.0f * DisplayUtils4.screen_density), 0);
            mainPriceLayout.addView(mainPriceView);
        }
        container.addView(mainPriceLayout);
        // The sub price and tags go into the same wrapping row after the main price, so they flow
        // beside it and wrap with it.
        addSubPrice(data, mainPriceLayout);
        addTags(data, mainPriceLayout);
    }

    private void addSubPrice(PriceViewModel data, ViewGroup container) {
        if (data.subPrice == null) {
            return;
        }
        TextView subPriceView = createPriceView(data.subPrice, 2);
        if (subPriceView != null) {
            container.addView(subPriceView);
            // Passes a value of minus 3 dp to adjustView, but only when the parent is an
            // AutoWrapLineLayout.
            if (container instanceof AutoWrapLineLayout) {
                ((AutoWrapLineLayout) container).adjustView(subPriceView, 0,
                        -(int) (3.0f * DisplayUtils4.screen_density));
            }
        }
    }

    private void addTags(PriceViewModel data, ViewGroup container) {
        // A null or empty tag list adds nothing to the row.
        if (data.priceTags == null || data.priceTags.isEmpty()) {
            return;
        }
        for (PriceNode.PriceTag tag : data.priceTags) {
            View tagView = createTagView(tag);
            if (tagView != null) {
                container.addView(tagView);
                if (container instanceof AutoWrapLineLayout) {
                    ((AutoWrapLineLayout) container).adjustView(tagView, 0,
                            -(int) (5.0f * DisplayUtils4.screen_density));
                }
            }
        }
    }

    private void addExtraPrices(PriceViewModel data, LinearLayout container) {
        if (data.extraPrices == null || data.extraPrices.isEmpty()) {
            return;
        }
        // Extra prices share one wrapping row with 10 px spacing and a 2 px margin above and
        // below.
        AutoWrapLineLayout extraPriceLayout = new AutoWrapLineLayout(mContext);
        extraPriceLayout.setLineGravity(Gravity.BOTTOM);
        extraPriceLayout.setItemSpacing(DisplayUtils4.SIZE_10);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayUtils4.SIZE_2;
        layoutParams.topMargin = DisplayUtils4.SIZE_2;
        container.addView(extraPriceLayout, layoutParams);
        for (PriceNode.PriceData priceData : data.extraPrices) {
            TextView pView = createPriceView(priceData, 3);
            if (pView != null) {
                // Turns font padding back on after createPriceView switched it off. Also sets a
                // base size for any text that the size spans do not cover.
                pView.setIncludeFontPadding(true);
                pView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.detail_extra_price_text_size));
                extraPriceLayout.addView(pView);
            }
        }
    }

    private void addPriceDescs(PriceViewModel data, LinearLayout container) {
        // The description block is added even when every entry is later skipped as null or empty,
        // leaving an empty layout.
        if (data.wholePriceDescs != null && !data.wholePriceDescs.isEmpty()) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            container.addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            for (PriceNode.PriceDesc descData : data.wholePriceDescs) {
                if (descData == null || TextUtils.isEmpty(descData.text)) {
                    continue;
                }
                TextView textView = new TextView(mContext);
                textView.setMaxLines(1);
                textView.setEllipsize(TruncateAt.END);
                textView.setText(descData.text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.detail_extra_price_descs_text_size));

                // A missing color falls back to the default description color; otherwise the color
                // string is parsed.
                if (TextUtils.isEmpty(descData.color)) {
                    textView.setTextColor(
                            mContext.getResources().getColor(R.color.detail_whole_price_desc_default_text_color));
                } else {
                    textView.setTextColor(ColorUtils2.parseColor(descData.color));
                }
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DisplayUtils4.SIZE_2;
                layoutParams.topMargin = DisplayUtils4.SIZE_2;
                linearLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Returns null when priceData or its priceText is empty. Builds "title char price desc" and
     * records a SpanInfo for each styled range. For example, title "Now", char "$" and text
     * "12.50-15" give "Now $12.50-15", with a color span on 0..4 and size spans on 0..5, 5..7
     * (big), 7..10, 10..11 and 11..13.
     */
    private SpannableString buildPriceText(PriceNode.PriceData priceData, int priceType) {
        if (priceData == null || TextUtils.isEmpty(priceData.priceText)) {
            return null;
        }
        // startPrice counts the characters the title takes, including its trailing space. start
        // stays 0 because the builder is empty at that point.
        int startPrice = 0;
        String titlePrice = "";
        StringBuilder totalPrice = new StringBuilder();
        ArrayList<PriceHolder.SpanInfo> spanInfos = new ArrayList<>();
        int start = totalPrice.length();
        if (!TextUtils.isEmpty(priceData.priceTitle)) {
            String title = priceData.priceTitle + " ";
            String titleColor = priceData.priceTitleColor;

            totalPrice.append(title);
            startPrice += title.length();
            // For the main price, a title with no color of its own uses the extra price color, not
            // the main price color.
            if (priceType == 1) {
                int spanEnd = start + startPrice;
                spanInfos.add(new PriceHolder.SpanInfo(ForegroundColorSpan.class, start, spanEnd,
                        TextUtils.isEmpty(titleColor) ? getPriceColor(3) : ColorUtils2
                                .parseColor(titleColor), 0));
            } else {
                int spanEnd = start + startPrice;
                spanInfos.add(new PriceHolder.SpanInfo(ForegroundColorSpan.class, start, spanEnd,
                        TextUtils.isEmpty(titleColor) ? getPriceColor(priceType) : ColorUtils2
                                .parseColor(titleColor), 0));
            }
        }

        // Marks where a strikethrough would begin: right after the title, so the title itself is
        // never struck.
        int preTypePriceLength = totalPrice.length();
        if (!TextUtils.isEmpty(priceData.priceChar)) {
            totalPrice.append(priceData.priceChar);
            // This size span starts at start, so it covers the title as well as the currency
            // character. For "Now " plus "$" that is 0..5.
            addTextSizeSpan(spanInfos, start, start + startPrice + priceData.priceChar.length(),
                    priceType, 1);
            if (priceData.lineThrough) {
                // titlePrice collects only the currency character, and only when the price is
                // struck. Its length then extends the strikethrough end.
                titlePrice += priceData.priceChar;
            }
        }

        if (!TextUtils.isEmpty(priceData.priceText)) {
            appendSplitText(totalPrice, spanInfos, priceData.priceText, priceType);
            if (priceData.lineThrough) {
                // For example, 4 + 1 + 8 = 13 strikes "$12.50-15" within "Now $12.50-15".
                int spanEnd = preTypePriceLength + titlePrice.length() + priceData.priceText.length();
                spanInfos.add(new PriceHolder.SpanInfo(StrikethroughSpan.class, preTypePriceLength, spanEnd, 0, 0));
            }
        }

        if (!TextUtils.isEmpty(priceData.priceDesc)) {
            // A single space separates the description from the price. The description gets its
            // own size and the extra price color.
            totalPrice.append(" ");
            int descStart = totalPrice.length();
            totalPrice.append(priceData.priceDesc);
            int descEnd = descStart + priceData.priceDesc.length();
            addTextSizeSpan(spanInfos, descStart, descEnd, priceType, 1);
            spanInfos.add(new PriceHolder.SpanInfo(ForegroundColorSpan.class, descStart, descEnd,
                    mContext.getResources().getColor(R.color.detail_extra_price_fg), 0));
            // Two trailing spaces are appended after the description and are left unstyled.
            totalPrice.append("  ");
        }
        SpannableString spannable = createSpannable(totalPrice, spanInfos);
        // The span list is only needed to build the string, so it is emptied once the spans are
        // applied.
        spanInfos.clear();
        return spannable;
    }

    // sizeLevel: 1 = normal text, 2 = integer part of the price, 3 = small text
    private void addTextSizeSpan(ArrayList<PriceHolder.SpanInfo> spanInfos, int start, int end, int priceType,
                                 int sizeLevel) {
        // Stays at SIZE_16 only for a type 1 call with a size level other than 1, 2 or 3.
        int textSize = DisplayUtils4.SIZE_16;
        if (priceType == 1) {
            if (sizeLevel == 2) {
                textSize = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_main_price_text_size_big);
            } else if (sizeLevel == 1 || sizeLevel == 3) {
                textSize = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_main_price_text_size_normal);
            }
        } else if (priceType == 2) {
            if (sizeLevel == 1 || sizeLevel == 2) {
                textSize = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_sub_price_text_size_normal);
            } else if (sizeLevel == 3) {
                textSize = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_sub_price_text_size_small);
            }
        } else if (priceType == 3) {
            textSize = mContext.getResources().getDimensionPixelOffset(R.dimen.detail_extra_price_text_size);
        } else {
            // Any type other than 1, 2 or 3 gets no size span.
            return;
        }
        spanInfos.add(new PriceHolder.SpanInfo(AbsoluteSizeSpan.class, start, end, textSize, 0));
    }

    /**
     * Splits the price on "-", as in a range. For each part, the integer digits get size level 2
     * and the rest gets level 1. For "12.50-15", that gives "12" big, ".50" normal, "-" normal,
     * "15" big, and an empty normal span for the missing decimals.
     */
    private void appendSplitText(StringBuilder sb, ArrayList<PriceHolder.SpanInfo> spanInfos, String text, int type) {
        if (sb == null || spanInfos == null || TextUtils.isEmpty(text)) return;
        // String.split drops trailing empty parts, so "12-" yields only "12". A leading "-" yields
        // an empty first part, which adds no text, but the next part still inserts the "-".
        String[] splits = text.split("-");
        if (splits.length <= 0) return;
        for (int i = 0; i < splits.length; i++) {
            if (i > 0) {
                int pointStart = sb.length();
                sb.append("-");
                addTextSizeSpan(spanInfos, pointStart, pointStart + 1, type, 1);
            }
            if (!TextUtils.isEmpty(splits[i])) {
                // Splits on a literal dot. Only points[0] is used; the rest of the part is taken
                // by substring, so "12.5.0" appends "12" big and ".5.0" normal.
                String[] points = splits[i].split(Pattern.quote("."));
                if (points.length <= 0) continue;
                int pointStart = sb.length();
                sb.append(points[0]);
                addTextSizeSpan(spanInfos, pointStart, pointStart + points[0].length(), type, 2);
                int decimalStart = sb.length();
                sb.append(splits[i].substring(points[0].length()));
                addTextSizeSpan(spanInfos, decimalStart,
                        decimalStart + splits[i].length() - points[0].length(), type, 1);
            }
        }
    }

    private SpannableString createSpannable(StringBuilder priceText, ArrayList<PriceHolder.SpanInfo> spanInfos) {
        if (priceText == null || priceText.length() <= 0 || spanInfos == null || spanInfos.isEmpty())
            return null;
        SpannableString spannable = new SpannableString(priceText.toString());
        if (!spanInfos.isEmpty()) {
            // The signature to match is a single int parameter.
            ArrayList<Class> paramList = new ArrayList<>();
            paramList.add(Integer.TYPE);
            Object span = null;
            // Each span is built through its no-arg or single int constructor
            for (PriceHolder.SpanInfo info : spanInfos) {
                try {
                    Constructor[] constructors = info.spanClass.getConstructors();
                    if (constructors != null && constructors.length > 0) {
                        for (Constructor constructor : constructors) {
                            Class[] params = constructor.getParameterTypes();
                            if (params != null && params.length > 0) {
                                // Picks only a constructor whose sole parameter is int, such as
                                // ForegroundColorSpan taking a color or AbsoluteSizeSpan taking a
                                // pixel size. Constructors with a single non-int parameter are
                                // passed over.
                                if (paramList.equals(Arrays.asList(params))) {
                                    span = constructor.newInstance(info.value);
                                    break;
                                }
                            } else {
                                // A no-arg constructor is used as is, which is how
                                // StrikethroughSpan is made; info.value is ignored here.
                                span = constructor.newInstance();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup or instantiation leaves span null, so setSpan is skipped for
                    // this entry.
                    span = null;
                }
                if (span != null) {
                    try {
                        // Exclusive-exclusive spans do not grow when text is inserted at their
                        // edges.
                        spannable.setSpan(span, info.start, info.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        return spannable;
                    }
                }
            }
        }
        return spannable;
    }

    private TextView createPriceView(PriceNode.PriceData priceData, int priceType) {
        if (priceData == null) return null;
        SpannableString spannable = buildPriceText(priceData, priceType);
        // TextUtils.isEmpty is true for null, so a price with no text yields no view.
        if (TextUtils.isEmpty(spannable)) return null;
        TextView priceView = new TextView(mContext);
        priceView.setText(spannable);
        // The base color applies to any text without a ForegroundColorSpan. The title and
        // description spans override it.
        priceView.setTextColor(TextUtils.isEmpty(priceData.priceColor) ? getPriceColor(priceType)
                : ColorUtils2.parseColor(priceData.priceColor));
        priceView.setIncludeFontPadding(false);
        return priceView;
    }

    private int getPriceColor(int type) {
        switch (type) {
            case 1:
                return mContext.getResources().getColor(R.color.detail_main_price_fg);
            case 2:
                return mContext.getResources().getColor(R.color.detail_sub_price_fg);
            case 3:
                return mContext.getResources().getColor(R.color.detail_extra_price_fg);
        }
        // Any type other than 1, 2 or 3 falls back to the main price color.
        return mContext.getResources().getColor(R.color.detail_main_price_fg);
    }

    private View createTagView(PriceNode.PriceTag tag) {
        if (tag == null) return null;
        View view = null;
        // Text takes precedence: the icon is used only when the tag has no text.
        if (!TextUtils.isEmpty(tag.text)) {
            TextView textView = new TextView(mContext);
            textView.setText(tag.text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            // Theme style uses a fixed border drawable and theme color, and ignores the tag's own
            // color.
            if (DetailViewUtils.useThemeStyle()) {
                textView.setBackgroundResource(R.drawable.detail_tag_border);
                textView.setPadding(DisplayUtils4.SIZE_2, 0, DisplayUtils4.SIZE_2, 0);
                textView.setTextColor(mContext.getResources().getColor(
                        R.color.detail_theme_color));
            } else {
                int borderColor = TextUtils.isEmpty(tag.color) ? mainPriceColor : ColorUtils2
                        .parseColor(tag.color);
                textView.setTextColor(borderColor);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                // The 4 px radius and 2 px stroke are raw pixels, not scaled by density.
                background.setCornerRadius(4.0f);
                background.setStroke(2, borderColor);
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    textView.setBackgroundDrawable(background);
                } else {
                    textView.setBackground(background);
                }
                textView.setPadding(DisplayUtils4.SIZE_2 + 2, 2, DisplayUtils4.SIZE_2 + 2, 2);
                textView.setIncludeFontPadding(false);
            }
            view = textView;
        } else if (!TextUtils.isEmpty(tag.iconUrl)) {
            WidthVariableImageView imageView = new WidthVariableImageView(mContext);
            // The icon is 12 dp high. Its width may range from 6 to 60 dp, and the image is
            // requested cropped.
            int height = DisplayUtils4.dp2px(12);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            imageView.setWidthRange(DisplayUtils4.dp2px(6), DisplayUtils4.dp2px(60));
            imageView.setHeight(height);
            ImageSize imageSize = new ImageSize();
            imageSize.cropped = true;
            DetailImageLoader.getInstance(mContext).loadImage(imageView, tag.iconUrl, imageSize);
            view = imageView;
        }
        // Null when the tag has neither text nor icon; addTags then skips it.
        return view;
    }

    @Override
    public void unbind() {
        super.unbind();
        if (rootView != null) {
            // Clears the long-click listener only when the logger is disabled and the app's
            // package name equals the fixed name.
            if (!DetailLogger.isEnabled() && "com.taobao.taobao".equals(mContext.getPackageName())) {
                rootView.setOnLongClickListener(null);
            }
            // Drops the inflated children, so this root shows nothing until it is inflated again.
            rootView.removeAllViews();
        }
    }

    public class PriceEventHandler implements Subscriber2 {

        private PriceEventHandler() {
        }

        @Override
        public ThreadMode getThreadMode() {
            // Delivered on the main thread, because handling an event rebuilds views.
            return ThreadMode.MainThread;
        }

        @Override
        public EventResult handleEvent(Event event) {
            // Every event delivered here is cast to PriceParamHolder.
            return onPriceEvent((PriceParamHolder) event);
        }

        public EventResult onPriceEvent(PriceParamHolder arg) {
            // Fails when nothing has been bound yet or createView has not run, since there is no
            // model to patch.
            if (model != null && priceContainer != null && arg != null) {
                if (arg.price != null) {
                    // A new price replaces the main price. The sub price is then set to
                    // originalPrice even when that is null, which removes the sub price.
                    model.price = arg.price;
                }
                // When only originalPrice is given, it replaces the sub price and keeps the main
                // price.
                if (arg.price != null || arg.originalPrice != null) {
                    model.subPrice = arg.originalPrice;
                }
                // Rebuilds all rows from the patched model, including descriptions and extra
                // prices that did not change.
                bindData(model);
                return EventResult.SUCCESS;
            }
            return EventResult.FAILURE;
        }
    }
}
