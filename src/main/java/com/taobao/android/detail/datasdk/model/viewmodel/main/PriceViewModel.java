/*
 * Builds a price view either from the price node of a data context or from the plain price text of
 * a spec. The context paths copy the main, auxiliary, extra, tag and tiered-price fields as they
 * are. The text path splits a leading currency sign off into the prefix and wraps the rest in a
 * new main price, leaving the other fields null.
 */
package com.taobao.android.detail.datasdk.model.viewmodel.main;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.PriceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

import app.media.DetailNodes;
import app.media.JsonUtils2;
import app.media.NodeSpec;

/**
 * 价格信息组件
 *
 */
public class PriceViewModel extends ComponentViewModel {

    /**
     * 主价格
     */
    public PriceNode.PriceData price;

    /**
     * 辅助价格信息
     */
    public PriceNode.PriceData subPrice;

    /**
     * 额外价格列表
     */
    public ArrayList<PriceNode.PriceData> extraPrices;

    /**
     * 特殊价格信息
     */
    public ArrayList<PriceNode.PriceTag> priceTags;

    /**
     * 阶梯价
     */
    public ArrayList<PriceNode.WholePriceDesc> wholePriceDescs;

    public PriceViewModel(ComponentModel componentModel, DataContext context) {
        super(componentModel, context);
        // The lists are assigned by reference, so this model and the node share the same list
        // objects.
        PriceNode node = DetailNodes.getPrice(context);
        this.price = node.price;
        this.subPrice = node.subPrice;
        this.extraPrices = node.extraPrices;
        this.priceTags = node.priceTags;
        this.wholePriceDescs = node.wholePriceDescs;
    }

    public PriceViewModel(IDMComponent component, DataContext context) {
        super(component, context);
        PriceNode node = DetailNodes.getPrice(context);
        this.price = node.price;
        this.subPrice = node.subPrice;
        this.extraPrices = node.extraPrices;
        this.priceTags = node.priceTags;
        this.wholePriceDescs = node.wholePriceDescs;
    }

    /**
     * Examples: "¥12.5" gives prefix "¥", text "12.5", postfix "元". "12.5" gets the same prefix
     * and postfix added. "$3" gives prefix "$", text "3" and no postfix. Null or blank text leaves
     * all three empty.
     */
    public PriceViewModel(ComponentModel component, NodeSpec spec) {
        super(component);
        String priceStr = JsonUtils2.nullToEmpty(spec.priceText).trim();
        String prefix = "";
        String postfix = "";
        if(TextUtils.isEmpty(priceStr)) {
            priceStr = "";
        } else {
            // The text is non-empty here, so charAt(0) is in range. Only this one character is
            // treated as the currency sign.
            char head = priceStr.charAt(0);

            if(Character.isDigit(head)) { // 没有货币符号
                prefix = "¥";
                postfix = "元";
            } else {
                prefix = String.valueOf(head);
                priceStr = priceStr.substring(1);
                if ("¥".equals(prefix)) {
                    postfix = "元";
                }

            }
        }
        // The remaining fields get empty strings, zero and false.
        price = new PriceNode.PriceData(priceStr, "", "", "",postfix, prefix, 0L, 0, false, "");
    }

    @Override
    public String getKey() {
        return "price";
    }
}
