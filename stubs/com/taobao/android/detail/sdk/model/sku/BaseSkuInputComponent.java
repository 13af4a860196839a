// Stand-in for com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent, a class that the first commit uses and holds in no file of its package, written from its callers: An extra input component of the SKU panel (written from the panel's reads): its key, its title and the kind of widget ("checkbox" or "radio"), with its choices.
package com.taobao.android.detail.sdk.model.sku;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An extra input component of the SKU panel (written from the panel's reads): its key, its title
 * and the kind of widget ("checkbox" or "radio"), with its choices. A component read off the
 * answer is parsed into the kind its widget names ({@link #parse()}).
 */
public class BaseSkuInputComponent {
    public static final String WIDGET_CHECKBOX = "checkbox";
    public static final String WIDGET_RADIO = "radio";

    public String key;
    public String text;
    public String widget;
    /** The component's JSON, which {@link #parse()} reads its choices from. */
    public JSONObject data;

    /** One choice: its value and texts, whether it is chosen and may be changed, its other texts. */
    public static class Element {
        public String value;
        public String text;
        public String subText;
        public boolean selected;
        public boolean changeable = true;
        public String altText;
        public String altTitle;
        public String clickTextUT;
        /** The action the alternative text's tap sends, and its tracking name. */
        public String altTextClickAction;
        public String clickAltTextUT;
    }

    /** A component of the answer's "components" list, its kind left to {@link #parse()}. */
    public static BaseSkuInputComponent parse(JSONObject json) {
        BaseSkuInputComponent component = new BaseSkuInputComponent();
        component.data = json;
        component.key = json.getString("key");
        component.text = json.getString("text");
        component.widget = json.getString("widget");
        return component;
    }

    /** This component as the kind its widget names, with its choices; itself for another kind. */
    public BaseSkuInputComponent parse() {
        BaseSkuInputComponent typed;
        if (WIDGET_CHECKBOX.equals(widget)) {
            SkuCheckBoxData box = new SkuCheckBoxData();
            box.elements = elements();
            typed = box;
        } else if (WIDGET_RADIO.equals(widget)) {
            SkuRadioBoxData radio = new SkuRadioBoxData();
            radio.elements = elements();
            typed = radio;
        } else {
            return this;
        }
        typed.key = key;
        typed.text = text;
        typed.widget = widget;
        typed.data = data;
        return typed;
    }

    private List<Element> elements() {
        List<Element> list = new ArrayList<Element>();
        JSONArray array = data != null ? data.getJSONArray("elements") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Element element = array.getObject(i, Element.class);
                if (element != null) {
                    list.add(element);
                }
            }
        }
        return list;
    }
}
