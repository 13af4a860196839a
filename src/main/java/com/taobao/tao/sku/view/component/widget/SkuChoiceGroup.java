/*
 * Builds and drives a choice group of SKU option labels. The constructor adds a wrapping row of
 * CheckViews, an alternate-text row and a shared sub-text line to the parent, and records each
 * label's Element in checkViewElements. onClick checks the clicked label, clears the rest and
 * refuses to clear the last checked one. submitSelection then joins the selected values, reports
 * them through SkuActions, and looks up a matching ContractNode that drives the alt row, the cart
 * flag and the contract parameter. updateCaption later rewrites the alt row from an external
 * component model, and getElements is the hook subclasses replace to read another data type.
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

import app.media.ButtonTracker;
import app.media.ScreenMetrics;
import app.media.SkuActions;
import app.media.SkuInputApi;
import app.media.SkuModelWrapper;

/**
 * SKU选择Group控件
 */
public class SkuChoiceGroup implements View.OnClickListener {

    /**
     * The property key sent with every reported selection, and the key passed to setSelectedSku
     * when nothing is selected.
     */
    public String              componentKey;
    public SkuInputApi actionHandler;
    public SkuActions          skuCallback;
    /**
     * Maps each CheckView to its Element. Iteration follows the order the views were added.
     */
    public Map<View, BaseSkuInputComponent.Element> checkViewElements = new LinkedHashMap<>();

    public ViewGroup             altContainer;
    public Context               context;
    public TextView              altTitleView;
    public TextView              altChoiceView;
    public View                  altArrowView;

    public SkuChoiceGroup(Context context, ViewGroup parent,
                          BaseSkuInputComponent component,
                          SkuActions callback, SkuInputApi actionHandler) {
        skuCallback = callback;
        componentKey = component.key;
        this.actionHandler = actionHandler;
        this.context = context;

        final AutoWrapLineLayout content = new AutoWrapLineLayout(context);
        // Children are added to the parent in this order: the label row, then the alt row, then
        // the sub-text line.
        parent.addView(content);

        altContainer = (ViewGroup) View.inflate(context, R.layout.taosku_include_components_alt, null);
        altTitleView = (TextView) altContainer.findViewById(R.id.tv_sku_components_alt_title);
        altChoiceView = (TextView) altContainer.findViewById(R.id.tv_sku_components_alt_choice);
        altArrowView = altContainer.findViewById(R.id.ic_sku_components_alt_right);

        parent.addView(altContainer);

        // Called from the constructor, so an override runs before any subclass fields are
        // initialised and should only read its argument.
        List<BaseSkuInputComponent.Element> elements = getElements(component);

        //添加描述
        TextView subTextTv = new TextView(context);
        // A single sub-text view is shared by every label, and each CheckView shows or hides it
        // for its own element.
        subTextTv.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTextTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subTextTv.setTextColor(this.context.getResources().getColor(R.color.taosku_text_nor_fg));
        subTextTv.setPadding(0, ScreenMetrics.SIZE_8, 0, 0);
        subTextTv.setLayoutParams(layoutParams);
        parent.addView(subTextTv);

        altContainer.setVisibility(View.GONE);
        if (null != elements) {
            for (BaseSkuInputComponent.Element element : elements) {
                CheckView view = new CheckView(context);
                // Labels for unchangeable elements get no click listener and cannot be clicked,
                // though checking another label still clears them.
                if (element.changeable) {
                    view.setOnClickListener(this);
                }
                view.bindData(element);
                view.setSubText(subTextTv);
                content.addView(view);
                checkViewElements.put(view, element);
                // Only selected elements update the alt row, so the last selected element decides
                // its state until submitSelection runs.
                if (element.selected) {
                    updateAltText(element);
                }
            }
        }
    }

    /**
     * The base constructor does not call this; a subclass or caller runs it once the labels exist.
     */
    public void initSelection() {
        submitSelection(false);
    }

