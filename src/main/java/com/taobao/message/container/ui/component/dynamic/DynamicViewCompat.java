/*
 * Converts a flat key/value map into a DynamicViewVO. It chooses the view type and value from one
 * of three key pairs and parses the "style" entry as a JSON object string. A null map, or any
 * exception along the way, gives a null result; exceptions are printed first.
 */
package com.taobao.message.container.ui.component.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.model.Action;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;

import java.util.Map;

public class DynamicViewCompat {

    /**
     * When non-null, map2VO passes its call to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static DynamicViewVO map2VO(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (DynamicViewVO)ipChange.ipc$dispatch("map2VO.(Ljava/util/Map;)Lcom/taobao/message/container/ui/component/dynamic/DynamicViewVO;",new Object[]{data});
        }
        if (data != null) {
            try {
                Boolean show = true;
                if (data.get("show") != null) {
                    // Only text equal to "true", in any letter case, gives true; any other present
                    // value gives false. A missing key keeps true.
                    show = Boolean.valueOf(String.valueOf(data.get("show")));
                }
                // Every value is read as its string form, so a number 12 becomes "12". A missing
                // key gives the empty string.
                String viewValue = "";
                if (data.get("viewValue") != null) {
                    viewValue = String.valueOf(data.get("viewValue"));
                }
                String viewType = "";
                if (data.get("viewType") != null) {
                    viewType = String.valueOf(data.get("viewType"));
                }
                String text = "";
                if (data.get("text") != null) {
                    text = String.valueOf(data.get("text"));
                }
                String textType = "";
                if (data.get("textType") != null) {
                    textType = String.valueOf(data.get("textType"));
                }
                String image = "";
                if (data.get("image") != null) {
                    image = String.valueOf(data.get("image"));
                }
                String imageType = "";
                if (data.get("imageType") != null) {
                    imageType = String.valueOf(data.get("imageType"));
                }

                String actionType = "";
                if (data.get("actionType") != null) {
                    actionType = String.valueOf(data.get("actionType"));
                }

                String actionValue = "";
                if (data.get("actionValue") != null) {
                    actionValue = data.get("actionValue").toString();
                }
                String style = "";
                if (data.get("style") != null) {
                    style = data.get("style").toString();
                }

                DynamicViewVO dynamicViewVO = new DynamicViewVO();
                dynamicViewVO.attr = new Attr();
                dynamicViewVO.attr.show = show;

                // An explicit viewType wins. If viewType, textType and imageType are all empty,
                // the empty viewType and viewValue are still used. Otherwise textType with text is
                // used, and failing that imageType with image. For example, viewType "", textType
                // "text" and text "hi" give type "text" with value "hi".
                if(!viewType.isEmpty() || (textType.isEmpty() && imageType.isEmpty())){
                    dynamicViewVO.attr.viewType = viewType;
                    dynamicViewVO.attr.viewValue = viewValue;
                }else if(!textType.isEmpty()){
                    dynamicViewVO.attr.viewType = textType;
                    dynamicViewVO.attr.viewValue = text;
                }else if(!imageType.isEmpty()){
                    dynamicViewVO.attr.viewType = imageType;
                    dynamicViewVO.attr.viewValue = image;
                }

                // A missing style leaves an empty string here. Any failure parsing it or reading
                // from it is caught below and makes the whole method return null.
                JSONObject styleJson = JSON.parseObject(style);

                dynamicViewVO.style = new Style();

                // getIntValue gives 0 for a missing key, and convertToView treats 0 as leaving
                // that size unset.
                dynamicViewVO.style.width = styleJson.getIntValue("width");
                dynamicViewVO.style.height = styleJson.getIntValue("height");
                dynamicViewVO.style.fontSize = styleJson.getIntValue("fontSize");
                dynamicViewVO.style.fontColor = styleJson.getString("fontColor");
                dynamicViewVO.style.fontFamily = styleJson.getString("fontFamily");
                dynamicViewVO.style.bgColor = styleJson.getString("bgColor");
                // A BgGradientColor is always created. colorArr is null when the "bgGradientColor"
                // key is absent, and direct is not set here.
                dynamicViewVO.style.bgGradientColor = new Style.BgGradientColor();
                dynamicViewVO.style.bgGradientColor.colorArr = JSONArray.parseArray(styleJson.getString("bgGradientColor"),String.class);
                // Unlike getIntValue, getInteger gives null for a missing key.
                dynamicViewVO.style.bgCornerRadius = styleJson.getInteger("bgCornerRadius");

                dynamicViewVO.action = new Action();
                dynamicViewVO.action.actionType = actionType;
                dynamicViewVO.action.actionValue = actionValue;

                return dynamicViewVO;
            } catch (Exception e) {
                // The exception is printed and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

}
