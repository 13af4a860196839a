/*
 * Serves two bridge actions for web pages: picking photos from the album and uploading them.
 * execute4 routes the action to selectPhotos or uploadPhotos. selectPhotos registers a pick
 * listener with PickListenerManager and opens a picker page, and that listener reports the chosen
 * paths or an error back through the callback context. uploadPhotos validates its parameters,
 * reads each image's dimensions and starts a PhotoUploadTask, guarded by the uploading flag. The
 * static accessors let other classes read the listener and uploader, clean temp files and reset
 * that flag. When $ipChange is set, each instance method forwards its call there instead.
 */
package app.core;

import android.graphics.BitmapFactory;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.modules.pick.PickListenerManager;
import com.taobao.android.publisher.util.FileUtils2;
import com.taobao.tao.Globals;
import com.taobao.tao.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/*
* wv 容器插件，为js提供 选择相册中照片和上传照片 的服务
*
*/
public class PhotoPlugin {

    public static transient volatile IpChange $ipChange;

    // 供上传任务访问私有状态的静态访问方法
    public static PickListenerManager.PickListener getPickListener(PhotoPlugin plugin) {
        return plugin.pickListener;
    }

    public static void cleanTempFilesOf(PhotoPlugin plugin, List<UgcPic> picList) {
        plugin.cleanTempFiles(picList);
    }

    public static com.uploader.export.g getUploader(PhotoPlugin plugin) {
        return plugin.uploader;
    }

    public static void setUploading(PhotoPlugin plugin, boolean uploading) {
        plugin.uploading = uploading;
    }

    /**
     * bridge 正常调用我们插件的方法.
     */
    public boolean execute4(String action, String params, WVCallBackContext callbackContext) {
        // Unknown actions still return true without doing anything. Only a Throwable from a
        // handler turns the result false, including the NullPointerException that a null action
        // causes in the switch.
        boolean ret = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ret = (boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z",new Object[]{this,action,params,callbackContext});
        } else {

            try {
                switch (action) {
                    case "selectPhotos":
                        //选择照片
                        selectPhotos(params, callbackContext);
                        break;
                    case "uploadPhotos":
                        //上传照片
                        uploadPhotos(params, callbackContext);
                        break;

                }
            } catch (Throwable e) {
                ret = false;
            }
        }
        return ret;
    }

    private PickListenerManager.PickListener pickListener;