    private void updateAltText(final BaseSkuInputComponent.Element selected) {
        // A null or unselected element hides the alt row, and this is how submitSelection clears
        // the row when nothing is selected.
        if (selected == null || !selected.selected) {
            altContainer.setVisibility(View.GONE);
            return;
        }

        final ContractNode contractNode = findContractNode(selected.value);
        // The row is shown when the element has alt text, or when its contract node carries the
        // special version code even without alt text.
        if (TextUtils.isEmpty(selected.altText) && !isSpecialVersion(contractNode)) {
            altContainer.setVisibility(View.GONE);
            return;
        }

        // With no contract node, or with one whose version allows clicking, the row gets an arrow
        // and a click handler. The handler forwards altTextClickAction and the element value to
        // the SkuInputApi and then tracks the click; an empty action shows a short toast instead.
        if (contractNode == null || isClickEnabled(contractNode)) {
            altArrowView.setVisibility(View.VISIBLE);
            altContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = selected.altTextClickAction;
                    if (TextUtils.isEmpty(action)) {
                        Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    actionHandler.onNotifyAction(new NotifyActionModel(action, selected.value));
                    ButtonTracker.trackButtonEvent(selected.clickAltTextUT);
                }
            });
        } else {
            altContainer.setOnClickListener(null);
            altArrowView.setVisibility(View.GONE);
        }

        altChoiceView.setText(selected.altText);
        if (TextUtils.isEmpty(selected.altTitle)) {
            altTitleView.setVisibility(View.GONE);
        } else {
            altTitleView.setText(selected.altTitle);
            altTitleView.setVisibility(View.VISIBLE);
        }
        altContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 获取Elements列表，子类重写
     */
    public List<BaseSkuInputComponent.Element> getElements(BaseSkuInputComponent skuInputComponent) {
        return ((SkuRadioBoxData) skuInputComponent).elements;
    }

    /**
     * 收集选择提交
     */
    public void submitSelection(boolean notifyListener) {
        // Collects every selected value in insertion order, each preceded by a comma that
        // substring(1) later strips: selected values A and C give ",A,C" and then "A,C".
        // selectedElement ends up as the last selected element.
        BaseSkuInputComponent.Element selectedElement = null;
        StringBuilder value = new StringBuilder();
        for (BaseSkuInputComponent.Element element : checkViewElements.values()) {
            if (element.selected) {
                value.append(",");
                value.append(element.value);
                selectedElement = element;
            }
        }
        updateAltText(selectedElement);
        if (selectedElement != null && value.length() > 0) {
            // The selection counts as complete only when the last selected element has no alt text
            // to fill in.
            boolean complete = TextUtils.isEmpty(selectedElement.altText);
            skuCallback.selectProperty(componentKey, value.substring(1), complete, notifyListener);
            final ContractNode contractNode = findContractNode(value.substring(1));
            updateCartParam(contractNode, complete);
            sendContractParam(contractNode);
        } else {
            // With nothing selected, the component is reported through setSelectedSku instead of
            // selectProperty.
            skuCallback.setSelectedSku(componentKey);
        }
    }

    /**
     * 是否为特殊合同版本
      * @param contractNode
     * @return
     */
    private boolean isSpecialVersion(ContractNode contractNode) {
        // Compares against one fixed version code; a missing node or version counts as not
        // special.
        return contractNode != null && contractNode.version != null && "1010@99@99".equals(contractNode.version.versionCode);
    }

    /**
     * 查找合同节点信息
     * @param value 选中值
     * @return 返回合同节点
     */
    private ContractNode findContractNode(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        SkuModelWrapper skuModelWrapper = skuCallback.getController();
        if (skuModelWrapper == null) {
            return null;
        }

        List<ContractNode> contractNodes = skuModelWrapper.getContractNodes();
        if (contractNodes == null || contractNodes.isEmpty()) {
            return null;
        }

        // Both counters start at -1, so the first match brings each to 0. The first loop counts
        // how many elements carry this value, up to and including the first selected element. The
        // second loop returns the node at the same occurrence among nodes with that version code:
        // element values A, B, A with the third selected give curId 1, so the second node whose
        // versionCode is A is returned.
        int expectId = -1;
        int curId = -1;
        for (BaseSkuInputComponent.Element element : checkViewElements.values()) {
            if (value.equals(element.value)) {
                curId++;
            }
            if (element.selected) {
                break;
            }
        }
        // No element carries this value up to the first selected one, so there is no occurrence to
        // match.
        if (curId < 0) {
            return null;
        }

        for (ContractNode node : contractNodes) {
            if (node != null && node.version != null && value.equals(node.version.versionCode)) {
                expectId++;
            }

            if (expectId == curId) {
                return node;
            }
        }

        return null;
    }

    /**
     * 是否可点
     * @param contractNode 合同节点
     * @return 返回是否可点击
     */
    private boolean isClickEnabled(ContractNode contractNode) {
        // Missing contract data leaves the alt row clickable.
        if (contractNode == null || contractNode.version == null) {
            return true;
        }
        return contractNode.version.enableClick;
    }

    /**
     * 获取native描述
     * @param node 合同节点
     * @return 返回native描述
     */
    private String getNativeDesc(ContractNode node) {
        // A node without a planId yields an empty description rather than its nativeDesc.
        if (node == null || node.version == null || TextUtils.isEmpty(node.version.planId)) {
            return "";
        }

        return node.version.nativeDesc;
    }

    /**
     * 发送合同信息
     */
    private void sendContractParam(ContractNode node) {
        // Only the special contract version sends parameters, and this check also guarantees that
        // node and version are non-null below.
        if (!isSpecialVersion(node)) {
            return;
        }

        StringBuilder param = new StringBuilder();
        // The parameter is planId, five zero fields, then the version code: planId P and version V
        // give "P_0_0_0_0_0_V".
        param.append(node.version.planId).append("_0_0_0_0_0_").append(node.version.versionCode);
        skuCallback.getController().putProperty("alicom_wtt_param", param.toString(), true, true);
        skuCallback.getController().setNativeDesc(getNativeDesc(node));
    }

    private void updateCartParam(ContractNode node, boolean complete) {
        if (node == null || node.version == null) {
            return;
        }
        // The cart flag is "0" when the version forbids the shop cart and "1" otherwise, and is
        // always reported with notification.
        if (node.version.noShopCart) {
            skuCallback.selectProperty("alicom_wtt_cart", "0", complete, true);
        } else {
            skuCallback.selectProperty("alicom_wtt_cart", "1", complete, true);
        }
    }

    @Override
    public void onClick(View v) {
        CheckView checkView = (CheckView) v;
        // The click is tracked before any state change, including clicks that end up changing
        // nothing.
        BaseSkuInputComponent.Element element = checkViewElements.get(v);
        if (element != null) {
            ButtonTracker.trackClick(element.clickTextUT);
        }
        // Clicking an unchecked label checks it and clears every other label, which gives radio
        // behaviour.
        if (!checkView.isChecked()) {
            checkView.click();
            for (View view : checkViewElements.keySet()) {
                if (view != v) {
                    ((CheckView) view).checkOff();
                }
            }
            submitSelection(false);
        } else {
            boolean foundCheckedView = false;
            for (View view : checkViewElements.keySet()) {
                if (view != v && ((CheckView) view).isChecked()) {
                    foundCheckedView = true;
                    break;
                }
            }

            // When the clicked label is the only checked one, it stays checked and nothing is
            // submitted; a checked label is cleared only while another label remains checked.
            if (!foundCheckedView) {
                return;
            }

            checkView.click();
            submitSelection(false);
        }
    }

    /**
     * 更新别名
     * @param selectedExtSkuComponent 选中的模型
     */
    public void updateCaption(ExtSkuComponentModel selectedExtSkuComponent) {
        CheckView selectedCheckview = null;
        // Uses the first checked label in insertion order, whereas submitSelection ends on the
        // last selected one.
        for (Map.Entry<View, BaseSkuInputComponent.Element> entry : checkViewElements.entrySet()) {
            if (((CheckView) entry.getKey()).isChecked()) {
                selectedCheckview = (CheckView) entry.getKey();
                break;
            }
        }

        if (selectedCheckview == null) {
            altContainer.setVisibility(View.GONE);
            return;
        }

        BaseSkuInputComponent.Element selected = checkViewElements.get(selectedCheckview);
        // Unlike updateAltText, the row here also needs a non-empty altTitle, and contract nodes
        // are ignored.
        if (selected == null || TextUtils.isEmpty(selected.altText)
                || TextUtils.isEmpty(selected.altTitle)) {
            altContainer.setVisibility(View.GONE);
            return;
        }

        String alt = selected.altText;
        // A complete external component with a caption replaces the alt text with "已选:" plus the
        // caption; selectedExtSkuComponent must be non-null.
        if (selectedExtSkuComponent.isComplete && !TextUtils.isEmpty(selectedExtSkuComponent.caption)) {
            alt = "已选:" + selectedExtSkuComponent.caption;
        }
        altChoiceView.setText(alt);
        altContainer.setVisibility(View.VISIBLE);
    }
}
