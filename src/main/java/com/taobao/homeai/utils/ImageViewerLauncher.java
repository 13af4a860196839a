/*
 * Opens the in-app media viewer by navigating with Nav to IMAGEVIEWER_PATH and passing the content
 * in the Bundle extras. openMediaViewer hands over a ready MediaViewerModel under "data".
 * openImageViewer wraps one URL in a list and defers to openImageList, which encodes the URLs and
 * an ImageViewerParam as a JSON string under "mediaParam".
 */
package com.taobao.homeai.utils;

import android.content.Context;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewerLauncher {
    public static transient volatile IpChange $ipChange;

    /**
     * Target URI for all three open methods; openImageViewer reaches it through openImageList.
     */
    public static final String IMAGEVIEWER_PATH = "http://m.mall.example/home/immersion";

    /**
     * 打开媒体查看器
     */
    public static void openMediaViewer(Context context, MediaViewerModel viewerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel;)V", new Object[] {context, viewerModel});
            return;
        }

        Bundle bundle = new Bundle();
        // The model travels as a Serializable extra under "data", not as the "mediaParam" JSON
        // string that openImageList builds.
        bundle.putSerializable("data", viewerModel);
        Nav.from(context).withExtras(bundle).toUri(IMAGEVIEWER_PATH);
    }

    /**
     * 打开单张图片的查看器
     */
    public static void openImageViewer(Context context, String imgUrl, ImageViewerParam viewerParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/homeai/utils/f$a;)V", new Object[] {context, imgUrl, viewerParam});
            return;
        }

        List<String> imgList = new ArrayList<>();
        imgList.add(imgUrl);
        openImageList(context, imgList, viewerParam);
    }

    /**
     * 打开多张图片的查看器
     */
    public static void openImageList(Context context, List<String> urlList, ImageViewerParam viewerParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/List;Lcom/taobao/homeai/utils/f$a;)V", new Object[] {context, urlList, viewerParam});
            return;
        }

        // An empty list opens nothing; urlList itself must not be null.
        if (urlList.isEmpty()) {
            return;
        }

        // Null settings fall back to the defaults of ImageViewerParam: index 0, no bizType, extra
        // layer shown, not the current user.
        if (viewerParam == null) {
            viewerParam = new ImageViewerParam();
        }

        Bundle bundle = new Bundle();
        try {
            JSONArray mediaList = new JSONArray();
            for (String url : urlList) {
                JSONObject mediaItem = new JSONObject().put("url", url);
                mediaList.put(mediaItem);
            }
            // For URLs a and b with currentIndex 1 this builds
            // {"mediaList":[{"url":"a"},{"url":"b"}],"config":{"currentIndex":1,...}}. A null
            // bizType is left out, because org.json's put with a null value removes the key.
            JSONObject mediaParam = new JSONObject();
            mediaParam.put("mediaList", mediaList);

            JSONObject viewerParamJson = new JSONObject();
            viewerParamJson.put("currentIndex", viewerParam.currentIndex);
            viewerParamJson.put("bizType", viewerParam.bizType);
            viewerParamJson.put("showExtraLayer", viewerParam.showExtraLayer);
            viewerParamJson.put("isCurrentUser", viewerParam.isCurrentUser);
            mediaParam.put("config", viewerParamJson);

            bundle.putSerializable("mediaParam", mediaParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Navigation happens even if building the JSON failed; the viewer then gets a Bundle
        // without mediaParam.
        Nav.from(context).withExtras(bundle).toUri(IMAGEVIEWER_PATH);
    }


    /**
     * openImageList copies these settings field by field into the "config" object; the
     * one-argument constructor sets only bizType and keeps the other defaults.
     */
    public static class ImageViewerParam {
        public static transient volatile IpChange $ipChange;

        public int currentIndex;
        public String bizType;
        public boolean showExtraLayer = true;
        public boolean isCurrentUser = false;

        public ImageViewerParam() {
        }

        public ImageViewerParam(String bizType) {
            this.bizType = bizType;
        }
    }
}