    /**
     * 从相册中选择图片
     */
    private void selectPhotos(String params, final WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V",new Object[]{this,params,callbackContext});
        }else {

            JSONObject paramObj = parseParams(params);
            if (paramObj == null) {
                callbackContext.error("params is null");
            } else {

                //选择照片的数量
                String photoCount = getParam(paramObj, "photoCount", "9");
                //选择模式是单选还是多选
                boolean selectSingleImage = Boolean.parseBoolean(getParam(paramObj, "selectSingleImage", "false"));
                // parseBoolean is true only for "true" in any letter case, so a missing or other
                // value gives pickMode 0, while "true" gives 1.
                final int selectMode = selectSingleImage ? 1 : 0;

                //实现相册选择回调接口，用来把选好的照片信息通知给web
                if (pickListener != null) {
                    // Dropping the previous listener keeps at most one listener from this plugin
                    // registered, so an earlier page request no longer receives results.
                    PickListenerManager.getInstance().removeListener(pickListener);
                }
                // Both callbacks unregister the listener before answering, so a pick produces one
                // success or one error for this callback context.
                pickListener = new PickListenerManager.PickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPickResult(List<String> resultList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null){
                            ipChange.ipc$dispatch("a.(Ljava/util/List;)V",new Object[]{this,resultList});
                        }else {

                            //删除监听器
                            PickListenerManager.getInstance().removeListener(pickListener);
                            //选择的结果是空
                            if (resultList == null || resultList.size() <= 0) {
                                //释放
                                onPickCancel();
                                // A null or empty list is handled as a cancel, which has already
                                // unregistered and sent the error, so nothing more may run.
                                return;
                            }
                            //返回js结果为成功
                            android.taobao.windvane.jsbridge.m wvResult = new android.taobao.windvane.jsbridge.m();
                            // The chosen paths go back under the key results as a JSON array in
                            // the order the picker returned them.
                            JSONArray array = new JSONArray();
                            array.addAll(resultList);
                            wvResult.a("results", array);
                            callbackContext.success(wvResult);
                        }
                    }

                    //取消选择回调
                    @Override
                    public void onPickCancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null){
                            ipChange.ipc$dispatch("a.()V",new Object[]{this});
                        }else {
                            //删除监听器
                            PickListenerManager.getInstance().removeListener(pickListener);
                            callbackContext.error();
                        }
                    }
                };
                //注册监听器
                PickListenerManager.getInstance().addListener(pickListener);
                // Example: photoCount "3" with single selection yields maxPickCount=3 and
                // pickMode=1. photoCount is inserted as text without validation, and its default
                // is 9.
                String url = String.format("%s?pickBizType=2&maxPickCount=%s&showCamera=true&pickMode=%d", "http://m.shop.example/ihome/flipped_pick.html", photoCount, selectMode);
                //打开相册选择页面
                Nav.from(Globals.getApplication()).toUri(url);
            }
        }
    }

    private String getParam(JSONObject paramObj, String key, String defaulValue) {

        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,paramObj,key,defaulValue});
        }else {

            // The default is used only when the key is absent, so a key that is present wins even
            // with a null value. A non-string value is read as text, so photoCount 3 comes back as
            // "3".
            return paramObj != null && paramObj.containsKey(key) ? paramObj.getString(key) : defaulValue;

        }
    }


    /**
     * Set when an upload starts and cleared on each early failure in uploadPhotos. Once a task has
     * started, only setUploading can clear it, and until then every new upload is refused.
     */
    private boolean uploading = false;
    private com.uploader.export.g uploader = com.uploader.export.l.a();

    /**
     * 上传图片
     * 压缩图片
     * 上传压缩图片
     * 返回上传结果
     * 清理临时文件
     */
    private void uploadPhotos(String params, final WVCallBackContext callbackContext) {
        //没有传递需要压缩的照片地址
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V",new Object[]{this,params,callbackContext});
        }else {

            JSONObject paramObj = parseParams(params);
            // Missing or unparsable params and a missing photoPaths key fail before the uploading
            // flag is touched.
            if (paramObj == null || !paramObj.containsKey("photoPaths")) {
                callbackContext.error("params is null");
                return;
            }

            //上一张照片还没上传完成
            if (uploading) {
                // A second upload while one runs is rejected, not queued.
                callbackContext.error("upload task not finished yet");
                return;
            } else {
                uploading = true;
            }

            //照片的质量
            String photoQuality = getParam(paramObj, "photoQuality", "0.8");
            //照片的大小，取最大那个值
            String[] photoSizes = getParam(paramObj, "photoSize", "1200,1200").split(",");
            int photoSize;
            try {
                // Only the first two sizes count and the larger one is used: "1200,800" gives 1200
                // and "640" gives 640. Items are not trimmed, so "1200, 800" throws and is
                // reported as invalid.
                photoSize = photoSizes.length > 1
                        ? Math.max(Integer.parseInt(photoSizes[0]), Integer.parseInt(photoSizes[1]))
                        : Integer.parseInt(photoSizes[0]);
            } catch (NumberFormatException e) {
                // The flag is cleared before replying so the page can retry.
                uploading = false;
                callbackContext.error("photoSize is invalid");
                return;
            }


            //解析获取参数
            JSONArray picPathArray = paramObj.getJSONArray("photoPaths");
            List<UgcPic> picList = new ArrayList<>();
            for (int i = 0; i < picPathArray.size(); i++) {
                String path = picPathArray.getString(i);
                UgcPic ugcPic = new UgcPic();
                ugcPic.setOriginPath(path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without loading pixel data
                // into memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                ugcPic.setWidth(options.outWidth);
                ugcPic.setHeight(options.outHeight);
                picList.add(ugcPic);
            }

            // 没有照片，直接向JS返回错误
            if (picList.size() <= 0) {
                // An empty photoPaths array ends here with the flag cleared.
                uploading = false;
                callbackContext.error("empty photo!");
            }

            // 上传照片前检测网络，没网时， 直接在页面提示"网络不可达"
            else if (!NetWorkUtils.isNetworkAvailable(Globals.getApplication())) {
                uploading = false;
                callbackContext.error("no network error!");

            }

            //符合条件，开始上传
            else {
                // The task receives this plugin, so it can reach the private listener, uploader
                // and flag through the static accessors above.
                PhotoUploadTask task = new PhotoUploadTask(this, callbackContext, photoSize, photoQuality, picList);
                task.execute();
            }

        }
    }

    /**
     * 清理临时文件
     */
    private void cleanTempFiles(List<UgcPic> picList) {

        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V",new Object[]{this,picList});
        }else {
            // A null list counts as empty. Only compressed copies with a non-empty path are
            // deleted, and original photos are left in place.
            int size = picList == null ? 0 : picList.size();
            for (int i = 0; i < size; i++) {
                UgcPic pic = picList.get(i);
                // 删除照片的压缩文件
                if (!TextUtils.isEmpty(pic.getCompressPath())) {
                    FileUtils2.deleteFile(pic.getCompressPath());
                }
            }
        }
    }


    /**
     * 解析参数
     */
    private JSONObject parseParams(String params) {

        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (JSONObject) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;",new Object[]{this,params});
        }else {

            JSONObject paramObj = null;
            try {
                // Parse failures are logged and yield null, which both handlers report as "params
                // is null".
                paramObj = JSON.parseObject(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return paramObj;
        }
    }

}
