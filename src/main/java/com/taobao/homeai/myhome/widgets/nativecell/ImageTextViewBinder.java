/*
 * Renders an image-and-text feed card. createView inflates the layout once, sizes the 16:9 cover
 * and stores in contentWidth the room left for the attribute line. It also keeps the found child
 * views in an ImageTextViewHolder set as the view's tag. bindView reads that tag back, fills the
 * card from an ImageTextInfo model, shrinks the attribute font to fit contentWidth and logs an
 * exposure event; a click on the group view logs a click event and navigates to the card's URL.
 * createView must run on a view before bindView, since both the tag and contentWidth come from it,
 * and whenever $ipChange is set each overridden method and the click handler pass their arguments
 * to it instead of running their own body.
 */
package com.taobao.homeai.myhome.widgets.nativecell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.ImageTextInfo;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.IHomeTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.Calendar;
import java.util.HashMap;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

public class ImageTextViewBinder implements NativeCellRenderer {
    public static transient volatile IpChange $ipChange;
    /**
     * Pixel width available to the attribute text, written by createView and read by the
     * font-shrinking loop in bindView; it holds the value computed by the latest createView call.
     */
    private int contentWidth;

    public ImageTextViewBinder() {
    }


    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 componentInfo) {
        // When $ipChange is set, the call and its arguments go to it and its result is returned;
        // the local body runs only when it is null.
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (android.view.View)ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/ewf;)Landroid/view/View;", new Object[]{this, context, parent, componentInfo});
        }
        Resources res = parent.getContext().getResources();
        // Screen width minus the page margin, the date column, the attribute icon and three
        // attribute margins, e.g. 1080 - 30 - 90 - 36 - 3*12 = 888 px.
        contentWidth = res.getDisplayMetrics().widthPixels -
                res.getDimensionPixelSize(R.dimen.myhome_margin) -
                res.getDimensionPixelSize(R.dimen.myhome_date_width) -
                res.getDimensionPixelSize(R.dimen.myhome_imageText_attribute_icon_size) -
                3*res.getDimensionPixelSize(R.dimen.myhome_imageText_attribute_margin);
        View view = LayoutInflater.from(context).inflate(R.layout.my_home_feeds_image_text, null);
        ImageTextViewHolder holder = new ImageTextViewHolder();
        holder.timeContainer = view.findViewById(R.id.post_time_container);
        holder.monthText = (TextView) holder.timeContainer.findViewById(R.id.month);
        holder.dayText = (TextView) holder.timeContainer.findViewById(R.id.day);
        holder.coverImage = (TUrlImageView) view.findViewById(R.id.text_image_cover);
        // The cover spans the screen minus margin and date column, and its height keeps a 16:9
        // ratio with integer division, e.g. width 960 gives 960*9/16 = 540.
        holder.coverImage.getLayoutParams().width = res.getDisplayMetrics().widthPixels -
                res.getDimensionPixelSize(R.dimen.myhome_margin) -
                res.getDimensionPixelSize(R.dimen.myhome_date_width);
        holder.coverImage.getLayoutParams().height = holder.coverImage.getLayoutParams().width * 9 / 16;
        holder.tagText = (TextView) view.findViewById(R.id.image_text_tag_text);
        holder.tagIcon = (TUrlImageView) view.findViewById(R.id.image_text_tag_icon);
        holder.attributeText = (IHomeTextView) view.findViewById(R.id.image_text_card_attribute_text);
        holder.attributeIcon = (TUrlImageView) view.findViewById(R.id.image_text_card_attribute_icon);
        holder.attributeBackground = view.findViewById(R.id.image_text_card_attribute_background);
        holder.titleText = (TextView) view.findViewById(R.id.image_text_title);
        holder.groupView = view.findViewById(R.id.image_text_group);
        // bindView gets the holder back from this tag, so only views built here can be bound.
        view.setTag(holder);

        return view;
    }

    @Override
    public void unbindView(JSONObject jsonObject, View view, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, jsonObject, view, baseCell});
            return;
        }
    }

    @Override
    public boolean bindView(JSONObject jsonObject, View view, NativeRenderService.NativeClickListener cellClickListener, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/cso$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, jsonObject, view, cellClickListener, baseCell})).booleanValue();
        }
        // Only an ImageTextInfo model is bound; any other value, or null, leaves the view
        // unchanged, and false is returned either way.
        Object o = baseCell.b("model");
        ImageTextViewHolder holder = (ImageTextViewHolder) view.getTag();
        if (o != null && o instanceof com.taobao.homeai.myhome.datatype.ImageTextInfo) {
            final ImageTextInfo info = (ImageTextInfo) o;
            // A new listener is set on each bind so a click uses the info of the current model,
            // not one from an earlier bind of a recycled view.
            holder.groupView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("article_id", info.postId);
                    TrackingUtils.trackClickEvent(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_Article", params);
                    // Navigation goes through the application context rather than the clicked
                    // view's context.
                    Nav.from(AppGlobals.getApplication()).toUri(info.clickUrl);
                }
            });
            holder.tagText.setText(info.tagTitle);
            holder.tagIcon.setImageUrl(info.tagIcon);
            holder.attributeIcon.setImageUrl("https://cdn.example/images/attribute_icon.png");
            String attributeStr = "";
            // Each non-empty attribute is trimmed and prefixed with a space, so ["a", "", " b "]
            // becomes " a b"; null or empty entries add nothing.
            if (info.cardAttributes != null && info.cardAttributes.size() > 0) {
                for (String str : info.cardAttributes) {
                    attributeStr += TextUtils.isEmpty(str) ? "" : " " + str.trim();
                }
                // The size is reset to 14 dip on every bind before any shrinking, so a size
                // reduced for an earlier model does not carry over.
                int defaultFontSize = 14;
                holder.attributeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultFontSize);
                // Shrinking is tried only for strings longer than 15 chars that measure wider than
                // contentWidth; the loop drops 1 dip at a time until the text fits or 11 dip is
                // reached, e.g. too wide at 14 and 13 but fitting at 12 ends at 12.
                if (attributeStr.length() > 15) {
                    if (holder.attributeText.getPaint().measureText(attributeStr) > contentWidth) {
                        while (holder.attributeText.getPaint().measureText(attributeStr) > contentWidth && defaultFontSize != 11) {
                            holder.attributeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, --defaultFontSize);
                        }
                    }
                }
            }
            holder.attributeText.setText(attributeStr);
            // The attribute background is hidden when no attribute text was built, which includes
            // a null or empty cardAttributes.
            holder.attributeBackground.setVisibility(TextUtils.isEmpty(attributeStr) ? View.GONE : View.VISIBLE);
            // Only the first picture is used; with none, an empty URL is set so a recycled view
            // does not keep the previous cover.
            if (info.pics != null && info.pics.size() > 0) {
                holder.coverImage.setImageUrl(info.pics.get(0).image);
            } else {
                holder.coverImage.setImageUrl("");
            }
            // Color.parseColor throws on a malformed or null bgColor, and that case falls back to
            // the fixed colour 0xff6f6c6e.
            try {
                holder.attributeBackground.setBackgroundColor(Color.parseColor(info.bgColor));
            } catch (Exception e) {
                holder.attributeBackground.setBackgroundColor(0xff6f6c6e);
            }
            holder.titleText.setText(info.title);

            // 日期设置
            if (info.showDate) {
                // Calendar uses the default time zone and a 0-based month, hence the +1; %02d pads
                // both parts, so 5 March gives "03" and "05".
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(info.gmtCreate);
                holder.monthText.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                holder.dayText.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                holder.timeContainer.setVisibility(View.VISIBLE);
            } else {
                holder.timeContainer.setVisibility(View.GONE);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("article_id", info.postId);

            // An exposure event with the article id is logged on every bind, so a rebound view
            // logs again.
            TrackingUtils.trackEvent(com.ut.mini.g.getInstance().getCurrentPageName(), "feeds_Article", params);
        }
        // The result is false whether or not a model was bound.
        return false;
    }

    /**
     * Child views of one card, found once in createView so bindView need not search again; the
     * private constructor means only this binder creates holders.
     */
    public class ImageTextViewHolder {
        public static transient volatile IpChange $ipChange;
        public View timeContainer;
        public TextView monthText;
        public TextView dayText;
        public TUrlImageView coverImage;
        public TextView tagText;
        public TUrlImageView tagIcon;
        public IHomeTextView attributeText;
        public TUrlImageView attributeIcon;
        public View attributeBackground;
        public TextView titleText;
        public View groupView;

        private ImageTextViewHolder() {}
    }
}
