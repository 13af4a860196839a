/*
 * Shows the SKU delivery-area row. The row is an inflated layout with a restyled title, the
 * current area text and an optional delivery line, plus an AreaWidget that lists areas and is
 * created on first use. A tap on the title row goes through handleAreaClick. That either asks the
 * presenter to load the root area list, or posts events that open an address picker page when the
 * remote use_new_address switch, the fragment's feature node and the current text all allow it.
 * The presenter fills the widget through showAreaList, and setAreaInfo writes the chosen area back
 * to the fragment, closes the widget and updates the text. Each method other than the constructor
 * and ipc$super first checks $ipChange; when an IpChange is installed it forwards its arguments to
 * ipc$dispatch instead of running its own body.
 */
package app.media;

import app.core.DisplayUtils4;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.sku.presenter.area.widget.AreaViewController;
import com.taobao.tao.sku.presenter.area.widget.AreaWidget;
import com.taobao.tao.sku.uimodel.AreaNewItemVO;
import com.taobao.tao.sku.view.MainSkuActivity;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BasePublishController;

import java.util.List;

/**
 * 地域
 */
public class AreaView extends BasePublishController<SkuPresenter> implements AreaViewController.AreaListener, AreaContract {
    /**
     * Static, so one installed IpChange redirects the guarded methods of every AreaView instance
     * at once.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    private TextView titleText;
    private View root;
    private ViewGroup container;
    private AreaWidget areaController;
    private TextView contentText;
    /**
     * Area id remembered by setAreaInfo when no tip is given, or reset to empty when a tip is
     * present; it is handed to each newly built AreaWidget.
     */
    private String areaTag = "";
    private View titleLayout;
    private TextView deliverInfoText;
    /**
     * Pixel size used for the part of the title after its fourth character; it is computed once in
     * the constructor.
     */
    private int indentPx;
    /**
     * Config group and key that isNewAddressEnabled reads from OrangeConfig; the stored value is
     * parsed as a boolean.
     */
    public static final String DETAIL_GROUP = "android_detail";
    public static final String USE_NEW_ADDRESS = "use_new_address";

