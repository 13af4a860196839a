/*
 * Builds and refreshes the price block of a detail screen from a MainPriceViewModel. initView
 * inflates the root and finds the container. fillData then clears that container, keeps the model
 * and renders three parts in order: a wrapping row with the main price, sub price and tags; a
 * vertical list of description lines; and a wrapping row of extra prices. Each price becomes one
 * SpannableString: buildPriceText appends text while it collects SpanSpec records for colour, size
 * and strikethrough ranges, and applySpans creates those spans by reflection. A handler registered
 * on the context's event bus in the constructor, and unregistered in onDestroy, patches the stored
 * model from a PriceParam event and runs fillData again; many methods first hand the call to
 * $ipChange when it is set and skip their own body.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.ImageLoader2;
import com.taobao.android.detail.core.detail.kit.utils.ThemeUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;
import com.taobao.android.detail.core.detail.kit.view.widget.main.WidthVariableImageView;
import com.taobao.android.detail.core.event.EventResults;
import com.taobao.android.detail.core.utils.ColorParser;
import com.taobao.android.detail.core.utils.LogUtils2;
import com.taobao.android.detail.datasdk.model.datamodel.node.PriceNode;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainPriceViewModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Mergeable;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class MainPriceHolder
        extends BaseViewHolder<MainPriceViewModel> {
    /**
     * When this is non-null, the guarded methods pass their arguments to it and return its result
     * instead of running the code below the check.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so each new holder overwrites it with the same resource colour; createTagView uses
     * it when a tag gives no text colour of its own.
     */
    private static int defaultPriceColor;
    private ViewGroup rootView;
    private LinearLayout priceLayout;
    /**
     * Holds the last model passed to fillData. The event handler edits this object in place and
     * renders from it, so it stays null until fillData has run once.
     */
    private MainPriceViewModel priceModel;
    /**
     * One instance is kept so the same object registered in the constructor can be unregistered in
     * onDestroy.
     */
    private PriceEventHandler eventHandler;

    /**
     * Static accessor through which the inner PriceEventHandler reads the current model.
     */
    public static MainPriceViewModel getPriceModel(final MainPriceHolder mainPriceHolder) {
        return mainPriceHolder.priceModel;
    }

    public static LinearLayout getPriceLayout(final MainPriceHolder mainPriceHolder) {
        return mainPriceHolder.priceLayout;
    }

    /**
     * Subscribes the handler to PriceParam events on the bus for this context. The subscription
     * lasts until onDestroy unregisters the same handler under the same id.
     */
    public MainPriceHolder(final Context context) {
        super(context);
        this.eventHandler = new PriceEventHandler();
        MainPriceHolder.defaultPriceColor = DisplayUtils4.getResources().getColor(R.color.detail_main_price_fg);
        EventCenter.getBusFor(context).register(EventIdRegistry.idForClass(PriceParam.class), this.eventHandler);
    }

    @Override
    public View initView(final Context context, final ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            View result = (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, viewGroup});
            return result;
        }
        // Inflated without a parent, so the caller attaches the returned view. The tag lets code
        // that holds only the view get back to this holder.
        rootView = (ViewGroup) View.inflate(context, R.layout.x_detail_main_price, null);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.detail_main_price_lt);
        rootView.setTag(this);
        return rootView;
    }

    @Override
    public void fillData(final MainPriceViewModel model) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;)V", new Object[]{this, model});
            return;
        }
        // Clearing first makes repeated calls, such as the one from onPriceEvent, rebuild the
        // block instead of appending a second copy.
        if (this.priceLayout.getChildCount() > 0) {
            this.priceLayout.removeAllViews();
        }
        this.priceModel = model;
        this.renderAll(this.priceModel, this.priceLayout);
    }

    private void renderAll(final MainPriceViewModel model, final LinearLayout linearLayout) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;Landroid/widget/LinearLayout;)V", new Object[]{this, model, linearLayout});
            return;
        }
        // The container receives its children in this order: the price row, then the descriptions,
        // then the extra-price row.
        this.renderPrefix(model, linearLayout);
        this.renderDescs(model, linearLayout);
        this.renderExtraPrices(model, linearLayout);
    }

    private void renderPrefix(final MainPriceViewModel model, final LinearLayout linearLayout) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;Landroid/widget/LinearLayout;)V", new Object[]{this, model, linearLayout});
            return;
        }
        // With no main price, the whole first row is skipped, including the sub price and the
        // tags.
        if (model.price == null) {
            return;
        }
        final AutoWrapLineLayout view = new AutoWrapLineLayout(this.initStatus);
        // 80 is the value of Gravity.BOTTOM.
        view.setLineGravity(80);
        view.setItemSpacing(DisplayUtils4.SIZE_4);
        final TextView priceView = this.createPriceView(model.price, 1);
        if (priceView != null) {
            // The right padding is 5 dp, truncated to whole pixels; at density 3 that is 15 px
            // before whatever follows in the row.
            priceView.setPadding(0, 0, (int) (5.0f * DisplayUtils4.screen_density), 0);
            view.addView((View) priceView);
        }
        // The row is attached even when createPriceView returned null, so the sub price and tags
        // still appear when the main price builds no text.
        linearLayout.addView((View) view);
        // The sub price is added before the tags, so the tags follow it in the row.
        this.renderSubPrice(model, (ViewGroup) view);
        this.renderTags(model, (ViewGroup) view);
    }

    private void renderSubPrice(final MainPriceViewModel model, final ViewGroup viewGroup) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;Landroid/view/ViewGroup;)V", new Object[]{this, model, viewGroup});
            return;
        }
        if (model.subPrice == null) {
            return;
        }
        // Level 2 selects the sub-price sizes in addSizeSpan and the sub-price colour in
        // colorForLevel.
        final TextView view = this.createPriceView(model.subPrice, 2);
        if (view != null) {
            viewGroup.addView((View) view);
            // adjustView exists only on AutoWrapLineLayout. It gets offsets of 0 and minus 3 dp,
            // which is -6 px at density 2.
            if (viewGroup instanceof AutoWrapLineLayout) {
                ((AutoWrapLineLayout) viewGroup).adjustView((View) view, 0, -(int) (3.0f * DisplayUtils4.screen_density));
            }
        }
    }

    private void renderTags(final MainPriceViewModel model, final ViewGroup viewGroup) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;Landroid/view/ViewGroup;)V", new Object[]{this, model, viewGroup});
            return;
        }
        if (model.priceTags == null) {
            return;
        }
        if (model.priceTags.isEmpty()) {
            return;
        }
        // Tags for which createTagView returns null are left out. A tag gives null when it is null
        // or has neither text nor icon. Each added tag gets offsets of 0 and minus 5 dp.
        for (final PriceNode.PriceTag tag : model.priceTags) {
            final View tagView = this.createTagView(tag);
            if (tagView != null) {
                viewGroup.addView(tagView);
                if (viewGroup instanceof AutoWrapLineLayout) {
                    ((AutoWrapLineLayout) viewGroup).adjustView(tagView, 0, -(int) (5.0f * DisplayUtils4.screen_density));
                }
            }
        }
    }

    private void renderExtraPrices(final MainPriceViewModel model, final LinearLayout linearLayout) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;Landroid/widget/LinearLayout;)V", new Object[]{this, model, linearLayout});
            return;
        }
        if (model.extraPrices == null) {
            return;
        }
        if (model.extraPrices.isEmpty()) {
            return;
        }
        // Extra prices get their own row, with wider 10-unit spacing between items than the 4-unit
        // spacing of the main row.
        final AutoWrapLineLayout view = new AutoWrapLineLayout(this.initStatus);
        view.setLineGravity(80);
        view.setItemSpacing(DisplayUtils4.SIZE_10);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = DisplayUtils4.SIZE_2;
        layoutParams.topMargin = DisplayUtils4.SIZE_2;
        linearLayout.addView((View) view, (ViewGroup.LayoutParams) layoutParams);
        for (final PriceNode.PriceData priceData : model.extraPrices) {
            // Level 3 gives every span-sized range the same extra-price size in addSizeSpan.
            final TextView priceView = this.createPriceView(priceData, 3);
            if (priceView != null) {
                priceView.setIncludeFontPadding(true);
                // Unit 0 is pixels. This base size applies only to characters with no
                // AbsoluteSizeSpan, such as the title when no currency character follows it, and
                // the spaces around the description.
                priceView.setTextSize(0, (float) this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_extra_price_text_size));
                view.addView((View) priceView);
            }
        }
    }

    private void renderDescs(final MainPriceViewModel model, final LinearLayout linearLayout) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/f;Landroid/widget/LinearLayout;)V", new Object[]{this, model, linearLayout});
            return;
        }
        if (model.priceDescs == null) {
            return;
        }
        if (model.priceDescs.isEmpty()) {
            return;
        }
        // Orientation 1 is VERTICAL, giving one line per description.
        final LinearLayout descLayout = new LinearLayout(this.initStatus);
        descLayout.setOrientation(1);
        // The container is attached before the loop, so it is added even when every entry is then
        // skipped.
        linearLayout.addView((View) descLayout, (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(-1, -2));
        for (final PriceNode.PriceDesc desc : model.priceDescs) {
            // Null entries and entries with empty text produce no line.
            if (desc != null) {
                if (TextUtils.isEmpty((CharSequence) desc.text)) {
                    continue;
                }
                final TextView view = new TextView(this.initStatus);
                view.setMaxLines(1);
                // A long description is cut to one line and ends with an ellipsis.
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setText((CharSequence) desc.text);
                view.setTextSize(0, (float) this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_extra_price_descs_text_size));
                // Falls back to the default description colour when the entry gives no colour
                // string.
                view.setTextColor(TextUtils.isEmpty((CharSequence) desc.color) ? this.initStatus.getResources().getColor(R.color.detail_whole_price_desc_default_text_color) : ColorParser.parseColor(desc.color));
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.bottomMargin = DisplayUtils4.SIZE_2;
                layoutParams.topMargin = DisplayUtils4.SIZE_2;
                descLayout.addView((View) view, (ViewGroup.LayoutParams) layoutParams);
            }
        }
    }

    /**
     * Returns null for null data or an empty priceText, so a title or description alone renders
     * nothing. Example: title "Now", char "$", text "12.50-15", lineThrough set. This gives "Now
     * $12.50-15", with a colour span on 0..4 and a size span on 0..5. "12" (5..7) and "15"
     * (11..13) get the big integer size, and strikethrough covers 4..13.
     */
    private SpannableString buildPriceText(final PriceNode.PriceData priceData, final int level) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            SpannableString result = (SpannableString) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/PriceNode$PriceData;I)Landroid/text/SpannableString;", new Object[]{this, priceData, new Integer(level)});
            return result;
        }
        if (priceData == null) {
            return null;
        }
        if (TextUtils.isEmpty(priceData.priceText)) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        final ArrayList<SpanSpec> list = new ArrayList<>();
        // start is always 0, because the builder is new and empty here.
        final int start = sb.length();
        int titleLength = 0;
        if (!TextUtils.isEmpty(priceData.priceTitle)) {
            final String title = priceData.priceTitle + " ";
            final String priceTitleColor = priceData.priceTitleColor;
            sb.append(title);
            titleLength = 0 + title.length();
            // The main price title takes the extra-price colour, not the main-price colour, unless
            // priceTitleColor is given.
            if (level == 1) {
                list.add(new SpanSpec(ForegroundColorSpan.class, start, start + titleLength, TextUtils.isEmpty((CharSequence) priceTitleColor) ? this.colorForLevel(3) : ColorParser.parseColor(priceTitleColor), 0));
            } else {
                list.add(new SpanSpec(ForegroundColorSpan.class, start, start + titleLength, TextUtils.isEmpty((CharSequence) priceTitleColor) ? this.colorForLevel(level) : ColorParser.parseColor(priceTitleColor), 0));
            }
        }
        // priceStart is where the strikethrough begins, after the title and its trailing space.
        final int priceStart = sb.length();
        int strikeOffset = 0;
        if (!TextUtils.isEmpty((CharSequence) priceData.priceChar)) {
            sb.append(priceData.priceChar);
            // The span starts at start, not at the character, so it covers the title and the
            // currency character together with size type 1.
            this.addSizeSpan(list, start, start + (titleLength + priceData.priceChar.length()), level, 1);
            // Counting the character's length makes the strikethrough cover the currency character
            // as well as the number.
            strikeOffset = 0 + (priceData.lineThrough ? priceData.priceChar.length() : 0);
        }
        if (!TextUtils.isEmpty(priceData.priceText)) {
            // For an input such as "12.50-15", appendSplitPrice appends the same characters, so
            // priceText.length() also measures what was added.
            this.appendSplitPrice(sb, list, priceData.priceText, level);
            if (priceData.lineThrough) {
                list.add(new SpanSpec(StrikethroughSpan.class, priceStart, priceStart + (strikeOffset + priceData.priceText.length()), 0, 0));
            }
        }
        // A description is set off by one space before and two after, and takes the extra-price
        // colour and normal size.
        if (!TextUtils.isEmpty((CharSequence) priceData.priceDesc)) {
            sb.append(" ");
            final int descStart = sb.length();
            sb.append(priceData.priceDesc);
            final int descLength = priceData.priceDesc.length();
            this.addSizeSpan(list, descStart, descStart + descLength, level, 1);
            list.add(new SpanSpec(ForegroundColorSpan.class, descStart, descStart + descLength, this.initStatus.getResources().getColor(R.color.detail_extra_price_fg), 0));
            sb.append("  ");
        }
        // The spans are created from the collected specs here. The list is then emptied because it
        // is not used again.
        final SpannableString applySpans = this.applySpans(sb, list);
        list.clear();
        return applySpans;
    }

    // sizeType: 1 = normal text, 2 = integer part of the price, 3 = small text
    private void addSizeSpan(final ArrayList<SpanSpec> list, final int start, final int end, final int level, final int sizeType) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;IIII)V", new Object[]{this, list, new Integer(start), new Integer(end), new Integer(level), new Integer(sizeType)});
            return;
        }
        // SIZE_16 stays in effect only when sizeType is outside 1–3 at levels 1 or 2. A level
        // other than 1–3 adds no span at all.
        int textSize = DisplayUtils4.SIZE_16;
        if (1 == level) {
            switch (sizeType) {
                case 1:
                case 3: {
                    textSize = this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_main_price_text_size_normal);
                    break;
                }
                case 2: {
                    textSize = this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_main_price_text_size_big);
                    break;
                }
            }
        } else if (2 == level) {
            switch (sizeType) {
                case 1:
                case 2: {
                    textSize = this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_sub_price_text_size_normal);
                    break;
                }
                case 3: {
                    textSize = this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_sub_price_text_size_small);
                    break;
                }
            }
        } else if (3 == level) {
            textSize = this.initStatus.getResources().getDimensionPixelOffset(R.dimen.detail_extra_price_text_size);
        } else {
            return;
        }
        // For a size span, the color field carries the pixel size, which applySpans passes to the
        // span's int constructor.
        list.add(new SpanSpec(AbsoluteSizeSpan.class, start, end, textSize, 0));
    }

    // Appends a price or price range ("a-b"), with a larger size for the integer part of each price.
    private void appendSplitPrice(final StringBuilder sb, final ArrayList<SpanSpec> list, final String price, final int level) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/StringBuilder;Ljava/util/ArrayList;Ljava/lang/String;I)V", new Object[]{this, sb, list, price, new Integer(level)});
            return;
        }
        if (sb == null) {
            return;
        }
        if (list == null) {
            return;
        }
        if (TextUtils.isEmpty((CharSequence) price)) {
            return;
        }
        // Splitting on "-" drops trailing empty strings: "12-" yields only "12", so no dash is
        // appended for it.
        final String[] parts = price.split("-");
        if (parts.length <= 0) {
            return;
        }
        for (int i = 0; i < parts.length; ++i) {
            // Each range dash goes between two parts and gets normal size type 1.
            if (i > 0) {
                final int dashStart = sb.length();
                sb.append("-");
                this.addSizeSpan(list, dashStart, dashStart + "-".length(), level, 1);
            }
            if (!TextUtils.isEmpty((CharSequence) parts[i])) {
                // Pattern.quote is needed because split takes a regex, and a bare "." would match
                // every character.
                final String[] dotParts = parts[i].split(Pattern.quote("."));
                if (dotParts.length <= 0) {
                    continue;
                }
                final int intStart = sb.length();
                sb.append(dotParts[0]);
                // The digits before the dot get size type 2, which is the big integer size at
                // level 1.
                this.addSizeSpan(list, intStart, intStart + dotParts[0].length(), level, 2);
                final int fracStart = sb.length();
                // The rest of the part, dot included, is appended. For "12.50" that is ".50" with
                // type 1. For "15" it is the empty string, which yields a zero-length span.
                sb.append(parts[i].substring(dotParts[0].length()));
                this.addSizeSpan(list, fracStart, fracStart + parts[i].length() - dotParts[0].length(), level, 1);
            }
        }
    }

    // Instantiates each span class by reflection, using either its no-arg or its int constructor.
    private SpannableString applySpans(final StringBuilder sb, final ArrayList<SpanSpec> list) {
        // An empty builder or empty spec list gives null, which callers treat as no price.
        if (sb == null || sb.length() <= 0) {
            return null;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        final SpannableString spannableString = new SpannableString((CharSequence) sb.toString());
        if (list.isEmpty()) {
            return spannableString;
        }
        // This is the parameter list of a single int constructor, which is compared with each
        // constructor's parameter types.
        final ArrayList<Class<Integer>> intParamTypes = new ArrayList<Class<Integer>>();
        intParamTypes.add(Integer.TYPE);
        Object instance = null;
        for (final SpanSpec spanSpec : list) {
            try {
                // The first public constructor that takes no arguments or one int is used.
                // ForegroundColorSpan and AbsoluteSizeSpan receive spanSpec.color as their int,
                // and StrikethroughSpan uses its no-argument form.
                final Constructor[] constructors = spanSpec.spanClass.getConstructors();
                if (constructors != null && constructors.length > 0) {
                    for (final Constructor constructor : constructors) {
                        final Class[] parameterTypes = constructor.getParameterTypes();
                        if (parameterTypes == null || parameterTypes.length <= 0) {
                            instance = constructor.newInstance(new Object[0]);
                            break;
                        }
                        if (intParamTypes.equals(Arrays.asList((Class<?>[]) parameterTypes))) {
                            instance = constructor.newInstance(spanSpec.color);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                instance = null;
            }
            if (instance != null) {
                try {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. If setSpan throws, the loop stops,
                    // and the string returns with only the spans applied so far.
                    spannableString.setSpan(instance, spanSpec.start, spanSpec.end, 33);
                } catch (Exception ex2) {
                    break;
                }
            }
        }
        return spannableString;
    }

    private TextView createPriceView(final PriceNode.PriceData priceData, final int level) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            TextView result = (TextView) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/PriceNode$PriceData;I)Landroid/widget/TextView;", new Object[]{this, priceData, new Integer(level)});
            return result;
        }
        if (priceData == null) {
            return null;
        }
        final SpannableString buildPriceText = this.buildPriceText(priceData, level);
        // No text means no view, and every caller checks for null before adding.
        if (TextUtils.isEmpty((CharSequence) buildPriceText)) {
            return null;
        }
        final TextView view = new TextView(this.initStatus);
        view.setText((CharSequence) buildPriceText);
        // priceColor sets the base colour. ForegroundColorSpans on the title and description take
        // precedence over it for their ranges.
        view.setTextColor(TextUtils.isEmpty((CharSequence) priceData.priceColor) ? this.colorForLevel(level) : ColorParser.parseColor(priceData.priceColor));
        // Removing font padding lets differently sized prices line up more tightly in the
        // bottom-aligned rows.
        view.setIncludeFontPadding(false);
        return view;
    }

    private int colorForLevel(final int level) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, new Integer(level)})).intValue();
        }
        // Level 3 maps to the extra-price colour and level 2 to the sub-price colour. Any other
        // level, including 1, gets the main-price colour.
        switch (level) {
            case 3: {
                return this.initStatus.getResources().getColor(R.color.detail_extra_price_fg);
            }
            case 2: {
                return this.initStatus.getResources().getColor(R.color.detail_sub_price_fg);
            }
            default: {
                return this.initStatus.getResources().getColor(R.color.detail_main_price_fg);
            }
        }
    }

    private View createTagView(final PriceNode.PriceTag tag) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            View result = (View) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/PriceNode$b;)Landroid/view/View;", new Object[]{this, tag});
            return result;
        }
        if (tag == null) {
            return null;
        }
        // Text takes priority: a tag with both text and icon shows only the text.
        if (!TextUtils.isEmpty((CharSequence) tag.text)) {
            final TextView view;
            (view = new TextView(this.initStatus)).setText((CharSequence) tag.text);
            // Unit 1 is dp, so the tag text is 10 dp.
            view.setTextSize(1, 10.0f);
            // With a theme enabled, the tag uses the theme border and colour and ignores
            // tag.textColor.
            if (ThemeUtils.isThemeEnabled()) {
                view.setBackgroundResource(R.drawable.detail_tag_border);
                view.setPadding(DisplayUtils4.SIZE_2, 0, DisplayUtils4.SIZE_2, 0);
                view.setTextColor(this.initStatus.getResources().getColor(R.color.detail_theme_color));
                return (View) view;
            }
            // The same colour is used for the text and the outline stroke.
            final int tagColor = TextUtils.isEmpty((CharSequence) tag.textColor) ? MainPriceHolder.defaultPriceColor : ColorParser.parseColor(tag.textColor);
            view.setTextColor(tagColor);
            final GradientDrawable gradientDrawable = new GradientDrawable();
            // -1 is opaque white. The fill is drawn with a 4 px corner radius and a 2 px stroke.
            gradientDrawable.setColor(-1);
            gradientDrawable.setCornerRadius(4.0f);
            gradientDrawable.setStroke(2, tagColor);
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(gradientDrawable);
            } else {
                view.setBackground(gradientDrawable);
            }
            view.setPadding(DisplayUtils4.SIZE_2 + 2, 2, DisplayUtils4.SIZE_2 + 2, 2);
            view.setIncludeFontPadding(false);
            return (View) view;
        }
        if (!TextUtils.isEmpty((CharSequence) tag.icon)) {
            // Icons are 12 dp tall, with the width allowed to vary between 6 and 60 dp.
            final int iconHeight = DisplayUtils4.dp2px(12);
            final WidthVariableImageView widthVariableImageView;
            (widthVariableImageView = new WidthVariableImageView(this.initStatus)).setLayoutParams(new ViewGroup.LayoutParams(-2, iconHeight));
            widthVariableImageView.setWidthRange(DisplayUtils4.dp2px(6), DisplayUtils4.dp2px(60));
            widthVariableImageView.setHeight(iconHeight);
            final PositionState positionState;
            (positionState = new PositionState()).visible = true;
            // The image view is returned at once, and ImageLoader2 is handed the view, the icon
            // string and the state.
            ImageLoader2.getInstance(this.initStatus).loadImage(widthVariableImageView, tag.icon, positionState);
            return (View) widthVariableImageView;
        }
        // A tag with neither text nor icon yields null.
        return null;
    }

    @Override
    public void onDestroy() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Uses the same event id and handler as the constructor, so the holder stops receiving
        // price events after this.
        EventCenter.getBusFor(this.initStatus).unregister(EventIdRegistry.idForClass(PriceParam.class), this.eventHandler);
        if (this.rootView != null) {
            // The long-click listener is cleared only when logging is off and the package name
            // equals this fixed id.
            if (!LogUtils2.isLogEnabled() && "com.taobao.taobao".equals(this.initStatus.getPackageName())) {
                this.rootView.setOnLongClickListener(null);
            }
            // Dropping the children releases the rendered price views. rootView itself stays
            // referenced by this holder.
            this.rootView.removeAllViews();
        }
    }

    // Entry point used by the hot-patch runtime to call super methods.
    public static Object ipc$super(final MainPriceHolder mainPriceHolder, final String s, final Object... args) throws InstantReloadException {
        // The method string is matched by its hash code; any string without a matching case throws
        // an InstantReloadException naming the string and its hash.
        switch (s.hashCode()) {
            case 91915241:
                mainPriceHolder.superOnDestroy();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/avv"));
        }
    }

    /**
     * Non-static, so it can reach the enclosing holder's model, layout and fillData.
     */
    public class PriceEventHandler implements Mergeable
    {
        public static transient volatile IpChange $ipChange;

        private PriceEventHandler() {}

        @Override
        public ThreadMode getThreadMode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
            }
            // Requests delivery on the main thread, which the view rebuild in onPriceEvent needs.
            return ThreadMode.MainThread;
        }

        @Override
        public EventResult handleEvent(final Event event) {
            // The event is cast without a check, so an event of another type would throw
            // ClassCastException here.
            return this.onPriceEvent((PriceParam) event);
        }

        public EventResult onPriceEvent(final PriceParam priceParam) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                EventResult result = (EventResult) ipChange.ipc$dispatch("a.(Ltb/azg;)Lcom/taobao/android/trade/event/i;", new Object[]{this, priceParam});
                return result;
            }
            // fillData must have run, and initView must have set the layout, before an event can
            // succeed.
            if (MainPriceHolder.getPriceModel(MainPriceHolder.this) == null || MainPriceHolder.getPriceLayout(MainPriceHolder.this) == null) {
                return EventResults.FAILURE;
            }
            if (priceParam == null) {
                return EventResults.FAILURE;
            }
            // A null price in the event keeps the current main price.
            if (priceParam.price != null) {
                MainPriceHolder.getPriceModel(MainPriceHolder.this).price = priceParam.price;
            }
            // Whenever the event carries a price, subPrice is replaced with promotionPrice, even
            // when that is null, which removes the sub price on the next render.
            if (priceParam.price != null) {
                MainPriceHolder.getPriceModel(MainPriceHolder.this).subPrice = priceParam.promotionPrice;
            }
            // Re-renders the whole block from the edited model. fillData clears the old views
            // first.
            MainPriceHolder.this.fillData(MainPriceHolder.getPriceModel(MainPriceHolder.this));
            return EventResults.SUCCESS;
        }
    }

    /**
     * Range and value for one span. color holds a colour for ForegroundColorSpan and a pixel size
     * for AbsoluteSizeSpan, and StrikethroughSpan ignores it.
     */
    public static class SpanSpec
    {
        public static transient volatile IpChange $ipChange;
        public Class spanClass;
        public int start;
        public int end;
        public int color;
        public int flags;

        public SpanSpec(final Class spanClass, final int start, final int end, final int color, final int flags) {
            this.spanClass = spanClass;
            this.start = start;
            this.end = end;
            this.color = color;
            this.flags = flags;
        }
    }

    /**
     * Gives ipc$super a way to reach the base class onDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
