/*
 * Fills a product-title header from a TitleViewModel: a highlighted multi-line title, or a
 * one-line properties title with a coloured property list, plus an optional subtitle and a share
 * button or gift image. createView must run before bindData, because it finds the views and stores
 * the layout's default max lines, properties text size and share text colours, which bindData
 * restores on every bind. After the title text is set, a message goes to the holder's own Handler,
 * and handleMessage checks whether the text fits and shrinks it if not. Share clicks are
 * throttled, and both share clicks and long presses on the title post events to EventCenter.
 */
package app.media;

import app.core.DisplayUtils4;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.core.detail.kit.utils.ViewUtils;
import com.taobao.android.detail.core.detail.kit.utils.DetailViewUtils;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.detail.kit.view.widget.base.uikit.TIconFontTextView;
import com.taobao.android.detail.datasdk.model.datamodel.node.Props2Node;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//商品标题和分享
public class TitleViewHolder extends BaseViewHolder<TitleViewModel> implements Handler.Callback {

    public TextView      titleText;
    public TextView      subtitleText;
    public TextView      propertiesText;

    public DetailImageView  logoImage;

    public DetailImageView giftImage;
    public LinearLayout shareLayout;
    public TIconFontTextView shareIcon;
    public TextView   shareText;
    /**
     * Max line count from the inflated layout, reapplied by showTitleAndLogo because
     * showSingleLineTitle forces one line.
     */
    private int titleMaxLines;
    /**
     * Properties size in pixels, as read by getTextSize, so bindData can undo the 10 dip shrink
     * from handleMessage.
     */
    private float propertiesTextSize;
    /**
     * Layout's original share text colours, restored on each bind so the orange set for
     * SHARE_TYPE_GIFT does not carry over to the next item.
     */
    private ColorStateList shareTextColors;



    /**
     * Time of the last share click, including ignored ones; see the click listener.
     */
    private long  lastClickTime = 0;


    /**
     * Set in bindData and read by both listeners, which fall back when no model is bound yet.
     */
    private TitleViewModel viewModel;

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener(){

        @Override
        public boolean onLongClick(View v) {
            // Returns true even without a model, so the long press is always consumed.
            if(viewModel == null){
                return true;
            }
            ViewParam viewParam = new ViewParam();
            viewParam.view = titleText;
            viewParam.name = viewModel.name;
            viewParam.text = viewModel.title;
            EventCenter.post(context, viewParam);
            return true;
        }
    };


    /**
     * Bound to the constructing thread's looper with this holder as callback, so the size checks
     * run later on that thread, not inside the bind call.
     */
    private Handler handler = new Handler(this);
    /**
     * Message codes: TOWLINES checks the multi-line title, SINGLELINE checks the properties line.
     */
    private static final int ANIM_TYPE_TOWLINES = 201;
    private static final int ANIM_TYPE_SINGLELINE = 202;

    public TitleViewHolder(Context context) {
        super(context);
    }

