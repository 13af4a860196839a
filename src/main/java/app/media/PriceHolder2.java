/*
 * Builds and refreshes the price block of a detail page. bindData clears the container, may draw a
 * big-promotion banner, then adds up to four kinds of rows: a main line with subtitle and tags, a
 * wrapping list of extra prices, a promotion row and a deposit row. Each row is a single-line
 * TextView. buildPriceText builds its text in a StringBuilder plus a list of PriceSpan records,
 * and buildSpannable turns those records into real spans by reflection. A type from 1 to 4 selects
 * font sizes and default colors, and a subscribed refresh event patches the model and rebinds on
 * the main thread.
 */
package app.media;

import app.core.DisplayUtils4;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.ext.view.widget.main.CountdownView;
import com.taobao.android.detail.core.detail.kit.utils.DetailEventUtils;
import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;
import com.taobao.android.detail.core.detail.kit.view.widget.main.WidthVariableImageView;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 价格ViewHolder
 */
public class PriceHolder2 extends BaseViewHolder<PriceComponent> {

    /**
     * Inflated root returned by createView; recycle empties it.
     */
    private ViewGroup rootView;
    /**
     * Holds every price row; bindData removes all its children before adding new ones, so repeated
     * binds do not stack rows.
     */
    private LinearLayout priceContainer;
    /**
     * Last bound component; the refresh handler mutates and rebinds this same object, so it must
     * be set by bindData before events can succeed.
     */
    private PriceComponent model;
    private DetailImageView bgImage;
    private View lineView;
    private View rightView;
    private DetailImageView iconImage;
    private CountdownView countdownView;
    //-2 表示未设置自定义颜色
    private int customColor = -2;
    private View cutLineView;

    /**
     * Resource colors read once in the constructor and used only for the text and rounded
     * background of text tags.
     */
    private int mainTitleColor, themeColor;

    /**
     * The eventHandler field initializer runs before this constructor body continues after super,
     * so the handler is non-null when registered.
     */
    public PriceHolder2(Context context) {
        super(context);

        themeColor = DisplayUtils4.getResources().getColor(R.color.themeColor);
        mainTitleColor = DisplayUtils4.getResources().getColor(R.color.mainTitleColor);


        //注册价格刷新事件
        EventCenter.getBusFor(context).register(EventIdRegistry.getClassId(PriceParamHolder.class), eventHandler);
    }

    /**
     * Must run before bindData, because every bind method dereferences the views looked up here.
     */
    @Override
    public View createView(Context context, ViewGroup parentView) {
        rootView = (ViewGroup) View.inflate(context, R.layout.ihome_detail_uniform_price, null);
        priceContainer = (LinearLayout) rootView.findViewById(R.id.detail_uniform_price_lt);

        bgImage = (DetailImageView) rootView.findViewById(R.id.detail_uniform_price_bg);
        lineView = rootView.findViewById(R.id.detail_uniform_price_line);
        rightView = rootView.findViewById(R.id.detail_uniform_price_right);
        iconImage = (DetailImageView) rootView.findViewById(R.id.detail_uniform_price_icon);
        countdownView = (CountdownView) rootView.findViewById(R.id.detail_uniform_price_time);

        cutLineView = rootView.findViewById(R.id.detail_uniform_price_cutline);

        // Tagging the root with the holder lets code that only has the view get back to this
        // holder.
        rootView.setTag(this);
        return rootView;
    }

    @Override
    public void bindData(PriceComponent data) {
        // Resetting to the sentinel first matters: bindPromotion may set customColor again, and
        // getDefaultColor would otherwise keep a previous item's promotion color.
        customColor = -2;
        //先把之前的数据清除
        if (priceContainer.getChildCount() > 0) {
            priceContainer.removeAllViews();
        }

        model = data;


        // The promotion banner is drawn only when the config value is exactly "true"; with any
        // other value or the empty default, customColor stays at -2 and the banner views keep
        // whatever visibility they had.
        boolean swi = "true".equals(OrangeConfig.getInstance().getConfig("ihome_detail", "drawPricePromotion", ""));
        if (swi) {
            bindPromotion(data);
        }

        // Runs after bindPromotion so price rows see any customColor taken from the promotion
        // background.
        bindPriceLines(data, priceContainer);
    }


