/*
 * Shows one banner card: the constructor inflates a layout holding an image and three text views.
 * setData parses a JSON object into a BannerBean and fills those views from it. It also installs a
 * click listener that opens the bean's target URL and reports a click tracking event. Every method
 * first reads the static $ipChange; when it is set, the method forwards its name-and-signature
 * string and arguments there and returns without running its own body.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;

public class HorizontalCarouselItemView extends FrameLayout {

    /**
     * When non-null, each method here passes a descriptor string and an Object array (this first,
     * then the arguments) to this hook and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View rootView;

    private TPImageView imageView;

    private TextView title;

    private TextView subTitle;
    private TextView bannerTitle;
    private TUrlImageView backgroundImage;
    private TUrlImageView adTag;
    private int adWidth;
    private int adHeight;

    /**
     * Last parsed banner. setData resets it to null first, so a listener left from an earlier
     * successful bind reads null after a failed parse and does nothing.
     */
    private BannerBean bannerBean;

    public HorizontalCarouselItemView(Context context) {
        this(context, null);
    }

    public HorizontalCarouselItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors chain here, so the layout is inflated once per instance.
     */
    public HorizontalCarouselItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        // Inflating with this as root attaches the layout as a child and returns this view.
        // rootView is therefore the item itself, and the click listener set on it later covers the
        // whole card.
        rootView = View.inflate(context, R.layout.discovery_banner_item, this);
        imageView = (TPImageView) rootView.findViewById(R.id.banner_iv);
        title = (TextView) rootView.findViewById(R.id.banner_title);
        subTitle = (TextView) rootView.findViewById(R.id.banner_subtitle);
        bannerTitle = (TextView) rootView.findViewById(R.id.bannerTitle);

    }


    public void setImageUrls(String bgUrl, String tagUrl){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageUrls.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, bgUrl, tagUrl});
            return;
        }

        // Both URLs go straight to their image views with no null or trim handling, unlike
        // imageUrl in setData.
        backgroundImage.setImageUrl(bgUrl);
        adTag.setImageUrl(tagUrl);
    }

    public void setBackgroundImage(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackgroundImage.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }

        backgroundImage.setImageUrl(url);
    }


    public void setData(JSONObject object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, object});
            return;
        }

        // Any exception from BannerBean parsing is only printed, and the remaining binds and the
        // click listener are skipped; a null imageUrl is passed on as null.
        bannerBean = null;
        try {
            bannerBean = new BannerBean(object);
            // Only imageUrl is trimmed: for example, "  a.jpg " becomes "a.jpg".
            imageView.setImageUrl(bannerBean.imageUrl != null ? bannerBean.imageUrl.trim() : null);
            title.setText(bannerBean.title);
            subTitle.setText(bannerBean.subTitle);
            bannerTitle.setText(bannerBean.bannerTitle);
            // Each successful bind replaces the previous listener. The listener reads the field
            // bannerBean when clicked rather than capturing the value from this call.
            rootView.setOnClickListener(new OnClickListener() {


                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    // Navigation and tracking happen only when a target URL exists; a banner
                    // without one ignores clicks.
                    if (bannerBean != null && bannerBean.targetUrl != null) {
                        Nav.from(v.getContext())
                                .toUri(bannerBean.targetUrl);
                        // The click is reported under page Page_iHomeAPP_Explore and control
                        // banners, with the target id, banner type and index taken from the bean.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("target_id", bannerBean.targetId);
                        params.put("banner_type", bannerBean.bannerType);
                        params.put("index", bannerBean.index);
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Explore", "banners", params);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Entry point for the hot-patch runtime to reach superclass methods; none are routed here.
    public static Object ipc$super(HorizontalCarouselItemView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/homeai/discovery/banner/loopbanner/HorizontalCarouselItemView"));
    }

}
