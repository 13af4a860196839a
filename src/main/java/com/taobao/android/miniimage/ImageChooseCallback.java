/*
 * Receives the picker's result through the pissarro Callback interface and reports it to an
 * ImageBridgeCallback. On completion, each chosen image path becomes an ap url or a temp copy,
 * depending on useApUrl, and the list is returned under apFilePaths. On cancel, it sends a
 * USER_CANCELED failure carrying ERROR_CODE_USER_CANCEL_OPERATION.
 */
package com.taobao.android.miniimage;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.windmill.module.base.Status;

import java.io.Serializable;
import java.util.List;

import app.media.ImageBridgeCallback;
import app.media.WmlFileManager;

public class ImageChooseCallback implements Callback, Serializable {
    private ImageBridgeCallback mContext;

    public ImageChooseCallback(ImageBridgeCallback context){
        this.mContext = context;
    }
    @Override
    public void onComplete(List<Image> list) {
        JSONObject object = new JSONObject();
        JSONArray temps = new JSONArray();
        // An empty list still succeeds, with an empty apFilePaths array.
        for(Image image : list){
            String temp ;
            if(mContext.useApUrl()){
                temp = FileUtils.filePathToApUrl(image.getPath(),"image");
            }else{
                temp = WmlFileManager.getInstance().copyToTemp(image.getPath());
            }
            temps.add(temp);
        }

        object.put("apFilePaths",temps);
        mContext.success(object);
    }

    @Override
    public void onCancel() {
        JSONObject error = new JSONObject();
        error.put(ImageBridge.ERROR_STRING, ImageBridge.ERROR_CODE_USER_CANCEL_OPERATION);
        mContext.failed(Status.USER_CANCELED, error);
    }
}