    /**
     * With a promotion present, the countdown area shows static text first, else a start/end
     * countdown, else it is hidden and the icon is made 42dp tall to fill the space.
     */
    private void bindPromotion(PriceComponent data) {
        if(null != data.bigPromotion) {

            //背景图有没有都可以
            loadImage(bgImage, data.bigPromotion.bgImageUrl);
            lineView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);

            loadImage(iconImage, data.bigPromotion.iconUrl);

            if(!TextUtils.isEmpty(data.bigPromotion.text)) {
                countdownView.setText(data.bigPromotion.text);
                if(!TextUtils.isEmpty(data.bigPromotion.textColor)) {
                    // textColor is applied only when static text is shown; a countdown keeps the
                    // view's current color.
                    countdownView.setTextColor(ColorUtils2.parseColor(data.bigPromotion.textColor));
                }
                countdownView.setVisibility(View.VISIBLE);
            } else if(null != data.bigPromotion.countdownStart && null != data.bigPromotion.countdownEnd){
                countdownView.setCountdown(data.bigPromotion.countdownStart, data.bigPromotion.countdownEnd);
                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams)iconImage.getLayoutParams()).height = DisplayUtils4.dp2px(42);
            }


            if(!TextUtils.isEmpty(data.bigPromotion.bgColor)) {
                // Once set, getDefaultColor returns this color for every row type, so all
                // default-colored price text follows the promotion background color.
                customColor = ColorUtils2.parseColor(data.bigPromotion.bgColor);
            }

            // Casts context to Activity, so this holder must be created with an Activity context
            // or a ClassCastException is thrown here.
            DetailEventUtils.bindEvents((android.app.Activity) context, rightView, this.model.events);

            view.setOnClickListener(null);//有大促销时，价格块点击事件会失效

        } else {

            // iconImage and countdownView are not touched in this branch; hiding rightView covers
            // them only if they sit inside it in the layout.
            bgImage.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);


        }
    }


    /**
     * An empty or null url hides the image instead of loading, so missing optional images leave no
     * blank space.
     */
    private void loadImage(DetailImageView img, String url) {
        if(!TextUtils.isEmpty(url)) {
            AdapterHub.getPrimaryAdapter().loadImage(url, img);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
    }



    /**
     * 绑定价格文本到容器
     * @param data 价格模型
     * @param container 父容器
     */
    private void bindPriceLines(PriceComponent data, LinearLayout container) {
        //添加主行价格块
        addTopPrice(data, container);

        //添加价格块列表行
        addPriceList(data, container);

        //添加sugPromPrice
        addBottomPrice(data, container);

        //添加定金行
        addExtraPrice(data, container);
    }

    /**
     * 添加主行的价格
     */
    private void addTopPrice(PriceComponent data, LinearLayout container) {
        // No main price means no top line at all, so subtitle and tags are also skipped even when
        // present.
        if(data.price == null) {
            return;
        }

        AutoWrapLineLayout layout = new AutoWrapLineLayout(context);
        layout.setSimplifiedMode(true, 1);
        layout.setLineGravity(Gravity.BOTTOM);
        layout.setItemSpacing(DisplayUtils4.SIZE_4);


        //主标题标签
        TextView priceTitle = createPriceView(data.price, 1);
        if(priceTitle != null) {

            int paddingTop;
            if(null != data.bigPromotion  && !TextUtils.isEmpty(data.bigPromotion.iconUrl)) {
                paddingTop = 0;
            } else {
                // The 10dp top gap is dropped when a promotion icon is shown. The negative bottom
                // padding pulls the title down toward the line's bottom-aligned baseline.
                paddingTop = DisplayUtils4.dp2px(10);
            }

            priceTitle.setPadding(0, paddingTop, 0, -DisplayUtils4.SIZE_4);
            layout.addView(priceTitle);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = -DisplayUtils4.SIZE_2;
        // Subtitle and tags are added after this, into the same wrapping line, so they flow to the
        // right of the main price.
        container.addView(layout, params);

        //添加副标题
        addSubTitle(data, layout);

        addTags(data, layout);

    }

    /**
     * 添加副标题
     */
    private void addSubTitle(PriceComponent model, ViewGroup container) {
        // Type 2 selects the subtitle font sizes and color in buildPriceText and getDefaultColor.
        if(model.subPrice == null) {
            return;
        }

        TextView subTitle = createPriceView(model.subPrice, 2);
        if(subTitle != null) {
            container.addView(subTitle);
        }
    }

    /**
     * 添加价格Tag
     */
    private void addTags(PriceComponent model, ViewGroup container) {
        // Tags with neither text nor imageUrl yield null from createTagView and are skipped.
        if(model.priceTags != null && !model.priceTags.isEmpty()) {
            for(PriceNode.PriceTag tag : model.priceTags) {
                View tagView = createTagView(tag);
                if(tagView != null) {
                    container.addView(tagView);

                    if(container instanceof AutoWrapLineLayout) {
                        ((AutoWrapLineLayout)container).adjustView(tagView, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * 添加两行的价格块
     */
    private void addPriceList(PriceComponent model, LinearLayout container) {
        // All extra prices share one wrapping line with 10-unit spacing and use type 3, whose size
        // comes from each entry's priceTextSize.
        if(model.extraPrices != null && !model.extraPrices.isEmpty()) {
            AutoWrapLineLayout layout = new AutoWrapLineLayout(context);
            layout.setSimplifiedMode(true, 1);
            layout.setLineGravity(Gravity.BOTTOM);
            layout.setItemSpacing(DisplayUtils4.SIZE_10);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            container.addView(layout, params);

            for (PriceNode.PriceData priceData : model.extraPrices) {
                TextView view = createPriceView(priceData, 3);
                if(view != null) {
                    layout.addView(view);
                }
            }
        }
    }

    /**
     * 添加促销行价格
     */
    private void addBottomPrice(PriceComponent model, LinearLayout container) {
        // Also type 3, so it is styled like the extra-price list but sits on its own row directly
        // in the container.
        if(model.sugPromPrice == null) {
            return;
        }

        TextView view = createPriceView(model.sugPromPrice, 3);
        if(view != null) {
            container.addView(view);
        }
    }

    /**
     * 添加定金行价格
     */
    private void addExtraPrice(PriceComponent model, LinearLayout container) {
        // Type 4 shares type 3's sizing rules but uses the main price color by default.
        if(model.depositPrice == null) {
            return;
        }

        TextView view = createPriceView(model.depositPrice, 4);
        if(view != null) {
            container.addView(view);
        }

    }

    /**
     * 构建价格文本 - 字体级别
     * @param type 主行为1，副标题为2，价格块为3, 定金价格4
     */
    private SpannableString buildPriceText(PriceNode.PriceData data, int type) {
        // Returns null unless there is a title, price text or description. Example for type 3 with
        // title "Sale", char "¥", text "10-20", lineThrough: "Sale " spans 0-5; "¥ " spans 5-7;
        // "10" spans 7-9, "-" spans 9-10, "20" spans 10-12; the strike covers 5-12.
        if(data == null || (TextUtils.isEmpty(data.priceText) && TextUtils.isEmpty(data.priceDesc))
                && TextUtils.isEmpty(data.priceTitle)) {
            return null;
        }

        StringBuilder text = new StringBuilder();
        ArrayList<PriceSpan> paramsList = new ArrayList<PriceSpan>();

        int start = text.length();

        // On the main line the title appears only when DetailSwitches.showMainPriceTitle is on;
        // other types always show a non-empty title.
        if((type != 1 || DetailSwitches.showMainPriceTitle) && !TextUtils.isEmpty(data.priceTitle)) {
            String preffix = data.priceTitle + " ";
            String preffixColor = data.priceTitleColor;

            text.append(preffix);
            int end = start + preffix.length();
            if(type == 1) {
                // The main-line title takes the type 3 default color, not the main price color,
                // unless a title color is given or customColor is set.
                int color = TextUtils.isEmpty(preffixColor) ? getDefaultColor(3) : ColorUtils2.parseColor(preffixColor);
                paramsList.add(new PriceSpan(ForegroundColorSpan.class, start, end, color, 0));
            } else {
                //添加标题颜色样式
                int color = TextUtils.isEmpty(preffixColor) ? getDefaultColor(type) : ColorUtils2.parseColor(preffixColor);
                paramsList.add(new PriceSpan(ForegroundColorSpan.class, start, end, color, 0));
            }

            //添加字号样式
            addSizeSpan(paramsList, start, end, type, 1, data.priceTextSize);
        }

        start = text.length();
        int strikeOffset = 0;
        //包含价格，添加￥字符并添加样式
        if (!TextUtils.isEmpty(data.priceText)) {
            if (!TextUtils.isEmpty(data.priceChar)) {
                //记录价格起始点，用以添加Span
                int strikeLineStart = text.length();

                // Appends a space to the model's own priceChar, so the data is changed in place;
                // the contains check keeps repeated binds from adding more spaces.
                if(!data.priceChar.contains(" ")) {
                    data.priceChar += " ";
                }

                text.append(data.priceChar);

                //添加￥字符样式
                int end = strikeLineStart + data.priceChar.length();
                addSizeSpan(paramsList, strikeLineStart, end, type, 1, data.priceTextSize);

                if (data.lineThrough) {
                    //删除线同时覆盖￥字符
                    strikeOffset += data.priceChar.length();
                }
            }

            appendSplitText(text, paramsList, data.priceText, type, data.priceTextSize);

            if (data.lineThrough) {
                //标记删除线字符串
                int end = start + strikeOffset + data.priceText.length();
                paramsList.add(new PriceSpan(StrikethroughSpan.class, start, end, 0, 0));
            }
        }

        //最后追加价格描述文本
        if (!TextUtils.isEmpty(data.priceDesc)) {
            if (text.length() > 0) {
                text.append(" ");
            }

            start = text.length();
            text.append(data.priceDesc);

            int end = start + data.priceDesc.length();
            addSizeSpan(paramsList, start, end, type, 1, data.priceTextSize);

            paramsList.add(new PriceSpan(ForegroundColorSpan.class, start, end, getDefaultColor(type), 0));

            // Two trailing spaces follow a description, leaving a gap after it inside the same
            // TextView.
            text.append("  ");
        }

        //加粗
        if (data.bold) {
            // Bold covers the whole built text, title and description included.
            paramsList.add(new PriceSpan(StyleSpan.class, 0, text.length(), Typeface.BOLD, 0));
        }

        SpannableString string = buildSpannable(text, paramsList);
        // buildSpannable has already created real spans from the list, so the records are no
        // longer needed.
        paramsList.clear();

        return string;
    }

    /**
     * 添加字号到span列表中
     */
    private void addSizeSpan(ArrayList<PriceSpan> spanParams, int start, int end, int type, int textLevel, String priceTextSize) {
        // Defaults to SIZE_16; type 1 uses priceSize for digits (level 2) and subTextSize
        // otherwise, type 2 uses detail_d14 or the small sub-price size, and any other type
        // returns without adding a span.
        int size = DisplayUtils4.SIZE_16;

        if(1 == type) {
            if(textLevel == 1) {
                size = context.getResources().getDimensionPixelOffset(R.dimen.subTextSize);
            } else if (textLevel == 2) {
                size = context.getResources().getDimensionPixelOffset(R.dimen.priceSize);
            } else if (textLevel == 3) {
                size = context.getResources().getDimensionPixelOffset(R.dimen.subTextSize);
            }
        } else if(2 == type) {
            if(textLevel == 1 || textLevel == 2) {
                size = context.getResources().getDimensionPixelOffset(R.dimen.detail_d14);
            } if(textLevel == 3) {
                size = context.getResources().getDimensionPixelOffset(R.dimen.detail_sub_price_text_size_small);
            }
        } else if(3 == type || 4 == type) {
            try {
                // For types 3 and 4 priceTextSize is read as dp: "14" gives dp2px(14), while null,
                // "abc", "0" or a negative value fall back to subTextSize.
                size = Integer.parseInt(priceTextSize);
            } catch (NumberFormatException e) {
                size = 0;
            }

            if(size <= 0) {
                size = context.getResources().getDimensionPixelOffset(R.dimen.subTextSize);
            } else {
                size = DisplayUtils4.dp2px(size);
            }
        } else {
            return;
        }

        spanParams.add(new PriceSpan(AbsoluteSizeSpan.class, start, end, size, 0));
    }

    /**
     * 追加分割的文本，各段字号可能不同
     */
    private void appendSplitText(StringBuilder sb, ArrayList<PriceSpan> priceParams, String subPriceStr,
                                 int type, String priceTextSize) {
        // Splits on '-' so a range like "10-20" gets level 2 size on each number and level 1 size
        // on the dash between them.
        if(sb == null || priceParams == null || TextUtils.isEmpty(subPriceStr)) {
            return;
        }

        //如果priceText包含'-'符号，则按'-'进行切分处理
        String[] texts = subPriceStr.split("-");
        if(texts.length <= 0) {
            return;
        }

        int start, end;
        for(int i = 0; i < texts.length; i++) {
            if(i > 0) {
                //添加'-'分隔符
                start = sb.length();
                sb.append("-");
                end = start + 1;
                addSizeSpan(priceParams, start, end, type, 1, priceTextSize);

                //主标题使用常规字形
                if(type == 1) {
                    // On the main line, normal style spans are added over the dash and each number
                    // part.
                    priceParams.add(new PriceSpan(StyleSpan.class, start, end, Typeface.NORMAL, 0));
                }
            }

            if(!TextUtils.isEmpty(texts[i])) {
                //增加字号样式
                start = sb.length();
                sb.append(texts[i]);

                addSizeSpan(priceParams, start, start + texts[i].length(), type, 2, priceTextSize);

                //主标题使用常规字形
                if(type == 1) {
                    priceParams.add(new PriceSpan(StyleSpan.class, start, start + texts[i].length(),
                            Typeface.NORMAL, 0));
                }
            }
        }
    }

    /**
     * 构建带有样式的字符串文本
     */
    private SpannableString buildSpannable(StringBuilder text, ArrayList<PriceSpan> spanParams) {
        // Returns null for empty text or no spans; createPriceView treats null as empty and adds
        // no view.
        if(text == null || text.length() <= 0 || spanParams == null || spanParams.isEmpty()) {
            return null;
        }

        SpannableString sp = new SpannableString(text.toString());
        if(!spanParams.isEmpty()) {
            // Signature used to find the span class's single-int constructor, whose argument is
            // the PriceSpan value (color, pixel size or Typeface style).
            ArrayList cParams = new ArrayList();
            cParams.add(int.class);

            Object foregroundSpan = null;
            Class<?> clazz;
            for(PriceSpan item : spanParams) {
                clazz = item.spanType;

                try {
                    Constructor[] constructors = clazz.getConstructors();
                    if(constructors != null && constructors.length > 0){
                        // A public no-arg constructor is used at once with no value; this is how
                        // StrikethroughSpan records with value 0 become spans.
                        for(Constructor constructor : constructors){
                            Class[] cs = constructor.getParameterTypes();
                            if( cs == null || cs.length <= 0){
                                foregroundSpan = constructor.newInstance();
                                break;
                            }else{
                                if( cParams.equals(Arrays.asList(cs))){
                                    foregroundSpan = constructor.newInstance(item.value);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    foregroundSpan = null;
                }

                if (foregroundSpan != null) {
                    try{
                        sp.setSpan(foregroundSpan, item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }catch(Exception e){
                        // If setSpan throws, for example on a range outside the text, the string
                        // is returned with only the spans applied so far.
                        return sp;
                    }
                }
            }

        }

        return sp;
    }

    /**
     * One pending span: spanType is the span class, start and end are character offsets in the
     * built text, and value is the int passed to that class's constructor.
     */
    public static class PriceSpan {
        public Class spanType;
        public int value;
        public int start;
        public int end;
        public int flags;

        public PriceSpan(Class spanType, int start, int end, int value, int flags) {
            this.spanType = spanType;
            this.start = start;
            this.end = end;
            this.value = value;
            this.flags = flags;
        }
    }

    /**
     * 根据价格级别创建价格字符串
     */
    private TextView createPriceView(PriceNode.PriceData data, int type) {
        // The whole TextView's color is the type default or the given priceColor; foreground spans
        // from buildPriceText override it for the title and description.
        if(data == null) {
            return null;
        }

        SpannableString string = buildPriceText(data, type);
        // TextUtils.isEmpty is true for null, so this also catches a text or span list that built
        // nothing.
        if(TextUtils.isEmpty(string)) {
            return null;
        }

        TextView textView = new TextView(context);
        textView.setText(string);
        textView.setSingleLine();

        int color = getDefaultColor(type);
        if (!TextUtils.isEmpty(data.priceColor)) {
            //设置了颜色，采纳接口下发的颜色
            color = ColorUtils2.parseColor(data.priceColor);
        }

        textView.setTextColor(color);

        return textView;
    }

    /**
     * 获得缺省的字体颜色
     */
    private int getDefaultColor(int type) {
        // -2 is the only "unset" marker; a promotion color that parses to -2 would be treated as
        // unset.
        if(customColor != -2) {
            return customColor;
        }

        int color;
        switch (type) {
            case 2: {
                //副标题
                color = context.getResources().getColor(R.color.detail_sub_price_fg);
                break;
            }

            case 3: {
                color = context.getResources().getColor(R.color.detail_extra_price_fg);
                break;
            }

            // The default label sits between cases here, but case 4 still matches 4 exactly; any
            // value outside 2 to 4 falls to the main price color.
            case 1:
            default: {
                //主标题
                color = context.getResources().getColor(R.color.ihome_price_fg);
                break;
            }

            case 4: {
                color = context.getResources().getColor(R.color.ihome_price_fg);
                break;
            }
        }

        return color;
    }

    /**
     * 为Tag创建View
     */
    private View createTagView(PriceNode.PriceTag tag) {
        // Text takes priority: a tag with both text and imageUrl becomes a text pill, and one with
        // neither yields null.
        if(null == tag) {
            return null;
        }

        if(!TextUtils.isEmpty(tag.text)) {
            TextView textView;
            String text = tag.text;
            textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.tagSize));
            textView.setTextColor(mainTitleColor);
            textView.setBackgroundColor(themeColor);
            // Horizontal padding is SIZE_2 plus 2px on each side, and vertical padding is a fixed
            // 2px.
            textView.setPadding(2 + DisplayUtils4.SIZE_2, 2, DisplayUtils4.SIZE_2 + 2, 2);
            textView.setIncludeFontPadding(false);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(themeColor);
            backgroundDrawable.setCornerRadius(18f);

            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable; either call replaces the plain color set above with the
            // rounded drawable.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ) {
                textView.setBackgroundDrawable(backgroundDrawable);
            } else {
                textView.setBackground(backgroundDrawable);
            }
            return textView;
        } else if(!TextUtils.isEmpty(tag.imageUrl)) {
            WidthVariableImageView img = new WidthVariableImageView(context);
            // Image tags are 12dp tall and may be 6 to 60dp wide.
            int height = DisplayUtils4.dp2px(12);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            img.setWidthRange(DisplayUtils4.dp2px(6), DisplayUtils4.dp2px(60));
            img.setHeight(height);

            ImageSize size = new ImageSize();
            size.cropped = true;

            DetailImageLoader.getInstance(context).loadImage(img, tag.imageUrl, size);

            return img;
        }

        return null;
    }

    /**
     * 刷新价格事件处理类
     * 重新绑定模型
     */
    private PriceEventHandler eventHandler = new PriceEventHandler();
    /**
     * Runs on the main thread because the handler rebuilds views.
     */
    public class PriceEventHandler implements Subscriber2 {

        private PriceEventHandler() {}

        @Override
        public EventResult handleEvent(Event event) {
            return handlePriceEvent((PriceParamHolder) event);
        }

        @Override
        public ThreadMode getThreadMode() {
            return ThreadMode.MainThread;
        }

        /**
         * Fails until a model and the price container exist, meaning createView and one bindData
         * have run.
         */
        public EventResult handlePriceEvent(PriceParamHolder event) {
            if(model == null || priceContainer == null) {
                return com.taobao.android.trade.event.EventResult.FAILURE;
            }

            if(event == null) {
                return com.taobao.android.trade.event.EventResult.FAILURE;
            }

            //只更新主、副标题
            if(event.price != null ) {
                // Only the main price and subtitle are patched; extra, promotion and deposit
                // prices come from the model as last bound.
                model.price = event.price;
            }

            if(event.price != null || event.originalPrice != null) {
                // When a new price or original price arrives, the subtitle is replaced by
                // originalPrice, and a null value removes it.
                model.subPrice = event.originalPrice;
            }

            //重新绑定数据
            bindData(model);

            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }
    };

    /**
     * After super.recycle, clears the root's long-click listener only when logging is off and the
     * app runs under one specific package name, then removes all root children.
     */
    @Override
    public void recycle() {
        super.recycle();
        if (rootView != null) {
            if (!DetailLogger.isEnabled() && "com.taobao.taobao".equals(context.getPackageName())) {
                rootView.setOnLongClickListener(null);
            }

            rootView.removeAllViews();
        }
    }
}
