/*
 * Builds a share request from the first entry of a data list and opens the share panel. It reports
 * exposure and click for that entry, fills in title, description, image and link, and takes
 * template fields either from the entry's templateParams or from the post stored on the cell.
 * handleShare stores the cell first; calling doHandle alone relies on a cell from an earlier call
 * for the fallback.
 */
package com.taobao.android.cmykit.event;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.ResTypeEnum;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.utils.ClickTracker;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.FeedsContainer;
import app.media.TextFormatter;

public class ShareEventHandler extends BaseEventHandler {
    /**
     * Read only when the entry has no templateParams; set by handleShare.
     */
    private BaseCell cell;
    private FeedsContainer cellContext;

    public void handleShare(View view, String eventName, Object originalData, Object params, Object actionTarget, BaseCell cell, FeedsContainer cellContext) {
        this.cell = cell;
        this.cellContext = cellContext;
        doHandle(view, eventName, originalData, params, actionTarget);
    }

    @Override
    public void doHandle(View view, String eventName, Object originalData, Object params, Object actionTarget) {
        ShareContent shareContent = new ShareContent();
        try {
            List shareParams;
            shareParams = (List) originalData;
            // A null or empty list, or a non-list value (caught below), shares nothing.
            if (shareParams != null && !shareParams.isEmpty()) {
                JSONObject shareData = null;
                try {
                    // If the first entry is not a JSONObject, the error is logged, shareData stays
                    // null and nothing is shared.
                    shareData = (JSONObject) shareParams.get(0);
                    UtTrackUtils.trackExposure(cell, shareData);
                    ClickTracker.reportClick(shareData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shareData != null) {
                    shareContent.businessId = "ihome_post";
                    shareContent.title = TextFormatter.format(shareData.getString("title"));
                    shareContent.description = TextFormatter.format(shareData.getString("description"));
                    shareContent.imageUrl = shareData.getString("imageUrl");
                    shareContent.url = shareData.getString("url");
                    Map<String, Object> templateMap = new HashMap<>();
                    JSONObject templateParams = shareData.getJSONObject("templateParams");
                    // Without templateParams the template is built from the cell: author avatar
                    // and displayName, content as title, and the image of each entry in pics; a
                    // missing field throws and the outer catch drops the share.
                    if (templateParams instanceof JSONObject) {
                        templateMap = templateParams.getInnerMap();
                    } else {
                        JSONArray pics = cell.l.getJSONArray("pics");
                        String[] picsStr = new String[pics.size()];
                        for (int i = 0; i < pics.size(); ++i) {
                            picsStr[i] = pics.getJSONObject(i).getString("image");
                        }

                        templateMap.put("avatar", cell.l.getJSONObject("author").getString("avatar"));
                        templateMap.put("title", cell.l.getString("content"));
                        templateMap.put("nick", cell.l.getJSONObject("author").getString("displayName"));
                        templateMap.put("images", picsStr);
                    }


                    if(params instanceof JSONObject && ((JSONObject)params).containsKey("contentTypeName")) {
                        String contentTypeName = ((JSONObject)params).getString("contentTypeName");
                        // Either image-text content type, compared case-insensitively, marks the
                        // template as "imageText".
                        if (ResTypeEnum.USERIMAGE_TEXT.getValue().equalsIgnoreCase(contentTypeName)
                                || ResTypeEnum.ARTISANIMAGE_TEXT.getValue().equalsIgnoreCase(contentTypeName)

                        ){
                            templateMap.put("type","imageText");
                        }
                    }

                    if(params instanceof JSONObject && ((JSONObject)params).containsKey("postType") ){
                        // postType "10" switches the business id from "ihome_post" to
                        // "ihome_text".
                        if("10".equalsIgnoreCase(((JSONObject)params).getString("postType"))){
                            shareContent.businessId = "ihome_text";
                        }
                    }

                    shareContent.templateParams = templateMap;
                    shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
                    // Sharing needs an Activity; any other context leaves the share unsent without
                    // an error.
                    if (view.getContext() instanceof Activity) {
                        ShareBusiness.share((Activity) view.getContext(), shareContent);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false; the click for the share data is reported in doHandle.
     */
    @Override
    public boolean shouldTrackClick() {
        return false;
    }
}
