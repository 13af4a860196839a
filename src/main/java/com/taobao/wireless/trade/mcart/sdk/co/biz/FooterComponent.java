package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's footer (totals and the submit bar), made from its "footer" component JSON. Its parts
 * (written from the charge bar's and the subscribers' reads): the submit button's text, the price
 * label, the sum ({@link ChargeInfo}), the "all" tick box, the count of ticked items, its label
 * and tip lines, and the promotion lines.
 */
public class FooterComponent extends Component {

    public FooterComponent(JSONObject data, CartFrom from) {
        super(data, from);
    }

    public String getButtonText() {
        return fields.getString("buttonText");
    }

    public String getPriceLabel() {
        return fields.getString("priceLabel");
    }

    /** The sum's object itself ("pay"): the same object until an answer replaces it. */
    public JSONObject getPayInfo() {
        return fields.getJSONObject("pay");
    }

    public ChargeInfo getChargeInfo() {
        return new ChargeInfo(getPayInfo());
    }

    public List<PromotionItem> getPromotions() {
        JSONArray array = fields.getJSONArray("promotions");
        if (array == null) {
            return null;
        }
        List<PromotionItem> items = new ArrayList<PromotionItem>();
        for (int i = 0; i < array.size(); i++) {
            items.add(new PromotionItem(array.getJSONObject(i)));
        }
        return items;
    }

    public CheckAll getCheckAll() {
        return new CheckAll(this, part("checkAll"));
    }

    public Selection getSelection() {
        return new Selection(part("quantity"));
    }

    public TextPart getLabel() {
        return new TextPart(part("label"));
    }

    public TextPart getTips() {
        return new TextPart(part("tips"));
    }

    /** Counts the ticked items again and sets whether all of them are ticked. */
    public void refresh() {
        List<CartItem> items = CartEngine.getInstance(cartFrom).getAllCartItems();
        int checked = 0;
        int available = 0;
        for (CartItem item : items) {
            if (item.isAvailable()) {
                available++;
                if (item.isChecked()) {
                    checked++;
                }
            }
        }
        part("quantity").put("value", checked);
        part("checkAll").put("checked", available > 0 && checked == available);
    }

    /** Forgets the count and the tips, as before an answer. */
    public void reset() {
        part("quantity").put("value", 0);
        part("tips").clear();
    }

    /** The footer of the cart source's current answer, counted again (nothing when it has none). */
    public static void refreshInfo(CartFrom cartFrom) {
        FooterComponent footer = find(cartFrom);
        if (footer != null) {
            footer.refresh();
        }
    }

    /** The footer of the cart source's current answer, or null. */
    public static FooterComponent find(CartFrom cartFrom) {
        List<Component> components = CartEngine.getInstance(cartFrom).getCartHelper().getComponents();
        if (components != null) {
            for (Component component : components) {
                if (component instanceof FooterComponent) {
                    return (FooterComponent) component;
                }
            }
        }
        return null;
    }

    private JSONObject part(String key) {
        JSONObject part = fields.getJSONObject(key);
        if (part == null) {
            part = new JSONObject();
            fields.put(key, part);
        }
        return part;
    }

    /** The "all" tick box: ticking it ticks every item that can be bought. */
    public static class CheckAll {
        private final FooterComponent footer;
        private final JSONObject data;

        CheckAll(FooterComponent footer, JSONObject data) {
            this.footer = footer;
            this.data = data;
        }

        public boolean isAllChecked() {
            return data.getBooleanValue("checked");
        }

        /** Ticks (or unticks) every item that can be bought; with notify, the footer counts again. */
        public void setChecked(boolean checked, boolean notify) {
            data.put("checked", checked);
            for (CartItem item : CartEngine.getInstance(footer.getCartFrom()).getAllCartItems()) {
                if (item.isAvailable() && item.isCheckable()) {
                    item.setChecked(checked);
                }
            }
            if (notify) {
                footer.refresh();
            }
        }
    }

    /** The count of ticked items. */
    public static class Selection {
        private final JSONObject data;

        Selection(JSONObject data) {
            this.data = data;
        }

        public int getCount() {
            return data.getIntValue("value");
        }
    }

    /** A text line of the footer with a second line under it. */
    public static class TextPart {
        private final JSONObject data;

        TextPart(JSONObject data) {
            this.data = data;
        }

        public String getText() {
            return data.getString("text");
        }

        public void setText(String text) {
            data.put("text", text);
        }

        public String getSubText() {
            return data.getString("subText");
        }

        public void setSubText(String subText) {
            data.put("subText", subText);
        }
    }
}
