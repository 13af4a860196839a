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

    private final Context context;

    public ImageUploader(Context context, PublishConfig config) {
        super(context, config);
        this.context = context;
    }

    public void setServiceCallBack(IServiceCallBack callBack) throws RemoteException {
        setCallBack(callBack);
    }

    public void openCameraOrAlbum() throws RemoteException {
        start();
    }

    public void openCamera() {
        open(new Intent(context, ImageCaptrueActivity.class));
    }

    public void openAlbum() {
        open(new Intent(context, ImageMultiActivity.class));
    }
}
