/*
 * Shows the delivery-area row and manages the area chooser popup. A tap on the title row does one
 * of two things: it posts events that open an address picker page, or it calls reset on the
 * presenter. Area lists arrive through showAreaList, which builds the popup on first use.
 * Selecting an area passes its id to the navigator, tears the popup down and writes the chosen
 * text into the row.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.tao.sku.presenter.area.widget.AreaPopupWindow;
import com.taobao.tao.sku.presenter.area.widget.AreaViewController;
import com.taobao.tao.sku.uimodel.AreaNewItemVO;
import com.taobao.tao.sku.view.MainSkuActivity;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BaseSkuView;

import java.util.List;

/**
 * @description: 配送区域业务代码层
 */
public class SkuAreaPanel extends BaseSkuView<AreaPresenterContract>
        implements AreaViewController.AreaSelectedListener, SkuAreaView {

    private Context context;

    private View rootView;

    /**
     * Created on the first showAreaList call and set back to null by hidePopup; while it is null,
     * the show, pause and resume methods do nothing.
     */
    private AreaPopupWindow areaPopup;

    private TextView contentText;

    private TextView titleText;

    private View titleLayout;

    private ViewGroup container;

    /**
     * Passed to the popup only when the popup is built. onAreaSelected sets it to the area id when
     * the chosen area has no prefix, and empties it otherwise.
     */
    private String areaName = "";

    public static Presenter getPresenter(SkuAreaPanel panel) {
        return panel.model;
    }

    public static void onAreaClicked(SkuAreaPanel panel) {
        panel.onContentClicked();
    }

    private TextView deliverInfoText;

    public static final String DETAIL_GROUP = "android_detail";

    public static final String USE_NEW_ADDRESS = "use_new_address";

    /**
     * Inflates the stub at once and keeps the row hidden. Clicks on the title row are ignored
     * until a presenter is attached.
     */
    public SkuAreaPanel(ViewStub viewStub, ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
        rootView = viewStub.inflate();
        rootView.setVisibility(View.GONE);
        contentText = (TextView) rootView.findViewById(R.id.sku_area_content);
        titleText = (TextView) rootView.findViewById(R.id.sku_area_title);
        titleLayout = rootView.findViewById(R.id.sku_area_title_layout);
        titleLayout.setOnClickListener((View view) -> {
            if (getPresenter(this) != null) {
                onAreaClicked(this);
            }

        });
        deliverInfoText = (TextView) rootView.findViewById(R.id.sku_deliver_info);
        initTitleStyle();
    }

    private void onContentClicked() {
        // A null context, empty content, or a host activity of type MainSkuActivity all fall back
        // to the presenter. isAreaVisible returns true, so it never forces that path.
        if (context == null || !isAreaVisible() || contentText == null || contentText.getText() == null
                || TextUtils.isEmpty(contentText.getText().toString()) || isInMainSkuActivity()) {
            notifyPresenterClick();
            return;
        }
        // The address picker opens only when the host is a MainSkuFragment whose node bundle has a
        // feature node with newAddress set. Any missing link falls back to the presenter.
        if (navigator != null && navigator instanceof MainSkuFragment) {
            NodeBundle nodeBundle = ((MainSkuFragment) navigator).getNodeBundle();
            if (nodeBundle != null && nodeBundle.featureNode != null) {
                if (nodeBundle.featureNode.newAddress) {
                    navigateToAddressPicker();
                    return;
                }
            }
        }
        notifyPresenterClick();
    }

    private boolean isInMainSkuActivity() {
        if (navigator != null && navigator instanceof MainSkuFragment) {
            FragmentActivity fragmentActivity = ((MainSkuFragment) navigator).getActivity();
            if (fragmentActivity != null && fragmentActivity instanceof MainSkuActivity) {
                return true;
            }
        }
        return false;
    }

    private boolean isAreaVisible() {
        return true;
    }

    private void navigateToAddressPicker() {
        // The value returned here picks the page address: 0 chooses the second one, and any other
        // value keeps the first.
        int env = EnvironmentSwitcher.a();
        String url =
                "//market.wapa.taobao.com/apps/market/detailrax/address-picker.html?spm=a2116h.app.0.0.16d957e9nDYOzv&wh_weex=true"
                        ;
        if (env == 0) {
            url =
                    "//market.m.taobao.com/apps/market/detailrax/address-picker.html?spm=a2116h.app.0.0.16d957e9nDYOzv&wh_weex=true"
            ;
        }
        // The current row text is percent-encoded with Uri.encode, then posted with the page
        // address as two separate events through EventCenter on this panel's context.
        String address = Uri.encode(contentText.getText().toString());
        KeyValueEvent keyValueEvent = new KeyValueEvent(url, address);
        EventCenter.post(context, keyValueEvent);
        PairParam pairParam = new PairParam(url, address);
        EventCenter.post(context, pairParam);
    }

    /**
     * Runs once from the constructor on the title text taken from the layout. Titles of four
     * characters or fewer keep their layout styling.
     */
    private void initTitleStyle() {
        if (titleText == null || titleText.getText() == null) {
            return;
        }
        String titleTextString = titleText.getText().toString();
        if (TextUtils.isEmpty(titleTextString)) {
            return;
        }
        if (titleTextString.length() > 4) {
            SpannableString spannableString = new SpannableString(titleTextString);
            ForegroundColorSpan foregroundColorSpan9 = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.taosku_9));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            titleText.setTextColor(context.getResources().getColor(R.color.taosku_3));
            ForegroundColorSpan foregroundColorCAA = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.taosku_aa));
            AbsoluteSizeSpan appendSizeSpan = new AbsoluteSizeSpan(DisplayUtils4.SIZE_12);
            // Characters from index 4 to the end get the second color and the smaller size, which
            // AbsoluteSizeSpan reads as pixels. For a 7-character title, indices 4 to 6 change and
            // the first four stay at 14dip in the base color.
            int length = spannableString.length();
            spannableString.setSpan(foregroundColorCAA, 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(appendSizeSpan, 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableString);
        }
    }

    @Override
    public void setDeliverInfo(String deliverInfo) {
        if (TextUtils.isEmpty(deliverInfo)) {
            deliverInfoText.setVisibility(View.GONE);
        } else {
            deliverInfoText.setVisibility(View.VISIBLE);
            deliverInfoText.setText(deliverInfo);
        }
    }

    @Override
    public void onPopupDismiss(String message) {
        DisplayUtils4.showToast(message);
        if (areaPopup != null) {
            areaPopup.setLoading(false);
        }

    }

    @Override
    public void setAreaContent(String content) {
        if (TextUtils.isEmpty(content)) {
            contentText.setText("请配送配送区域");
        } else {
            contentText.setText(content);
        }
    }

    @Override
    public void showAreaList(List<AreaNewItemVO> areaList, int level, AreaNewItemVO selectedItem) {
        // The presenter is cast to AreaPresenter for the popup. areaName is read only here, so a
        // later change to it reaches the next popup, not the current one.
        if (areaPopup == null) {
            areaPopup = new AreaPopupWindow(context, container, this, (AreaPresenter) model,
                    areaName);
        }
        areaPopup.setLevel(level);
        areaPopup.setData(areaList, selectedItem);
    }

    @Override
    public boolean hidePopup() {
        // Only a popup that is showing is dismissed, destroyed and dropped, and only then does
        // this return true. A popup that is built but hidden is kept.
        if (areaPopup != null && areaPopup.isShowing()) {
            areaPopup.dismiss();
            areaPopup.destroy();
            areaPopup = null;
            return true;
        }
        return false;
    }

    /** Opens the area chooser, as a tap on the area row does. */
    public void open() {
        onContentClicked();
    }

    @Override
    public void showBranches() {
        // Both show methods only display the existing popup; before showAreaList has built one,
        // they do nothing.
        if (areaPopup != null) {
            areaPopup.show();
        }
    }

    @Override
    public void showRootList() {
        if (areaPopup != null) {
            areaPopup.show();
        }
    }

    @Override
    public void resumePopup() {
        if (areaPopup != null) {
            areaPopup.onResume();
        }
    }

    @Override
    public void pausePopup() {
        if (areaPopup != null) {
            areaPopup.onPause();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onAreaSelected(String areaPrefix, String areaSuffix, String areaId) {
        // The area id goes to the navigator first. Then the popup and the container are hidden,
        // and the row text becomes the prefix followed by the suffix.
        if (navigator != null) {
            navigator.setArea(areaId);
        }
        if (areaPopup != null) {
            hidePopup();
        }
        if (TextUtils.isEmpty(areaPrefix)) {
            areaName = areaId;
        } else {
            areaName = "";
        }
        container.setVisibility(View.GONE);
        setAreaContent(new StringBuffer(areaPrefix).append(areaSuffix).toString());
    }

    public void notifyPresenterClick() {
        // The click is handed over as a reset of the presenter; nothing happens when no presenter
        // is attached.
        if (model != null) {
            model.reset();
        }

    }
}
