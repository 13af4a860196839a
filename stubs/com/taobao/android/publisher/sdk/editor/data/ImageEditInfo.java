// Stand-in for the publisher SDK's edit of one picture (com.taobao.android.publisher.sdk.editor.data.ImageEditInfo): its crop, filter, stickers and labels, kept on the picture as JSON.
package com.taobao.android.publisher.sdk.editor.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ImageEditInfo {
    public Crop crop;
    public Filter filter;
    public List<Paster> pasters;
    public List<RichLabel> labels;

    /** Nothing was changed on the picture. */
    public boolean noneEdit() {
        return crop == null && filter == null && (pasters == null || pasters.isEmpty()) && (labels == null || labels.isEmpty());
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
