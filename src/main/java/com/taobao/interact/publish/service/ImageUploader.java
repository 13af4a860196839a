package com.taobao.interact.publish.service;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.taobao.interact.publish.activity.ImageCaptrueActivity;
import com.taobao.interact.publish.activity.ImageMultiActivity;

/**
 * The picker service under the names the mini-app image API calls it by: the camera-or-album
 * sheet, the camera or the album, with the pictures picked handed to the service callback.
 */
public class ImageUploader extends MultiPublishServiceImpl {

    public ImageUploader(Context context, PublishConfig config) {
        super(context, config);
    }

    public void setServiceCallBack(IServiceCallBack callBack) throws RemoteException {
        setCallBack(callBack);
    }

    public void openCameraOrAlbum() throws RemoteException {
        start();
    }

    public void openCamera() {
        open(new Intent(mContext, ImageCaptrueActivity.class));
    }

    public void openAlbum() {
        open(new Intent(mContext, ImageMultiActivity.class));
    }
}
