/*
 * Lets Weex script drive the container's header bar: each JS method wraps its argument in a
 * NotifyEvent with a header event name and sends it through WeexEventHelper.sendEvent2Container.
 * The title, subtitle and item setters first pass their attribute map through compat, which
 * rebuilds it as a DynamicViewVO with style, action and attr fields. Colors and visibility go as
 * plain strArg0 or intArg0 values. A non-null static $ipChange intercepts every method, including
 * compat, before any local work.
 */
package com.taobao.message.weex;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.model.Action;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.Map;

public class CompatWXInteractHeaderModule extends WXModule {
    public static transient volatile IpChange $ipChange;

    @JSMethod
    public void setTitle(Map<String, Object> attrMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/util/Map;)V", new Object[]{this, attrMap});
            return;
        }
        // The event carries the converted view object as its payload, and the item setters below
        // follow the same pattern with their own event names.
        NotifyEvent event = new NotifyEvent("event.header.title.set", compat(attrMap));
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setSubTitle(Map<String, Object> attrMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSubTitle.(Ljava/util/Map;)V", new Object[]{this, attrMap});
            return;
        }
        // Only the subtitle is filtered: nothing is sent when UiUtils.isFastDoubleClick(300)
        // returns true or when the device is below API 21.
        if (!UiUtils.isFastDoubleClick(300)) {
            if (Build.VERSION.SDK_INT >= 21) {
                NotifyEvent event = new NotifyEvent("event.header.subTitle.set", compat(attrMap));
                WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
            }
        }
    }

    @JSMethod
    public void setLeftItem(Map<String, Object> attrMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLeftItem.(Ljava/util/Map;)V", new Object[]{this, attrMap});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.header.left.set", compat(attrMap));
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setRightItem(Map<String, Object> attrMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRightItem.(Ljava/util/Map;)V", new Object[]{this, attrMap});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.header.right.set", compat(attrMap));
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setMoreItem(Map<String, Object> attrMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMoreItem.(Ljava/util/Map;)V", new Object[]{this, attrMap});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.header.more.set", compat(attrMap));
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setBackgroundColor(String color) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBackgroundColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.header.bgColor.set");
        event.strArg0 = color;
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setFontColor(String color) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFontColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.header.fontColor.set");
        event.strArg0 = color;
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setVisibility(int visibility) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setVisibility.(I)V", new Object[]{this, Integer.valueOf(visibility)});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.header.visible.set");
        // The visibility int is passed through unchanged, with no range check here.
        event.intArg0 = visibility;
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    private DynamicViewVO compat(Map<String, Object> attrMap) {
        IpChange change = $ipChange;
        if (change != null) {
            return (DynamicViewVO) change.ipc$dispatch("compat.(Ljava/util/Map;)Lcom/taobao/message/container/ui/component/dynamic/DynamicViewVO;", new Object[]{this, attrMap});
        }
        DynamicViewVO viewVO = new DynamicViewVO();
        // attr is always created, so receivers can read viewType and viewValue without checking
        // attr for null. Both fields may still stay null when no matching keys are present.
        viewVO.attr = new Attr();
        if (attrMap.containsKey("style") && attrMap.get("style") != null) {
            // The style value is turned into a string with String.valueOf and parsed by fastjson
            // into Style. A key that is present but null leaves style null.
            viewVO.style = JSON.parseObject(String.valueOf(attrMap.get("style")), Style.class);
        }
        // An Action exists only when actionType is a key, and actionValue is cast as is, staying
        // null if absent.
        if (attrMap.containsKey("actionType")) {
            viewVO.action = new Action();
            viewVO.action.actionType = (String) attrMap.get("actionType");
            viewVO.action.actionValue = (String) attrMap.get("actionValue");
        }
        boolean isRichText = false;
        if (attrMap.containsKey("imageType")) {
            viewVO.attr.viewType = (String) attrMap.get("imageType");
            if ("url".equals(viewVO.attr.viewType)) {
                viewVO.attr.viewType = "webImage";
            }
        }
        // textType is applied after imageType and overwrites it. For example, imageType "url" with
        // textType "text" ends as viewType "text", not "webImage".
        if (attrMap.containsKey("textType")) {
            viewVO.attr.viewType = (String) attrMap.get("textType");
            if ("richtext".equals(attrMap.get("textType"))) {
                isRichText = true;
            }
        }
        if (attrMap.containsKey("image")) {
            viewVO.attr.viewValue = (String) attrMap.get("image");
        }
        // text is applied after image, so when both are given, the text value or rich-text array
        // replaces the image as viewValue.
        if (attrMap.containsKey("text")) {
            // With neither imageType nor textType, text gets a fixed pill look: 82 by 50, font
            // size 24, white text, a two-stop gradient and corner radius 180. This replaces any
            // style parsed from the style key above.
            if (TextUtils.isEmpty(viewVO.attr.viewType)) {
                viewVO.attr.viewType = "text";
                viewVO.style = new Style();
                viewVO.style.width = 82;
                viewVO.style.height = 50;
                viewVO.style.fontSize = 24;
                viewVO.style.fontColor = "#FFFFFF";
                viewVO.style.bgCornerRadius = 180;
                viewVO.style.bgGradientColor = new Style.BgGradientColor();
                viewVO.style.bgGradientColor.colorArr = new ArrayList();
                viewVO.style.bgGradientColor.colorArr.add("#FFFF9000");
                viewVO.style.bgGradientColor.colorArr.add("#FFFF5000");
            }
            if (isRichText) {
                // Rich text is a JSON array of items. Each item's attr is rewritten into
                // viewType/viewValue form in place, and then the whole array is serialized back as
                // one string.
                JSONArray arr = JSON.parseArray(String.valueOf(attrMap.get("text")));
                // A null or empty array leaves viewValue as set from image, or null.
                if (arr != null && arr.size() > 0) {
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject jso = arr.getJSONObject(i);
                        JSONObject attr;
                        // Items without an attr object stay in the array untouched.
                        if (!(jso == null || (attr = jso.getJSONObject("attr")) == null)) {
                            if (attr.containsKey("image")) {
                                attr.put("viewValue", attr.get("image"));
                            }
                            // As at the top level, text wins over image for viewValue and textType
                            // wins over imageType for viewType, with "url" images mapped to
                            // "webImage".
                            if (attr.containsKey("text")) {
                                attr.put("viewValue", attr.get("text"));
                            }
                            if (attr.containsKey("imageType")) {
                                if ("url".equals(attr.get("imageType"))) {
                                    attr.put("viewType", "webImage");
                                } else {
                                    attr.put("viewType", attr.get("imageType"));
                                }
                            }
                            if (attr.containsKey("textType")) {
                                attr.put("viewType", attr.get("textType"));
                            }
                        }
                    }
                    viewVO.attr.viewValue = arr.toJSONString();
                }
            } else {
                viewVO.attr.viewValue = (String) attrMap.get("text");
            }
        }
        return viewVO;
    }
}
