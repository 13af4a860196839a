/*
 * Builds a single-choice option group. It lays out one CheckView per element in a wrapping layout,
 * adds an alt area (title, choice text, arrow) below it, and adds a subtext view that every
 * CheckView shares. elementByView ties each view to its element, and its insertion order is the
 * order of the elements. A click goes through onClick to notifySelection, which refreshes the alt
 * area and reports the comma-joined selected values through SkuSelectView. When a selected value
 * matches a contract node from the model, notifySelection also writes cart and tracking
 * parameters. The constructor must finish first, because every other method reads elementByView
 * and the alt views it creates.
 */
package com.taobao.tao.sku.view.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.ContractNode;
import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.android.detail.sdk.model.sku.SkuRadioBoxData;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.DisplayUtils4;
import app.core.SkuInputListener;
import app.core.SkuModelWrapper;
import app.core.SkuSelectView;
import app.core.TrackUtils2;

/**
 * 产品选配组件视图类
 */
public class OptionGroupView implements View.OnClickListener {

    /**
     * When a patch object is set here, each method that checks it forwards its call to the patch
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public String componentKey;
    public SkuSelectView callback;
    public Context context;
    public SkuInputListener actionHandler;
    public ViewGroup altContainer;
    public TextView altTitleView;
    public TextView altChoiceView;
    public View altArrowView;

    /**
     * Insertion order matters: notifySelection takes the last selected element, and
     * findNodeByValue counts matching values from the front.
     */
    public Map<View, BaseSkuInputComponent.Element> elementByView = new LinkedHashMap<View, BaseSkuInputComponent.Element>();

    public OptionGroupView(Context context, ViewGroup parentView,
                           BaseSkuInputComponent componentItem,
                           SkuSelectView callback, SkuInputListener actionHandler) {
        this.callback = callback;
        this.componentKey = componentItem.key;
        this.actionHandler = actionHandler;
        this.context = context;
        // Child order in parentView is fixed by these addView calls: option row first, then the
        // alt area, then the subtext.
        AutoWrapLineLayout wrapLineLayout = new AutoWrapLineLayout(context);
        parentView.addView(wrapLineLayout);
        /**
         * 附加说明区域：标题、选中项说明文案及右侧箭头
         */
        altContainer = (ViewGroup) View.inflate(context, R.layout.taosku_include_components_alt, null);
        altTitleView = (TextView) altContainer.findViewById(R.id.tv_sku_components_alt_title);
        altChoiceView = (TextView) altContainer.findViewById(R.id.tv_sku_components_alt_choice);
        altArrowView = altContainer.findViewById(R.id.ic_sku_components_alt_right);
        parentView.addView(altContainer);

        // getElements is overridable, so a subclass's version runs here, before the subclass's own
        // fields are initialized.
        List<BaseSkuInputComponent.Element> elements = getElements(componentItem);
        // One hidden TextView is handed to every CheckView through setSubText rather than creating
        // one per option.
        final TextView subText = new TextView(context);
        subText.setVisibility(View.GONE);
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subText.setTextColor(this.context.getResources().getColor(R.color.taosku_text_nor_fg));
        subText.setPadding(0, DisplayUtils4.SIZE_8, 0, 0);
        subText.setLayoutParams(lparam);
        parentView.addView(subText);
        // Hidden until a selected element with alt content calls updateAltView.
        altContainer.setVisibility(View.GONE);
        if (elements != null) {
            for (BaseSkuInputComponent.Element element : elements) {
                CheckView ckView = new CheckView(context);
                // Elements that are not changeable get no click listener, so onClick never runs
                // for them.
                if (element.changeable) {
                    ckView.setOnClickListener(this);
                }
                ckView.bindData(element);
                ckView.setSubText(subText);
                wrapLineLayout.addView(ckView);
                elementByView.put(ckView, element);
                // Only selected elements update the alt area, so the selected element handled
                // last decides the final state.
                if (element.selected) {
                    updateAltView(element);
                }
            }
        }

    }

