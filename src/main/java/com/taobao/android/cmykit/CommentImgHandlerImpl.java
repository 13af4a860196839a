/*
 * Opens the photo picker for a comment through the WindVane JS bridge and turns the picked images
 * into the data sent with a comment. onCommentShow logs a click and asks for one photo. On success
 * it puts the first returned path into a SelectedPicList and passes that view to the input
 * listener. createCommentImg later reads the pictures from that SelectedPicList, in order, and
 * reports which ones are uploaded and whether the comment can go now. If the view given to it is
 * not a SelectedPicList, it returns null.
 */
package com.taobao.android.cmykit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.a;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.i;
import android.taobao.windvane.jsbridge.k;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.PostPicInfo;
import com.taobao.android.cmykit.view.SelectedPicList;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.img.CommentImg;
import com.taobao.android.community.comment.img.CommentImgResult;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.List;

public final class CommentImgHandlerImpl implements CommentBizComponent.CommentImgHandler {

    /**
     * When this field holds an IpChange, every method here hands its signature string and
     * arguments to it and returns at once, skipping the body below.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCommentShow(final Context context, final CommentBizComponent component, final View view, final CommentBizComponent.InputListener inputListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/community/comment/CommentBizComponent;Landroid/view/View;Lcom/taobao/android/community/comment/CommentBizComponent$b;)V", new Object[]{this, context,component,view,inputListener});
            return;
        }
        // 点击添加相册的打点上报
        if (component != null) {
            // The click is tracked only when a component is given. The picker request below runs
            // either way.
            TrackingUtils.clickEventTrack(component.getPageName(), "AddCommentImage", null);
        }

        k wvJsContext = new k(context, null);
        f wvApiParams = new f();
        wvApiParams.d = "ihome";
        wvApiParams.e = "selectPhotos";
        wvApiParams.a = new WVUCWebView(context);
        JSONObject inputParam = new JSONObject();
        // The picker options ask for a single image, quality "0.9", size "1200,1200", with the
        // camera shown. They are serialized into one JSON string before being set.
        inputParam.put("selectSingleImage", true);
        inputParam.put("photoQuality", "0.9");
        inputParam.put("photoSize","1200,1200");
        inputParam.put("showCamera", true);
        wvApiParams.f = inputParam.toJSONString();

        // Of the three callbacks, only succeed changes anything. The failure and keep-alive
        // callbacks only build a local string.
        i.b().a(wvJsContext, wvApiParams, new IJsApiFailedCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void fail(String result) {
                String info = "fail:" + result;
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange){
                    ipChange1.ipc$dispatch("fail.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }

            }
        }, new a() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void succeed(String result) {
                String info = "success: " + result;
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange){
                    ipChange1.ipc$dispatch("succeed.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }

                JSONArray imgList = new JSONArray();
                try {
                    // The result must be a JSON object whose "results" field holds a JSON array of
                    // paths. On a parse error the stack trace is printed and imgList stays the
                    // empty array. It can also end up null, which the check further down covers.
                    imgList = JSONArray.parseArray(JSONObject.parseObject(result).getString("results"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SelectedPicList imgContainer;
                // A view that is already a SelectedPicList is reused, so picking again replaces
                // its image. Otherwise a new container is built whose photo click calls
                // onCommentShow again with the same captured view, so that path builds a fresh
                // container each time.
                if(view != null && view instanceof SelectedPicList){
                    imgContainer = (SelectedPicList)view;
                }else{
                    imgContainer = new SelectedPicList(context);
                    imgContainer.setActionListener(new SelectedPicList.ActionListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onPhotoClicked() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                return;
                            }

                            onCommentShow(context, component, view, inputListener);
                        }
                    });
                }
                // Only the first path is kept, in line with selectSingleImage, and old images are
                // removed first. For example, results ["a.jpg","b.jpg"] leave the container
                // holding only a.jpg. An empty or null list leaves the container as it was.
                if (imgList != null && imgList.size() != 0) {
                    imgContainer.removeAllImages();
                    ArrayList<PostPicInfo> picInfo = new ArrayList<>();
                    PostPicInfo pInfo = new PostPicInfo();
                    pInfo.setPicPath((String) imgList.get(0));
                    picInfo.add(pInfo);
                    imgContainer.addImages(picInfo);
                }
                // The listener always receives the container and status 1, even when no image came
                // back.
                inputListener.onInputViewClick(imgContainer);
                inputListener.onInputStatusChanged(1);
            }
            @Override
            public void a(String result) {
                String info = "successAndKeepAlive: " + result;
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange){
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }

            }
        });
    }

    @Override
    public CommentImgResult createCommentImg(View view, final CommentBizComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){
            return (CommentImgResult) ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/community/comment/CommentBizComponent;)Lcom/taobao/android/community/comment/img/CommentImgResult;", new Object[]{this, view,component});
        }

        if (view instanceof SelectedPicList) {
            final SelectedPicList picList = (SelectedPicList)view;
            List<PostPicInfo> selectedImgs = picList.getSelectedImgs();
            List<CommentImg> localImageList = new ArrayList<>();
            boolean isReady = true;
            // Pictures are checked in order. Each one in state 2 is added and the loop goes on.
            // The first picture in any other state ends the loop with isReady false, so pictures
            // after it are never added. For example, states [2,2,3] give a list of two images and
            // isReady false, and show the loading indicator.
            for(int i=0; i<selectedImgs.size(); i++){
                final PostPicInfo picInfo = selectedImgs.get(i);
                if(picInfo.getState() == 2) {
                    localImageList.add(new CommentImg(picInfo.getUrl(), String.valueOf(picInfo.getWidth()),
                            String.valueOf(picInfo.getHeight()), picInfo.getImageType()));
                    continue;
                }else if(picInfo.getState() == 4) {
                    // A picture in state 4 is reset to state 1 and onSendClick runs. Only then is
                    // its upload retried.
                    picInfo.setState(1);
                    component.onSendClick();
                    //重试上传
                    picList.checkIfNeedUpload(picInfo);
                }else {
                    // For any other state, the loading indicator shows and the same picInfo is
                    // rechecked after 2000 ms. State 1 or 2 then sends the comment; any other state
                    // shows the failure toast.
                    picList.showLoading();
                    // 2秒后停止loading，刷新图片状态
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The recheck is posted to the main looper, so it runs on the UI thread after
                    // 2000 ms, whatever thread called createCommentImg.
                    handler.postDelayed(new Runnable(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run(){
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 instanceof IpChange){
                                ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }

                            picList.hideLoading();
                            if(picInfo.getState() != 1 && picInfo.getState() != 2) {
                                CustomToast.makeText(Globals.getApplication(), "评论失败（图片上传失败）", 1).show();
                            }else{
                                component.onSendClick();
                            }
                        }
                    }, 2000);
                }
                isReady = false;
                break;
            }
            // With no selected pictures the loop never runs, so the result is an empty list with
            // isReady true.
            return new CommentImgResult(localImageList, isReady);
        } else {
            // A view that is not a SelectedPicList, null included, gives a null result rather than
            // an empty CommentImgResult.
            return null;
        }
    }

}
