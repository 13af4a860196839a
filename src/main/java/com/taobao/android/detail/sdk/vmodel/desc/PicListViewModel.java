/*
 * Builds a picture list for the desc area from JSON. parse turns the picList array into strings
 * and then reads an optional pixel size, and isInvalid reports whether any picture came out of
 * that.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;

import java.util.ArrayList;

public class PicListViewModel extends BaseDesc {

    public int height;
    public ArrayList<String> picList;

    public int width;

    public PicListViewModel(ComponentModel item) {
        super(item);
    }

    @Override
    public void parse(JSONObject data) {
        JSONArray list = data.getJSONArray("picList");
        // Without a picList array nothing is read, so the size is skipped too and isInvalid
        // returns true.
        if (null != list) {
            try {
                this.picList = JsonConvertUtils.parseList(list, new Converter<String>() {
                    @Override
                    public String convert(Object object) {
                        return (String)object;
                    }
                });
            } catch (Exception e) {
                // conversion failures are ignored
            }

            try {
                // Width and height stay 0 unless size is a non-empty object, and a key missing
                // inside it gives 0 through getIntValue.
                JSONObject size = data.getJSONObject("size");
                if (size != null && !size.isEmpty()) {
                    this.width = size.getIntValue("width");
                    this.height = size.getIntValue("height");
                }
            } catch (Exception e) {
                // an unreadable size is ignored
            }
        }
    }

    @Override
    public int getViewModelType() {
        return 35001;
    }

    @Override
    public boolean isInvalid() {
        // A conversion that throws leaves picList unset, so that case counts as invalid here too.
        return picList == null || picList.isEmpty();
    }
}
