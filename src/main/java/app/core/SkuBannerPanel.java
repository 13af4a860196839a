/*
 * Binds the size-suit banner's text views and sends a tap anywhere on the banner to the
 * navigator's recommend page, along with a tracking event. The constructor looks up every child
 * view, installs the click handler and applies the brand color; the setters fill in text later.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.view.SkuActionListener;
import com.taobao.tao.sku.view.base.BaseSkuView;

public class SkuBannerPanel extends BaseSkuView<SizeSuitPresenterContract>
        implements SkuBannerView {

    private TextView naviText;

    private TextView naviIcon;

    private TextView rightText;

    private View rootView;

    private Context context;

    private TextView titleText;

    private TextView text;

    private TextView subtext;

    public static SkuActionListener getBaseView(SkuBannerPanel panel) {
        return panel.navigator;
    }

    public static SkuActionListener getBaseViewForClick(SkuBannerPanel panel) {
        return panel.navigator;
    }

    public SkuBannerPanel(Context context, RelativeLayout rootView) {
        this.context = context;
        this.rootView = rootView;
        titleText = (TextView) this.rootView.findViewById(R.id.tv_taosku_banner_title);
        text = (TextView) this.rootView.findViewById(R.id.tv_taosku_banner_text);
        subtext = (TextView) this.rootView.findViewById(R.id.tv_taosku_banner_subtext);
        naviText = (TextView) this.rootView.findViewById(R.id.btn_taosku_banner_navi_text);
        rightText = (TextView) this.rootView.findViewById(R.id.titv_taosku_banner_right);
        naviIcon = (TextView) this.rootView.findViewById(R.id.titv_taosku_banner_navi_icon);
        // The tap is dropped while no navigator is attached. Otherwise naviToRecommend runs and
        // the event is committed under page Page_Detail with key 2101.
        this.rootView.setOnClickListener((View view) -> {
            if (getBaseView(this) != null) {
                getBaseViewForClick(this).naviToRecommend();
                SkuTracker.trackEvent(
                        "Page_Detail",
                        2101,
                        "Page_Detail_Button-SizeSuite");
            }
        });
        applyTextColor();
    }

    /**
     * The brand color goes to the navigation text, right text, banner text and icon; the title and
     * subtitle keep their layout colors.
     */
    private void applyTextColor() {
        int color = SkuUtils2.getBrandColor(context);
        naviText.setTextColor(color);
        rightText.setTextColor(color);
        text.setTextColor(color);
        naviIcon.setTextColor(color);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setNaviText(String value) {
        // Each setter skips its view when the lookup found none.
        if (naviText != null) {
            naviText.setText(value);
        }
    }

    @Override
    public void setNaviIcon(String value) {
        if (naviIcon != null) {
            naviIcon.setText(value);
        }

    }

    @Override
    public void setSubtitle(String value) {
        if (subtext != null) {
            subtext.setText(value);
        }
    }

    @Override
    public void setBannerText(String value) {
        // The title is shown and hidden together with the banner text, and a null or empty value
        // hides both.
        if (text != null && !TextUtils.isEmpty(value)) {
            text.setText(value);
            titleText.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
        } else {
            if (text != null) {
                text.setVisibility(View.GONE);
            }
            titleText.setVisibility(View.GONE);
        }
    }
}
