/*
 * Parses a list of picture URLs from "picList" and an optional shared "size" into width and
 * height. isInvalid reports the entry unusable when no URL list was built or the list is empty.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;

import java.util.ArrayList;

public class PicListDesc extends BaseDesc {
    /**图片地址列表**/
    public ArrayList<String> picUrls;
    /**图片理论高度**/
    public int height;
    /**图片理论宽度**/
    public int width;

    public PicListDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.getJSONArray("picList");
        // Without "picList", parsing stops here and leaves picUrls null and width and height at 0,
        // so isInvalid returns true.
        if (jsonArray == null) {
            return;
        }
        try {
            // Each array element is cast to String. Any exception while the list is built is
            // swallowed, which leaves picUrls as it was, and parsing goes on to read the size.
            picUrls = DataUtils.toList(jsonArray, new Converter<String>() {
                @Override
                public String convert(Object item) {
                    return (String) item;
                }
            });
        } catch (Exception ignored) {}
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("size");
            // Unlike PicDesc, a missing or empty "size" keeps width and height at 0 and applies no
            // fallback value.
            if (jsonObject1 == null || jsonObject1.isEmpty()) {
                return;
            }
            width = jsonObject1.getIntValue("width");
            height = jsonObject1.getIntValue("height");
        } catch (Exception ignored) {}
    }

    @Override
    public boolean isInvalid() {
        return picUrls == null || picUrls.isEmpty();
    }

    @Override
    public int getViewModelType() {
        return 35001;
    }
}