    /**
     * Static accessor the anonymous click listener uses to read the presenter field.
     */
    public static Presenter2 getPresenter(AreaView instance) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (Presenter2) $ipChange.ipc$dispatch("a.(Ltb/fap;)Ltb/ezm;", new Object[]{instance});
        } else {
            return instance.presenter;
        }
    }

    /**
     * Static entry the click listener uses to reach the private handleAreaClick.
     */
    public static void onAreaClicked(AreaView instance) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            instance.handleAreaClick();
        } else {
            $ipChange.ipc$dispatch("b.(Ltb/fap;)V", new Object[]{instance});
        }
    }

    /**
     * Inflates the stub at once and keeps the root GONE, so a caller has to make it visible.
     * indentPx must be set before highlightAreaTitle runs, because the title span uses it as its
     * size.
     */
    public AreaView(ViewStub viewStub, ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
        this.root = viewStub.inflate();
        this.root.setVisibility(View.GONE);
        this.contentText = (TextView)this.root.findViewById(R.id.sku_area_content);
        this.titleText = (TextView)this.root.findViewById(R.id.sku_area_title);
        this.titleLayout = this.root.findViewById(R.id.sku_area_title_layout);
        this.titleLayout.setOnClickListener(new View.OnClickListener() {

            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if($ipChange == null || !($ipChange instanceof IpChange)) {
                    // A tap that arrives before a presenter is attached is ignored.
                    if (AreaView.getPresenter(AreaView.this) == null) {
                    } else {
                        AreaView.onAreaClicked(AreaView.this);
                    }
                } else {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });
        this.deliverInfoText = (TextView)this.root.findViewById(R.id.sku_deliver_info);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Example: density 2.0 gives 24 px and density 2.75 gives 33 px; the cast drops any
        // fraction.
        indentPx = (int) (12 * dm.density);
        this.highlightAreaTitle();
    }

    /**
     * Falls back to onAreaSelected unless all of these hold: a context exists, the remote switch
     * is on, the content text is non-empty, the host is not a MainSkuActivity, and skuFragment is
     * a MainSkuFragment. Even then, the picker page opens only if the fragment's NodeBundle has a
     * featureNode with newAddress set.
     */
    private void handleAreaClick() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            // The non-empty text check matters because openAddressPage encodes this text as the
            // picker parameter; the setContentText prompt also counts as non-empty.
            if (context == null || !this.isNewAddressEnabled() || contentText == null || contentText.getText() == null || TextUtils.isEmpty(contentText.getText().toString()) || this.isInMainSkuActivity() || skuFragment == null || (!(skuFragment instanceof MainSkuFragment))) {
                onAreaSelected();
            } else {
                NodeBundle nodeBundle = ((MainSkuFragment)skuFragment).getNodeBundle();
                if (nodeBundle != null && nodeBundle.featureNode != null && nodeBundle.featureNode.newAddress) {
                    openAddressPage();
                } else {
                    onAreaSelected();
                }
            }
        } else {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    /**
     * True only when skuFragment is a MainSkuFragment whose activity is a MainSkuActivity; a
     * fragment with no activity yields false.
     */
    private boolean isInMainSkuActivity() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            return skuFragment != null && (skuFragment instanceof MainSkuFragment) && (((MainSkuFragment) skuFragment).getActivity() != null) && (((MainSkuFragment) skuFragment).getActivity() instanceof MainSkuActivity);
        } else {
            return ((Boolean) $ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
    }


    /**
     * Any exception, including a missing group map, is logged and treated as disabled. A missing
     * key gives null, which Boolean.parseBoolean turns into false, as it does any text other than
     * true in any letter case.
     */
    private boolean isNewAddressEnabled() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            try {
                return Boolean.parseBoolean(OrangeConfig.getInstance().getConfigs(DETAIL_GROUP).get(USE_NEW_ADDRESS));
            } catch (Exception ex) {
                DetailLog.logException("AreaView", "Fail to get use_new_address!", ex);
            }
            return false;
        } else {
            return ((Boolean) $ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
    }

    /**
     * Builds the picker address for the current environment and URI-encodes the shown area text as
     * its parameter. It then posts the same pair twice through EventCenter, first as an
     * AddressPickEvent and then as a TextParam2.
     */
    private void openAddressPage() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            String address;
            // When EnvironmentSwitcher.a() returns 0 the first page address is used; any other
            // value selects the second.
            if (EnvironmentSwitcher.a() == 0) {
                address = "//market.m.shop.example/apps/market/detailrax/address-picker.html?spm=a2116h.app.0.0.16d957e9nDYOzv&wh_weex=true";
            } else {
                address = "//market.wapa.shop.example/apps/market/detailrax/address-picker.html?spm=a2116h.app.0.0.16d957e9nDYOzv&wh_weex=true";
            }

            // Encoding keeps spaces and reserved characters in the area text from breaking the
            // address parameter.
            String param = Uri.encode(contentText.getText().toString());
            AddressPickEvent event = new AddressPickEvent(address, param);
            EventCenter.post(context, event);

            TextParam2 textParam2 = new TextParam2(address, param);
            EventCenter.post(context, textParam2);
        } else {
            $ipChange.ipc$dispatch("i.()V", new Object[]{this});
        }
    }

    /**
     * Sets the whole title to size 14 with the taosku_3 colour, then spans everything after the
     * first four characters with the taosku_aa colour at indentPx size. Titles of four characters
     * or fewer keep their layout styling. Example: a seven-character title gets both spans over
     * characters 4 to 7.
     */
    private void highlightAreaTitle() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.titleText != null && this.titleText.getText() != null) {
                String titleText = this.titleText.getText().toString();
                if (!TextUtils.isEmpty(titleText) && titleText.length() > 4) {
                    SpannableString spannableString = new SpannableString(titleText);
                    ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.taosku_9));
                    this.titleText.setTextSize(1, 14.0F);
                    this.titleText.setTextColor(this.context.getResources().getColor(R.color.taosku_3));
                    ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.taosku_aa));
                    AbsoluteSizeSpan contentAbsoluteSizeSpan = new AbsoluteSizeSpan(indentPx);
                    // The first four characters keep the colour and size set directly on the view.
                    int textStartIndex = 4;

                    int textLength = spannableString.length();

                        spannableString.setSpan(contentColorSpan, textStartIndex, textLength, 33);
                        spannableString.setSpan(contentAbsoluteSizeSpan, textStartIndex, textLength, 33);

                    this.titleText.setText(spannableString);
                }

            }
        } else {
            $ipChange.ipc$dispatch("j.()V", new Object[]{this});
        }
    }

    /**
     * Empty or null text hides the delivery line entirely, so no blank row is left.
     */
    @Override
    public void showDeliverInfo(String deliverInfo) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(deliverInfo)) {
                this.deliverInfoText.setVisibility(View.GONE);
            } else {
                this.deliverInfoText.setVisibility(View.VISIBLE);
                this.deliverInfoText.setText(deliverInfo);
            }
        } else {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, deliverInfo});
        }
    }

    /**
     * Shows the error as a toast and stops the widget's loading state; despite the name, the
     * widget is not closed here.
     */
    @Override
    public void showErrorAndDismiss(String error) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            DisplayUtils4.showToast(error);
            if (this.areaController != null) {
                this.areaController.setLoading(false);
            }
        } else {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, error});
        }
    }

    /**
     * Empty or null content shows a fixed prompt instead, so the area line is never blank.
     */
    @Override
    public void setContentText(String content) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(content)) {
                this.contentText.setText("请配送配送区域");
            } else {
                this.contentText.setText(content);
            }
        } else {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, content});
        }
    }

    /**
     * Builds the AreaWidget on first use with the current areaTag, and reuses it until dismissArea
     * drops it; each call sets the entity id before the data. The presenter must also be an
     * AreaSelectPresenter, or the cast throws.
     */
    @Override
    public void showAreaList(List<AreaNewItemVO> itemList, int entityId, AreaNewItemVO defaultArea) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.areaController == null) {
                this.areaController = new AreaWidget(this.context, this.container, this, (AreaSelectPresenter)this.presenter, this.areaTag);
            }

            this.areaController.setEntityId(entityId);
            this.areaController.setData(itemList, defaultArea);
        } else {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;ILcom/taobao/tao/sku/uimodel/AreaNewItemVO;)V", new Object[]{this, itemList, entityId, defaultArea});
        }
    }

    /**
     * Returns true only if a widget existed and was showing; that widget is then hidden, destroyed
     * and dropped, so the next showAreaList builds a fresh one. A widget that exists but is not
     * showing is kept and false is returned.
     */
    @Override
    public boolean dismissArea() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.areaController != null && this.areaController.isShowing()) {
                this.areaController.hide();
                this.areaController.destroy();
                this.areaController = null;
                return true;
            } else {
                return false;
            }
        } else {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
    }

    /**
     * Forwards the pause to the widget if one exists; otherwise it does nothing.
     */
    @Override
    public void pauseArea() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.areaController != null) {
                this.areaController.onPause();
            }
        } else {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    /**
     * Forwards the resume to the widget if one exists; otherwise it does nothing.
     */
    @Override
    public void resumeArea() {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.areaController != null) {
                this.areaController.onResume();
            }
        } else {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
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

    /**
     * Applies a chosen area: it passes the id to the fragment, closes an open widget, updates
     * areaTag, hides the container and shows tip followed by area. Example: tip empty, area "X",
     * id "5" sets areaTag to "5" and the text to "X". tip must be non-null because it seeds the
     * StringBuffer.
     */
    @Override
    public void setAreaInfo(String tip, String area, String areaId) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if(this.skuFragment != null) {
                skuFragment.setArea(areaId);
            }

            if(this.areaController != null) {
                // This closes the widget only if it is showing; a hidden widget stays allocated.
                this.dismissArea();
            }

            if(TextUtils.isEmpty(tip)) {
                this.areaTag = areaId;
            } else {
                this.areaTag = "";
            }

            this.container.setVisibility(View.GONE);
            String output = (new StringBuffer(tip)).append(area).toString();
            this.setContentText(output);
        } else {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tip, area, areaId});
        }
    }

    /**
     * Asks the presenter to load the top level of the area list; with no presenter it does
     * nothing.
     */
    public void onAreaSelected() {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            if (this.presenter != null) {
                this.presenter.loadRoot();
            }
        }
    }

    /**
     * Always throws InstantReloadException naming the requested string and its hash code; no super
     * call is ever matched here.
     */
    public static Object ipc$super(AreaView instance, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/fap"));
    }

}
