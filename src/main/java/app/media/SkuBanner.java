/*
 * Fills and wires a banner view that the caller passes in. It looks up six text views, colours
 * four of them with the style's basic colour, and exposes setters for navigation text, icon,
 * subtext and body. A tap anywhere on the root asks the host fragment to navigate to
 * recommendations and records a tracking event, but only once skuFragment is set. The body setter
 * also shows or hides the title, so the title never appears without the body. Each guarded method
 * forwards to $ipChange.ipc$dispatch when an IpChange is installed.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.SkuHost;
import com.taobao.tao.sku.view.base.BasePublishController;

public class SkuBanner extends BasePublishController<SizesuitPresenterContract> implements BannerContract {
    public static transient volatile IpChange $ipChange;

    private Context context;
    private View root;
    private TextView titleText;
    private TextView bodyText;
    private TextView subText;
    private TextView naviText;
    private TextView rightText;
    private TextView naviIcon;

    /**
     * Both static accessors return the same skuFragment field; the click listener uses this one
     * for its null check and the second one to navigate.
     */
    public static SkuHost getSkuView(SkuBanner instance) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (SkuHost)$ipChange.ipc$dispatch("a.(Ltb/far;)Lcom/taobao/tao/sku/view/a;", new Object[]{instance});
        } else {
            return instance.skuFragment;
        }
    }

    public static SkuHost getSkuController(SkuBanner instance) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            return instance.skuFragment;
        } else {
            return (SkuHost)$ipChange.ipc$dispatch("b.(Ltb/far;)Lcom/taobao/tao/sku/view/a;", new Object[]{instance});
        }
    }

    /**
     * rootView must contain the four ids that bindColors colours and the title id, because those
     * views are used without null checks; no click handling or colour is set before this
     * constructor finishes.
     */
    public SkuBanner(Context context, RelativeLayout rootView) {
        this.context = context;
        this.root = rootView;
        this.titleText = (TextView)this.root.findViewById(R.id.tv_taosku_banner_title);
        this.bodyText = (TextView)this.root.findViewById(R.id.tv_taosku_banner_text);
        this.subText = (TextView)this.root.findViewById(R.id.tv_taosku_banner_subtext);
        this.naviText = (TextView)this.root.findViewById(R.id.btn_taosku_banner_navi_text);
        this.rightText = (TextView)this.root.findViewById(R.id.titv_taosku_banner_right);
        this.naviIcon = (TextView)this.root.findViewById(R.id.titv_taosku_banner_navi_icon);
        this.root.setOnClickListener(new View.OnClickListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if($ipChange == null || !($ipChange instanceof IpChange)) {
                    // Taps are ignored until a host fragment is attached.
                    if(SkuBanner.getSkuView(SkuBanner.this) == null) {
                    } else {
                        SkuBanner.getSkuController(SkuBanner.this).naviToRecommend();
                        // The tracking event is sent only after navigation has been requested.
                        SkuTracker.trackEvent("Page_Detail", 2101, "Page_Detail_Button-SizeSuite");
                    }
                } else {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });
        this.bindColors();
    }

    /**
     * Applies the colour from SkuUtils2.getBasicColor once, at construction; titleText and subText
     * keep their layout colours.
     */
    private void bindColors() {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            int basicColor = SkuUtils2.getBasicColor(this.context);
            this.naviText.setTextColor(basicColor);
            this.rightText.setTextColor(basicColor);
            this.bodyText.setTextColor(basicColor);
            this.naviIcon.setTextColor(basicColor);
        }
    }

    @Override
    public View getView() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            return this.root;
        } else {
            return (View) $ipChange.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this});
        }
    }

    @Override
    public void setNaviText(String text) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            // A null view means the id was absent from the layout, and the call is then ignored.
            if (this.naviText == null) {
            } else {
                this.naviText.setText(text);
            }
        } else {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, text});
        }
    }

    @Override
    public void setNaviIcon(String icon) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            // A missing icon view is skipped in the same way.
            if (this.naviIcon == null) {
            } else {
                this.naviIcon.setText(icon);
            }
        } else {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, icon});
        }
    }

    @Override
    public void setSubText(String subText) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            // A missing subtext view is skipped in the same way.
            if (this.subText == null) {
            } else {
                this.subText.setText(subText);
            }
        } else {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, subText});
        }
    }

    @Override
    public void setBodyText(String text) {
        // Non-empty text shows both title and body; empty or null text hides both. titleText is
        // not null-checked, so the layout must provide it.
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.bodyText != null && !TextUtils.isEmpty(text)) {
                this.bodyText.setText(text);
                this.titleText.setVisibility(View.VISIBLE);
                this.bodyText.setVisibility(View.VISIBLE);
            } else {
                if (this.bodyText != null) {
                    this.bodyText.setVisibility(View.GONE);
                }
                this.titleText.setVisibility(View.GONE);
            }
        } else {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, text});
        }
    }

    /**
     * Always throws InstantReloadException naming the requested string and its hash code.
     */
    public static Object ipc$super(SkuBanner instance, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/far"));
    }
}