    public void refreshState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        notifySelection(false);
    }

    /**
     * Hides the alt area when there is no selected element, or when the element has no altText and
     * no valid contract node. Otherwise it shows the text and an optional title, and wires the
     * arrow and click action.
     */
    private void updateAltView(BaseSkuInputComponent.Element element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/BaseSkuInputComponent$Element;)V", new Object[]{this, element});
            return;
        }
        if (element == null || !element.selected) {
            altContainer.setVisibility(View.GONE);
            return;
        }
        final ContractNode node = findNodeByValue(element.value);
        if (TextUtils.isEmpty(element.altText) && !isValidNode(node)) {
            altContainer.setVisibility(View.GONE);
            return;
        }
        // A missing node falls into the else branch, because isClickEnabled treats null as
        // clickable; only a found node with enableClick false removes the arrow and listener.
        if (node != null && !isClickEnabled(node)) {
            altContainer.setOnClickListener(null);
            altArrowView.setVisibility(View.GONE);
        } else {
            altArrowView.setVisibility(View.VISIBLE);
            // Captured in a final local so the anonymous listener keeps the element that was
            // selected when the listener was set.
            final BaseSkuInputComponent.Element finalElement = element;
            altContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    String altTextClickAction = finalElement.altTextClickAction;
                    // An empty action shows a toast instead of notifying; otherwise the action is
                    // sent with the element value and the alt click is tracked.
                    if (TextUtils.isEmpty(altTextClickAction)) {
                        Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT).show();
                    } else {
                        actionHandler.notifyAction(new NotifyActionModel(altTextClickAction, finalElement.value));
                        TrackUtils2.trackButtonClick(finalElement.clickAltTextUT);
                    }
                }
            });
        }
        altChoiceView.setText(element.altText);
        if (TextUtils.isEmpty(element.altTitle)) {
            altTitleView.setVisibility(View.GONE);
        } else {
            altTitleView.setText(element.altTitle);
            altTitleView.setVisibility(View.VISIBLE);
        }
        altContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The default casts to SkuRadioBoxData, so any other component type throws ClassCastException
     * unless a subclass overrides this.
     */
    public List<BaseSkuInputComponent.Element> getElements(BaseSkuInputComponent componentItem) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<BaseSkuInputComponent.Element>) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/BaseSkuInputComponent;)Ljava/util/List;", new Object[]{this, componentItem}) : ((SkuRadioBoxData) componentItem).elements;
    }

    /**
     * Collects selected values in map order. For example, "a" and "c" build ",a,c", and
     * substring(1) turns that into "a,c". The last selected element drives the alt area and the
     * isPromotion flag.
     */
    public void notifySelection(boolean isForceSave) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isForceSave)});
            return;
        }
        StringBuilder selectionValue = new StringBuilder();
        BaseSkuInputComponent.Element altElement = null;
        for (BaseSkuInputComponent.Element element : elementByView.values()) {
            if (element.selected) {
                selectionValue.append(",").append(element.value);
                altElement = element;
            }
        }
        updateAltView(altElement);
        if (altElement == null || selectionValue.length() <= 0) {
            // With nothing selected, only the component key is reported, and no node lookup or
            // parameter reporting happens.
            callback.selectSku(componentKey);
        } else {
            // isPromotion is true when the last selected element has no altText.
            boolean isPromotion = TextUtils.isEmpty(altElement.altText);
            callback.updateSelection(componentKey, selectionValue.substring(1), isPromotion, isForceSave);
            // The lookup uses the joined string, so with several selections it searches for "a,c"
            // as one value.
            ContractNode node = findNodeByValue(selectionValue.substring(1));
            reportCartParam(node, isPromotion);
            reportTrackParam(node);
        }
    }

    /**
     * Valid only when the node and its version exist and versionCode equals one fixed string.
     */
    private boolean isValidNode(ContractNode node) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/node/ContractNode;)Z", new Object[]{this, node}) : node != null && node.version != null && "1010@99@99".equals(node.version.versionCode);
    }

    /**
     * Returns the contract node whose versionCode matches value, paired by occurrence: the nth
     * matching element up to the first selected one maps to the nth matching node.
     */
    private ContractNode findNodeByValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ContractNode) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/detail/sdk/model/node/ContractNode;", new Object[]{this, value});
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        SkuModelWrapper model = callback.getModel();
        if (model == null) {
            return null;
        }
        List<ContractNode> contractNodes = model.getContractNodes();
        if (contractNodes == null || contractNodes.isEmpty()) {
            return null;
        }
        int currentIndex = -1;
        // Stops at the first selected element. For example, elements "x","y","x" with the third
        // selected give currentIndex 1. If no element before it matches, currentIndex stays -1 and
        // nothing is found.
        for (BaseSkuInputComponent.Element element : elementByView.values()) {
            if (value.equals(element.value)) {
                currentIndex++;
            }
            if (element.selected) {
                break;
            }
        }
        int index = -1;
        // With versionCodes "x","x", the first match sets index 0 and the second sets index 1,
        // which equals currentIndex, so the second node is returned.
        for (ContractNode node : contractNodes) {
            if (node != null && node.version != null && value.equals(node.version.versionCode)) {
                index++;
            }
            if (index >= 0 && index == currentIndex) {
                return node;
            }
        }
        return null;
    }

    /**
     * A null node or null version counts as clickable; only an explicit enableClick false disables
     * the alt click.
     */
    private boolean isClickEnabled(ContractNode node) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/node/ContractNode;)Z", new Object[]{this, node}) : node == null || node.version == null || node.version.enableClick;
    }

    /**
     * Gives nativeDesc only when planId is non-empty; otherwise it returns an empty string, so the
     * caption is cleared.
     */
    private String getNativeDesc(ContractNode node) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/sdk/model/node/ContractNode;)Ljava/lang/String;", new Object[]{this, node}) : node != null && node.version != null && !TextUtils.isEmpty(node.version.planId) ? node.version.nativeDesc : "";
    }

    /**
     * Skips invalid nodes. A valid node came from findNodeByValue, which returned it only after
     * getModel gave a non-null model, so getModel is called again here.
     */
    private void reportTrackParam(ContractNode node) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/android/detail/sdk/model/node/ContractNode;)V", new Object[]{this, node});
            return;
        }
        if (!isValidNode(node)) {
            return;
        }
        // For planId "P1" this yields "P1_0_0_0_0_0_" followed by the node's versionCode.
        String trackParam = node.version.planId + "_0_0_0_0_0_" + node.version.versionCode;
        callback.getModel().setExtComponentParams("alicom_wtt_param", trackParam, true, true);
        callback.getModel().updateExtComponentCaption(getNativeDesc(node));
    }

    /**
     * Writes "0" under the cart key when the node's version has noShopCart, otherwise "1", with
     * isForceSave always true.
     */
    private void reportCartParam(ContractNode node, boolean isPromotion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/node/ContractNode;Z)V", new Object[]{this, node, new Boolean(isPromotion)});
            return;
        }
        if (node == null) {
            return;
        }
        if (node.version.noShopCart) {
            callback.updateSelection("alicom_wtt_cart", "0", isPromotion, true);
        } else {
            callback.updateSelection("alicom_wtt_cart", "1", isPromotion, true);
        }
    }

    /**
     * Radio behavior: clicking an unchecked view checks it and checks off all others. Clicking the
     * checked view unchecks it only if another view is still checked, so a sole selection cannot
     * be cleared.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        CheckView ckView = (CheckView) v;
        BaseSkuInputComponent.Element element = elementByView.get(ckView);
        if (element != null) {
            // The click is tracked before the checked-state rules, so clicks that change nothing
            // are still tracked.
            TrackUtils2.trackButtonClick(element.clickTextUT);
        }
        if (ckView.isChecked()) {
            boolean check = false;
            for (View view : elementByView.keySet()) {
                if (view != v && ((CheckView) view).isChecked()) {
                    check = true;
                    break;
                }
            }
            if (check) {
                ckView.click();
                notifySelection(false);
            }
        } else {
            ckView.click();
            for (View view : elementByView.keySet()) {
                if (view != v) {
                    ((CheckView) view).checkOff();
                }
            }
            notifySelection(false);
        }

    }

    /**
     * Uses the first view whose CheckView reports checked, not element.selected. Shows the ext
     * caption only when the extension is complete and its caption is non-empty. For example,
     * caption "A" becomes "已选:A".
     */
    public void updateCaption(ExtSkuComponentModel extComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V", new Object[]{this, extComponent});
            return;
        }
        Map.Entry<View, BaseSkuInputComponent.Element> entry = null;
        for (Map.Entry<View, BaseSkuInputComponent.Element> e : elementByView.entrySet()) {
            if (((CheckView) e.getKey()).isChecked()) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            altContainer.setVisibility(View.GONE);
            return;
        }
        BaseSkuInputComponent.Element element = entry.getValue();
        // Needs both altText and altTitle. The title view and arrow are left as updateAltView set
        // them.
        if (element == null || TextUtils.isEmpty(element.altText) || TextUtils.isEmpty(element.altTitle)) {
            altContainer.setVisibility(View.GONE);
            return;
        }
        String caption = element.altText;
        if (extComponent.isComplete && !TextUtils.isEmpty(extComponent.caption)) {
            caption = "已选:" + extComponent.caption;
        }
        altChoiceView.setText(caption);
        altContainer.setVisibility(View.VISIBLE);
    }
}
