/*
 * Turns the detail SDK's share and copy requests into calls to the share business library.
 * shareItem builds a ShareContent from the ShareModel: the first picture is the image, up to five
 * pictures become template images, and all pictures become snapshots. Price and the page's share
 * extras from the detail activity fill the extend params.
 */
package com.taobao.homeai.trade.detail.adapter.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;
import com.taobao.tao.log.TLog;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.HashMap;
import java.util.Map;

import app.media.DetailNodes;

public class ShareAdapter implements IShareAdapter {

    private static final String TAG = "ShareAdapter";

    @Override
    public void shareItem(Activity activity, ShareModel shareModel, HashMap<String, String> activityParams) {
        ShareContent shareContent = new ShareContent();
        // This business id is also passed to the clipboard call below, so both go under the same
        // id.
        shareContent.businessId = "iHome_detail";
        shareContent.title = shareModel.title;
        shareContent.description = shareModel.msg;
        // The first picture becomes the main image; with no pictures, imageUrl is left unset.
        if (shareModel.picUrlList != null && shareModel.picUrlList.size() > 0) {
            shareContent.imageUrl = shareModel.picUrlList.get(0);
        }
        shareContent.url = shareModel.link;

        // 模板分享参数
        HashMap<String, Object> templateParams = new HashMap<String, Object>();
        // The template title is taken from msg, while the main title above comes from title.
        templateParams.put("title", shareModel.msg);
        templateParams.put("price", shareModel.price);
        if (shareModel.picUrlList != null && shareModel.picUrlList.size() > 0) {
            JSONArray imageArray = new JSONArray();
            // The list is capped at five entries: with 7 pictures only indexes 0 to 4 are used,
            // and with 3 pictures all three are.
            int imageCount = shareModel.picUrlList.size() > 5 ? 5 : shareModel.picUrlList.size();
            for (int i = 0; i < imageCount; i++) {
                JSONObject o = new JSONObject();
                String itemImage = shareModel.picUrlList.get(i);
                o.put("image", itemImage);
                imageArray.add(o);
            }
            templateParams.put("images", imageArray);
        }
        shareContent.templateParams = templateParams;

        // isActivity is copied only when it is non-empty; otherwise ShareContent keeps its own
        // value.
        if (!TextUtils.isEmpty(shareModel.isActivity)) {
            shareContent.isActivity = shareModel.isActivity;
        }
        // Snapshots get the full picture list, not the five-image subset.
        shareContent.snapshotImages = shareModel.picUrlList;

        shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
        shareContent.activityParams = activityParams;

        HashMap<String, String> extendedParams = new HashMap<String, String>();
        extendedParams.put("price", shareModel.price);
        // putAll runs after price is added, so a "price" key in the page's share extras replaces
        // the model price.
        extendedParams.putAll(putParamsIntoExtendedParams(activity));

        shareContent.extendParams = extendedParams;
        ShareBusiness.getInstance().share(activity, shareContent);
    }

    @Override
    public void copyToClipBoard(Context context, String content, String title) {
        // Copies the content under the detail business id with the type "item".
        com.taobao.share.wvapi.servicebrige.a_2.a(context, "iHome_detail", content, title, "item");
    }

    private Map<String, String> putParamsIntoExtendedParams(Activity activity) {
        HashMap<String, String> shareExtendedParams = new HashMap<>();
        // instanceof is already false for null, so any other activity gets an empty map.
        if (activity != null && activity instanceof DetailCoreActivity) {
            try {
                DetailCoreActivity context = (DetailCoreActivity) activity;
                // The share extras come from the resource node for the activity's k().r.a data;
                // any null along this chain is caught below.
                shareExtendedParams.putAll(DetailNodes.getResource(context.k().r.a).share.c);
                // iconFont is removed so it is not passed on to the share call.
                if (shareExtendedParams.containsKey("iconFont")) {
                    shareExtendedParams.remove("iconFont");
                }
                // 处理链式调用null
            } catch (NullPointerException e) {
                TLog.loge("Detail", "Share error: cannot get shareExtendedParams, because something is null");
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shareExtendedParams;
    }
}