    public void showTitleAndLogo(String title, String logo, String lightTitles) {
        // An empty title hides the text, leaves the logo's visibility as it was and queues no size
        // check.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setMaxLines(titleMaxLines);
            if(TextUtils.isEmpty(logo)) {
                logoImage.setVisibility(View.GONE);
            }else{
                DetailImageLoader.getInstance(context).loadImage(logoImage, logo);
                // Six spaces are added only when a logo is shown, so highlight matching below runs
                // on the padded string.
                title = "      " + title;
                logoImage.setVisibility(View.VISIBLE);
            }
            setHighlightedTitle(title, lightTitles);
            // Removing before sending keeps at most one pending check of this type, however often
            // the title is rebound.
            if(handler != null){
                handler.removeMessages(ANIM_TYPE_TOWLINES);
                handler.sendEmptyMessage(ANIM_TYPE_TOWLINES);
            }
        }
    }



    /**
     * 拼装属性 颜色代码先写死
     */
    private SpannableStringBuilder buildProperties(ArrayList<Props2Node.ImportantProp> props ){

        String normalPropColor = "#999999";
        String importantPropColor = "#333333";
        String dividerPropColor = "#D5D5D5";


        // Example: entries (Brand, X) and (Size, L) build "BrandX | SizeL", 14 characters; the
        // second loop colours 0-5 grey, 5-6 dark, 6-9 divider, 9-13 grey, 13-14 dark.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Running offset into builder; zero means no entry has been coloured yet, so no divider
        // precedes the first one.
        int i = 0;


        // The text is built in full first; the second loop then colours it by walking the same
        // entries in the same order, so both loops must skip and separate entries under identical
        // conditions or the span offsets drift. A separator goes only after an appended entry.
        for (int kj = 0; kj < props.size(); kj++) {

            final Props2Node.ImportantProp importantProp = props.get(kj);

            if ((!TextUtils.isEmpty(importantProp.name)) && (!TextUtils.isEmpty(importantProp.value))) {
                if (builder.length() != 0) {
                    builder.append(" | ");
                }
                builder.append(importantProp.name).append(importantProp.value);
            }
        }

        for (int k = 0; k < props.size(); k++) {
            final Props2Node.ImportantProp importantProp = props.get(k);

            if ((!TextUtils.isEmpty(importantProp.name)) && (!TextUtils.isEmpty(importantProp.value))) {

                if (i != 0) {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(dividerPropColor));
                    builder.setSpan(span1,i, i + 3, 33);
                    i += 3;
                }

                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(normalPropColor));
                builder.setSpan(span2, i, i + importantProp.name.length(), 33);

                i += importantProp.name.length();

                ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor(importantPropColor));
                builder.setSpan(span3, i, i + importantProp.value.length(), 33);

                i += importantProp.value.length();
            }
        }
        // If every entry has an empty name or value, the result is empty and the properties line
        // shows no text.
        return builder;


        }



    /**
     * Each comma-separated entry of lightTitles is compiled as a regular expression, and every
     * match in the title gets the theme colour.
     */
    private void setHighlightedTitle(String title, String lightTitles) {
        if(titleText == null) {
            return;
        }
        if(TextUtils.isEmpty(lightTitles)){
            titleText.setText(title);
        }else{
            try{
                SpannableString msp = new SpannableString(title);
                // Empty pieces, such as from "a,,b" or a trailing comma, are skipped below.
                String[] words = lightTitles.split(",");
                for(String word : words){
                    if(TextUtils.isEmpty(word)){
                        continue;
                    }
                    Pattern p = Pattern.compile(word);
                    Matcher m = p.matcher(msp);
                    while(m.find()) {
                        int begin = m.start();
                        int end = m.end();
                        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_theme_color)), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                titleText.setText(msp);
            }catch (Throwable throwable){
                titleText.setText(title);
            }
        }
    }


    /**
     * Sizes are in dip: title text 14 and logo height 14; run at the start of every bind so a
     * shrink from handleMessage does not persist.
     */
    public void resetTitleSize(){
        applyTitleSizes(14,14);
    }
    @Override
    public View createView(Context context, ViewGroup parentView) {
        // Inflates with the holder's own context; the parent and context arguments are not used.
        LinearLayout view = (LinearLayout) View.inflate(this.context, R.layout.x_detail_main_title, null);
        view.setTag(this);
        titleText = (TextView) view.findViewById(R.id.detail_main_title_text);
        titleMaxLines = titleText.getMaxLines();
        propertiesText = (TextView) view.findViewById(R.id.detail_main_properties);
        propertiesTextSize = propertiesText.getTextSize();
        subtitleText = (TextView) view.findViewById(R.id.detail_main_subtitle_text);
        logoImage = (DetailImageView) view.findViewById(R.id.detail_main_title_logo);
        // The logo keeps a reference to the title view under its own id as tag key.
        logoImage.setTag(R.id.detail_main_title_logo, titleText);
        titleText.setOnLongClickListener(longClickListener);

        shareLayout = (LinearLayout) view.findViewById(R.id.detail_main_title_share);
        shareIcon = (TIconFontTextView) view.findViewById(R.id.detail_main_title_share_icon);
        giftImage  = (DetailImageView ) view.findViewById(R.id.detail_main_show_gift);
        shareText = (TextView) view.findViewById(R.id.detail_main_title_share_text);
        shareTextColors = shareText.getTextColors();

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ignore repeated clicks within 500 ms
                long now = System.currentTimeMillis();
                // lastClickTime is updated even for ignored clicks, so clicks at 0, 300 and 700 ms
                // fire only the first: 300 - 0 and 700 - 300 are both under 500.
                if ((now - lastClickTime) < 500){
                    lastClickTime = now;
                    return;
                }
                lastClickTime = now;
                if(viewModel != null) {
                    EventCenter.post(TitleViewHolder.this.context, new ShareEvent(viewModel.shareType));
                }else{
                    EventCenter.post(TitleViewHolder.this.context, new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT));
                }

                // Runs after the event is posted, whether or not a model is bound.
                SkuDialogHelper.onShareClick(TitleViewHolder.this.context);
            }
        });

        if(DetailViewUtils.shouldShowDivider()){
            View divider = view.findViewById(R.id.detail_main_title_divider);
            divider.setVisibility(View.VISIBLE);
            divider.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

    /**
     * Unlike showTitleAndLogo, this does not check for an empty title and applies no highlighting.
     */
    public void showSingleLineTitle(String title , String logo ){

        titleText.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(logo)) {
            logoImage.setVisibility(View.GONE);
        }else{
            DetailImageLoader.getInstance(context).loadImage(logoImage, logo);
            title = "      " + title;
            logoImage.setVisibility(View.VISIBLE);
        }

        titleText.setMaxLines(1);
        titleText.setText(title);
        // Queues the SINGLELINE check, which measures the properties line rather than this title.
        if(handler != null){
            handler.removeMessages(ANIM_TYPE_SINGLELINE);
            handler.sendEmptyMessage(ANIM_TYPE_SINGLELINE);
        }
    }
    @Override
    public void bindData(final TitleViewModel vm) {

        // vm must not be null, because its fields are read below without a check.
        resetTitleSize();
        viewModel = vm;


        // The properties layout needs the switch on, a non-empty propertiesTitle and at least one
        // important property; otherwise the normal title path is used.
        if(DetailSwitches.enablePropertiesTitle && !TextUtils.isEmpty(viewModel.propertiesTitle) && viewModel.importantProps != null && viewModel.importantProps.size() != 0){
            showSingleLineTitle(viewModel.propertiesTitle ,viewModel.logoUrl);


                subtitleText.setVisibility(View.GONE);
                propertiesText.setVisibility(View.VISIBLE);
                // Restores the stored pixel size, because an earlier bind may have shrunk this
                // view to 10 dip.
                propertiesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, propertiesTextSize);
                propertiesText.setText(buildProperties(viewModel.importantProps));



        }else{
            showTitleAndLogo(viewModel.title, viewModel.logoUrl, TitleViewModel.highlightWords);
            propertiesText.setVisibility(View.GONE);

            if (vm.showSubtitle == true && !TextUtils.isEmpty(vm.subtitle)) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(vm.subtitle);
            } else {
                subtitleText.setVisibility(View.GONE);
            }
        }

        // A gift image replaces the share icon and text entirely.
        if(!TextUtils.isEmpty(vm.giftImageUrl)){
            shareText.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
            giftImage.setVisibility(View.VISIBLE);
            DetailImageLoader.getInstance(context).loadImage(giftImage,vm.giftImageUrl);
        }else{
            giftImage.setVisibility(View.GONE);
            shareText.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
            // With empty shareText, the text and icon are shown but keep whatever content and
            // colours they had.
            if (!TextUtils.isEmpty(viewModel.shareText)) {
                shareText.setText(viewModel.shareText);
                // Reset before the type check, since only SHARE_TYPE_GIFT recolours the text; an
                // unlisted share type leaves the icon unchanged.
                shareText.setTextColor(shareTextColors);
                if(viewModel.shareType == TitleViewModel.ShareType.SHARE_TYPE_DEFAULT) {
                    shareIcon.setText(this.context.getString(R.string.taodetail_iconfont_share));
                    shareIcon.setTextColor(this.context.getResources().getColor(R.color.detail_title_share));
                } else if(viewModel.shareType == TitleViewModel.ShareType.SHARE_TYPE_PRESENT) {
                    shareIcon.setText(this.context.getString(R.string.taodetail_iconfont_share_gift));
                    shareIcon.setTextColor(this.context.getResources().getColor(R.color.detail_orange));
                } else if(viewModel.shareType == TitleViewModel.ShareType.SHARE_TYPE_GIFT) {
                    shareIcon.setText(this.context.getString(R.string.taodetail_iconfont_share_present));
                    shareIcon.setTextColor(this.context.getResources().getColor(R.color.detail_orange));
                    shareText.setTextColor(this.context.getResources().getColor(R.color.detail_orange));
                } else if(viewModel.shareType == TitleViewModel.ShareType.SHARE_TYPE_AWARD) {
                    shareIcon.setText(this.context.getString(R.string.taodetail_iconfont_share_money_bag_fill));
                    shareIcon.setTextColor(this.context.getResources().getColor(R.color.detail_light_orange));
                }
                shareLayout.setContentDescription(viewModel.shareText);

            }
        }

         }

    @Override
    public boolean handleMessage(Message message) {
        // Each check runs on a later turn of the handler's looper, after the bind that queued it.
        switch (message.what){
            // If the properties line does not fully show its text, it drops to 10 dip until the
            // next bind.
            case ANIM_TYPE_SINGLELINE:
                if(ViewUtils.isTextFullyVisible(propertiesText)){
                }else{
                        setPropertiesTextSize(10);
                }

                return false;
            case ANIM_TYPE_TOWLINES:
                if(ViewUtils.isTextFullyVisible(titleText)){
                }else{
                        // If the title does not fully show, its text drops to 12 dip while the
                        // logo height stays at 14.
                        applyTitleSizes(12, 14);
                }
               return true;
        }
        return false;
    }

    /**
     * Title size is in dip; logoHeight is also in dip and goes through DisplayUtils4.dip2px before
     * being stored in the logo's layout params.
     */
    private void applyTitleSizes(int titleSize, int logoHeight) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
        if(logoLayoutParams != null) {
            // Only the params object is changed here; if the logo has no layout params, only the
            // text size changes.
            logoLayoutParams.height = DisplayUtils4.dip2px(logoHeight);
        }

    }

    /**
     * The argument is a text size in dip despite its name.
     */
    private void setPropertiesTextSize(int id ){
        propertiesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, id);
    }
 }
