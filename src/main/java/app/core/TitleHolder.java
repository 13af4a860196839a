/*
 * Binds a TitleViewModel to the title block. It shows either the full title with an optional logo
 * and highlighted keywords, or, when the short-title flag is on and properties exist, a one-line
 * short title over a colored properties line. It also fills a subtitle and a share area. After
 * setting title text the holder posts message 201 or 202 to its own Handler, and handleMessage
 * later shrinks the title or the properties text if it does not fully show. A long press on the
 * title posts a TitlePopupEvent, and a debounced tap on the share area posts a ShareEvent.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.utils.DetailSwitches;
import com.taobao.android.detail.core.detail.kit.utils.ImageLoader2;
import com.taobao.android.detail.core.detail.kit.utils.TextViewUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.base.uikit.TIconFontTextView;
import com.taobao.android.detail.datasdk.model.datamodel.node.Props2Node;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel.ShareType;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TitleHolder extends BaseViewHolder<TitleViewModel> implements Handler.Callback {

    public static transient volatile IpChange $ipChange;

    public TextView titleText;
    public TextView subtitleText;
    public TextView propertiesText;
    public DetailImageView logoImage;
    public DetailImageView giftImage;
    public LinearLayout shareContainer;
    public TextView shareText;
    public TIconFontTextView shareIcon;
    /**
     * Set by bindData and read by both listeners. It stays null until the first bind, which the
     * listeners check.
     */
    private TitleViewModel model;
    /**
     * Created with this holder as its callback, so messages 201 and 202 come back to handleMessage
     * on the constructing thread's looper.
     */
    private Handler handler;
    /**
     * Line limit from the layout. setTitle restores it because setShortTitle forces one line on
     * the same reused view.
     */
    private int titleMaxLines;
    /**
     * The layout's size in pixels, as getTextSize returns it. bindData reapplies it in pixel units
     * because message 202 may have shrunk it to 10dp.
     */
    private float propertiesTextSize;
    /**
     * The layout's share text colors, restored on each bind because the gift share type paints the
     * text orange.
     */
    private ColorStateList shareTextColors;
    private long lastClickTime = 0;
    /**
     * Returns true, consuming the long press, even when no model is bound and no event is posted.
     * The copy text is the full title even when the short title is shown.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onLongClick(View view) {
            boolean ret = true;
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ret = ((Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, view})).booleanValue();
            } else if (model != null) {
                TitlePopupEvent event = new TitlePopupEvent();
                event.anchorView = titleText;
                event.itemId = model.itemId;
                event.copyText = model.title;
                EventCenter.post(context, event);
            }
            return ret;
        }
    };

    public TitleHolder(Context context) {
        super(context);
        handler = new Handler(this);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            view = (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, parent});
        } else {
            LinearLayout layout = (LinearLayout) View.inflate(this.context, R.layout.x_detail_main_title, null);
            // The holder is stored as the root view's tag, so code holding only the view can reach
            // it.
            layout.setTag(this);
            titleText = (TextView) layout.findViewById(R.id.detail_main_title_text);
            titleMaxLines = titleText.getMaxLines();
            propertiesText = (TextView) layout.findViewById(R.id.detail_main_properties);
            propertiesTextSize = propertiesText.getTextSize();
            subtitleText = (TextView) layout.findViewById(R.id.detail_main_subtitle_text);
            logoImage = (DetailImageView) layout.findViewById(R.id.detail_main_title_logo);
            // The logo view carries a reference to the title view, tagged under the logo's own id.
            logoImage.setTag(R.id.detail_main_title_logo, titleText);
            titleText.setOnLongClickListener(longClickListener);
            shareContainer = (LinearLayout) layout.findViewById(R.id.detail_main_title_share);
            shareIcon = (TIconFontTextView) layout.findViewById(R.id.detail_main_title_share_icon);
            giftImage = (DetailImageView) layout.findViewById(R.id.detail_main_show_gift);
            shareText = (TextView) layout.findViewById(R.id.detail_main_title_share_text);
            shareTextColors = shareText.getTextColors();
            shareContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    long nowTime = System.currentTimeMillis();
                    // Ignore repeated clicks within 500 ms.
                    if (nowTime - lastClickTime < 500) {
                        // A rejected click also moves lastClickTime. After an accepted tap at 0
                        // ms, taps at 300 and 700 ms are both ignored, since each comes under 500
                        // ms after the tap before it.
                        lastClickTime = nowTime;
                        return;
                    }
                    lastClickTime = nowTime;
                    // Without a bound model the default share type is used. Either way
                    // CoreNavigator.onShareClick runs after the event is posted.
                    if (model != null) {
                        ShareEvent shareEvent = new ShareEvent(model.shareType);
                        EventCenter.post(context, shareEvent);
                    } else {
                        ShareEvent shareEvent2 = new ShareEvent(ShareType.SHARE_TYPE_DEFAULT);
                        EventCenter.post(context, shareEvent2);
                    }
                    CoreNavigator.onShareClick(context);
                }
            });
            // The divider is shown and painted white only when the switch is on. Otherwise it
            // keeps the layout's visibility.
            if (DetailSwitches.isShowTitleDivider()) {
                View divider = layout.findViewById(R.id.detail_main_title_divider);
                divider.setVisibility(View.VISIBLE);
                divider.setBackgroundColor(Color.WHITE);
            }
            view = layout;
        }
        return view;
    }

    public void setTitle(String title, String logo, String highlightTxt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, title, logo, highlightTxt});
        } else if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setMaxLines(titleMaxLines);
            if (TextUtils.isEmpty(logo)) {
                logoImage.setVisibility(View.GONE);
            } else {
                ImageLoader2.getInstance(context).loadImage(logoImage, logo);
                // Leading spaces leave room for the logo drawn over the title.
                title = "      " + title;
                logoImage.setVisibility(View.VISIBLE);
            }
            // Highlighting runs on the padded title, so match offsets include the six leading
            // spaces.
            highlightKeywords(title, highlightTxt);
            if (handler != null) {
                // Dropping any pending 201 first leaves at most one queued. The fit check then
                // runs on a later pass of the looper rather than inside this call.
                handler.removeMessages(201);
                handler.sendEmptyMessage(201);
            }
        }
    }

    /**
     * Joins each property whose name and value are both non-empty as the name directly followed by
     * the value, separated by " | ". A second pass then colors separators #D5D5D5, names #999999
     * and values #333333. Items Color/Red and Size/L give "ColorRed | SizeL": name 0-5, value 5-8,
     * separator 8-11, name 11-15, value 15-16. The list must be non-null, which bindData checks
     * before calling.
     */
    private SpannableStringBuilder buildProperties(ArrayList<Props2Node.PropItem> propsts) {
        SpannableStringBuilder builder;
        int start;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            builder = (SpannableStringBuilder) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Landroid/text/SpannableStringBuilder;", new Object[]{this, propsts});
        } else {
            builder = new SpannableStringBuilder();
            int size = propsts.size();
            for (int i = 0; i < size; i++) {
                Props2Node.PropItem prop = propsts.get(i);
                if (!TextUtils.isEmpty(prop.name) && !TextUtils.isEmpty(prop.value)) {
                    // The separator depends on whether anything was appended yet, so skipped
                    // items leave no leading " | ".
                    if (builder.length() != 0) {
                        builder.append(" | ");
                    }
                    builder.append(prop.name);
                    builder.append(prop.value);
                }
            }
            start = 0;
            for (int i2 = 0; i2 < size; i2++) {
                Props2Node.PropItem prop2 = propsts.get(i2);
                if (!TextUtils.isEmpty(prop2.name) && !TextUtils.isEmpty(prop2.value)) {
                    // start is zero only before the first kept item, matching the first pass's
                    // builder.length() test. Both loops must skip the same items for the offsets
                    // to line up.
                    if (start != 0) {
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge does not take on the color.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#D5D5D5")), start, " | ".length() + start, 33);
                        start += " | ".length();
                    }
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, prop2.name.length() + start, 33);
                    start += prop2.name.length();
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, prop2.value.length() + start, 33);
                    start += prop2.value.length();
                }
            }
        }
        return builder;
    }

    /**
     * highlightTxt is a comma-separated list. Each non-empty piece is compiled as a regular
     * expression, and every match in the title gets the theme color, so "sofa,oak" colors every
     * "sofa" and every "oak". A piece that is not a valid pattern throws, and the whole title is
     * then shown without any highlighting.
     */
    private void highlightKeywords(String value, String highlightTxt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, value, highlightTxt});
        } else if (titleText != null) {
            if (!TextUtils.isEmpty(highlightTxt)) {
                try {
                    SpannableString spannableString = new SpannableString(value);
                    String[] txts = highlightTxt.split(",");
                    for (String text : txts) {
                        if (!TextUtils.isEmpty(text)) {
                            Matcher matcher = Pattern.compile(text).matcher(spannableString);
                            while (matcher.find()) {
                                int index = matcher.start();
                                int end = matcher.end();
                                // A new span is needed for each match, since setting an already
                                // attached span again would move it instead of adding a second
                                // one.
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.detail_theme_color));
                                spannableString.setSpan(colorSpan, index, end, 33);
                            }
                        }
                    }
                    titleText.setText(spannableString);
                } catch (Throwable e) {
                    titleText.setText(value);
                }
            } else {
                titleText.setText(value);
            }
        }
    }

    /**
     * Puts the title back to 14dp with a 14dp logo height, undoing the shrink that message 201 can
     * apply.
     */
    public void resetTitleSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            applyTextSize(14, 14);
        }
    }

    @Override
    public void bindData(TitleViewModel model2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/TitleViewModel;)V", new Object[]{this, model2});
            return;
        }
        // Reset first, so a reused holder does not keep the smaller title from a previous item.
        resetTitleSize();
        this.model = model2;
        // The short-title path needs the feature flag, a non-empty shortTitle and at least one
        // property. Failing any of these falls back to the full title and its subtitle.
        if (!FeatureFlags.shortTitleEnabled || TextUtils.isEmpty(this.model.shortTitle) || this.model.props == null || this.model.props.size() == 0) {
            setTitle(this.model.title, this.model.logoUrl, TitleViewModel.highlightText);
            propertiesText.setVisibility(View.GONE);
            if (model2.showSubtitle && !TextUtils.isEmpty(model2.subtitle)) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(model2.subtitle);
            } else {
                subtitleText.setVisibility(View.GONE);
            }
        } else {
            setShortTitle(this.model.shortTitle, this.model.logoUrl);
            subtitleText.setVisibility(View.GONE);
            propertiesText.setVisibility(View.VISIBLE);
            // Restores the original pixel size, since message 202 may have set 10dp for an earlier
            // item.
            propertiesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, propertiesTextSize);
            propertiesText.setText(buildProperties(this.model.props));
        }
        // A gift image replaces both the share text and the share icon.
        if (!TextUtils.isEmpty(model2.giftImageUrl)) {
            shareText.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
            giftImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance(this.context).loadImage(giftImage, model2.giftImageUrl);
        } else {
            giftImage.setVisibility(View.GONE);
            shareText.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
            // With empty share text, the text and icon are shown but keep whatever text, glyph and
            // colors they had before.
            if (!TextUtils.isEmpty(model2.shareText)) {
                shareText.setText(model2.shareText);
                shareText.setTextColor(shareTextColors);
                // Each share type picks an icon glyph and a color. Only SHARE_TYPE_GIFT also
                // recolors the share text, which is why its colors are restored just above. Any
                // other type leaves the icon unchanged.
                if (model2.shareType == ShareType.SHARE_TYPE_DEFAULT) {
                    shareIcon.setText(context.getString(R.string.taodetail_iconfont_share));
                    shareIcon.setTextColor(context.getResources().getColor(R.color.detail_title_share));
                } else if (model2.shareType == ShareType.SHARE_TYPE_PRESENT) {
                    shareIcon.setText(context.getString(R.string.taodetail_iconfont_share_gift));
                    shareIcon.setTextColor(context.getResources().getColor(R.color.detail_orange));
                } else if (model2.shareType == ShareType.SHARE_TYPE_GIFT) {
                    shareIcon.setText(context.getString(R.string.taodetail_iconfont_share_present));
                    shareIcon.setTextColor(context.getResources().getColor(R.color.detail_orange));
                    shareText.setTextColor(context.getResources().getColor(R.color.detail_orange));
                } else if (model2.shareType == ShareType.SHARE_TYPE_AWARD) {
                    shareIcon.setText(context.getString(R.string.taodetail_iconfont_share_money_bag_fill));
                    shareIcon.setTextColor(context.getResources().getColor(R.color.detail_light_orange));
                }
                shareContainer.setContentDescription(model2.shareText);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean z = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        // Message 201 reports itself handled. 202 and unknown codes return false, which lets the
        // Handler's own handleMessage run as well.
        switch (msg.what) {
            case 201:
                // Shrink the title when it does not fit.
                if (!TextViewUtils.isFullyDisplayed(this.titleText)) {
                    // There is only one shrink step: the title drops to 12dp while the logo height
                    // stays 14dp, and nothing checks the fit again.
                    applyTextSize(12, 14);
                    break;
                }
                break;
            case 202:
                if (!TextViewUtils.isFullyDisplayed(this.propertiesText)) {
                    setPropertiesTextSize(10);
                }
                z = false;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    private void applyTextSize(int textSize, int logoSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(textSize), new Integer(logoSize)});
            return;
        }
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) textSize);
        // The cast needs the logo's parent in the layout to be a RelativeLayout. The height is
        // converted from dp to pixels.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
        if (para != null) {
            para.height = DisplayUtils4.dp2px(logoSize);
        }
    }

    /**
     * No empty check or highlighting here, and bindData only calls it with a non-empty shortTitle.
     * It forces one line and queues message 202, which checks the properties line rather than the
     * title.
     */
    public void setShortTitle(String shortTitle, String logoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, shortTitle, logoUrl});
            return;
        }
        titleText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(logoUrl)) {
            logoImage.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance(context).loadImage(logoImage, logoUrl);
            shortTitle = "      " + shortTitle;
            logoImage.setVisibility(View.VISIBLE);
        }
        titleText.setMaxLines(1);
        titleText.setText(shortTitle);
        if (handler != null) {
            handler.removeMessages(202);
            handler.sendEmptyMessage(202);
        }
    }

    private void setPropertiesTextSize(int textSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(textSize)});
        } else {
            this.propertiesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) textSize);
        }
    }
}
