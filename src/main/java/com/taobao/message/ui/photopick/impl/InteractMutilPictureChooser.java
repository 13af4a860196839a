/*
 * Lets the user pick up to nine pictures through the publish service's CropWindow and returns them
 * as ImageInfo objects. doChoosePicture configures and starts the window; its callback gathers the
 * returned paths, copies them through ResourceCacheHelper, falls back to the original paths where
 * the copy yields nothing, and reads each file's size and type with processChoosePicture before
 * calling the listener. The listener is reached only through that callback, so a null activity, a
 * failed window creation or a RemoteException means it is never called.
 */
package com.taobao.message.ui.photopick.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.interact.publish.service.BitmapSize;
import com.taobao.interact.publish.service.CropWindow;
import com.taobao.interact.publish.service.IServiceCallBack;
import com.taobao.interact.publish.service.Image;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.interact.publish.service.PublishService;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.photopick.ImageInfo;
import com.taobao.message.ui.photopick.PictureChooser;

import java.util.ArrayList;
import java.util.List;

public class InteractMutilPictureChooser implements PictureChooser {

  public static transient volatile IpChange $ipChange;
  private static final String TAG = "InteractMutilPictureChooser";
  /**
   * The constructor fixes oHeight and oWidth at 1400 and 800, the same size passed to BitmapSize
   * in the publish config.
   */
  private final int oHeight;
  private final int oWidth;
  private Activity mActivity;

  public InteractMutilPictureChooser(Activity activity) {
    this.oWidth = 800;
    this.oHeight = 1400;
    this.mActivity = activity;
  }

  /**
   * Reads only the file header: inJustDecodeBounds makes decodeFile fill width, height and MIME
   * type without allocating pixels, so an unreadable file gives sizes of -1 instead of an
   * exception.
   */
  @SuppressLint({"LongLogTag"})
  private ImageInfo processChoosePicture(String path) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ImageInfo) ipChange.ipc$dispatch("processChoosePicture.(Ljava/lang/String;)Lcom/taobao/message/ui/photopick/ImageInfo;", new Object[]{this, path});
    }
    BitmapFactory.Options info = new BitmapFactory.Options();
    info.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, info);
    ImageInfo image = new ImageInfo();
    image.origPath = path;
    image.origWidth = info.outWidth;
    image.origHeight = info.outHeight;
    try {
      // Drops the six-character "image/" prefix, so "image/png" gives "png"; a null MIME type from
      // an unreadable file throws here and is caught, leaving type as ImageInfo set it.
      image.type = info.outMimeType.substring(6, info.outMimeType.length());
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return image;
  }

  @Override
  @SuppressLint({"LongLogTag"})
  public void doChoosePicture(final OnChooseImageListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("doChoosePicture.(Lcom/taobao/message/ui/photopick/PictureChooser$OnChooseImageListener;)V", new Object[]{this, listener});
    } else if (this.mActivity != null) {
      PublishService publishService = null;
      // Multi-select of at most nine images with the camera allowed and cropping, filters and
      // stickers turned off, asking the service for 800 by 1400 bitmaps under biz code "amp".
      PublishConfig publishConfig = new PublishConfig.Builder().setMultipleEnabled(true).setMaxCount(9).setClipEnabled(false).setFilterEnabled(false).setCameraEnabled(true).setBitmapSize(new BitmapSize(800, 1400)).setStickerEnabled(false).setBizCode("amp").setVersion("1.0").build();
      try {
        // If construction throws, publishService stays null and the rest of the method does
        // nothing.
        publishService = new CropWindow(this.mActivity, publishConfig);
      } catch (Exception e) {
        Log.e(TAG, "doChoosePicture unknow exception(bindService NullPointException? unbox int?)");
      }
      if (publishService != null) {
        try {
          publishService.setServiceCallBack(new IServiceCallBack.Stub() {

            public static transient volatile IpChange $ipChange;

            @Override
            @SuppressLint({"LongLogTag"})
            public void onResult(List<Image> images) {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("onResult.(Ljava/util/List;)V", new Object[]{this, images});
                return;
              }
              ArrayList<String> origFiles = new ArrayList();
              // Images with a null or empty path are left out, so origFiles can be shorter than
              // images.
              for (Image image : images) {
                if (!TextUtils.isEmpty(image.getImagePath())) {
                  origFiles.add(image.getImagePath());
                }
              }
              List<String> resultList = ResourceCacheHelper.getInstance().saveLocalPath("common", "photo", origFiles);
              // Without a cached list, every image's path is taken unfiltered, giving one entry
              // per returned image.
              if (resultList == null) {
                if (Env.isDebug()) {
                  Log.e(InteractMutilPictureChooser.TAG, "resultList is null");
                }
                resultList = new ArrayList();
                for (Image image2 : images) {
                  resultList.add(image2.getImagePath());
                }
              } else {
                for (int i = 0; i < resultList.size(); i++) {
                  // A null entry at position i is replaced by the source path origFiles.get(i).
                  if (resultList.get(i) == null) {
                    String path = origFiles.get(i);
                    resultList.set(i, path);
                    if (Env.isDebug()) {
                      Log.e(InteractMutilPictureChooser.TAG, "resultList pos " + i + "is null. src path: " + path);
                    }
                  }
                }
              }
              List<ImageInfo> infos = new ArrayList();
              for (String localFile : resultList) {
                infos.add(InteractMutilPictureChooser.this.processChoosePicture(localFile));
              }
              if (listener != null) {
                listener.onChooseImageFinish(infos);
              }
            }
          });
          // Started after the callback is in place, so no result can arrive before it is
          // registered.
          publishService.start();
        } catch (RemoteException e2) {
          Log.e(TAG, "doChoosePicture remote exception");
        }
      }
    }
  }
}
