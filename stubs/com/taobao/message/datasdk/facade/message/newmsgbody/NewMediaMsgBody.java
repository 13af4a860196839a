// Stand-in for the data SDK's message bodies (com.taobao.message.datasdk.facade.message.newmsgbody): the common part of a media body, a view over a message's content (originalData) and its local fields (localExt)
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads what the server sent from the content and what only this device knows (local files)
 * from localExt. No file gives the key names: they are chosen here, each field under its own
 * name, or under the older SDK's name for it ("fileSize", "hasOriginal") where it has one.
 */
public class NewMediaMsgBody {
    protected final Map<String, Object> originalData;
    protected final Map<String, Object> localExt;

    public NewMediaMsgBody(Map<String, Object> originalData, Map<String, Object> localExt) {
        this.originalData = originalData;
        this.localExt = localExt;
    }

    protected String content(String key) {
        return ValueUtil.getString(originalData, key);
    }

    protected String local(String key) {
        return ValueUtil.getString(localExt, key);
    }

    public String getUrl() {
        return content("url");
    }

    public long getSize() {
        return ValueUtil.getLong(originalData, "fileSize");
    }

    public int getWidth() {
        return ValueUtil.getInteger(originalData, "width");
    }

    public int getHeight() {
        return ValueUtil.getInteger(originalData, "height");
    }

    /** Whether the content names the items shown in the picture or video ("goodsInfo", a list of {itemId}). */
    public boolean hasGoodsInfo() {
        return !getGoodsInfo().isEmpty();
    }

    public List<GoodsInfo> getGoodsInfo() {
        List<GoodsInfo> list = new ArrayList<>();
        Object value = originalData == null ? null : originalData.get("goodsInfo");
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Map && ((Map<?, ?>) item).get("itemId") != null) {
                    GoodsInfo info = new GoodsInfo();
                    info.itemId = String.valueOf(((Map<?, ?>) item).get("itemId"));
                    list.add(info);
                }
            }
        }
        return list;
    }
}
