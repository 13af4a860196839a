/*
 * Wires image attachment into the comment component. initCommentComponent enables and shows
 * CommentStore and gives it the shared sBizListener, plus a reply-component callback that shows
 * the image tip at most once. sBizListener.openPublish opens a single-image photo picker through
 * the JS bridge, forcing login first when there is no session. It then places the picked image
 * into a SelectedPicList and attaches that list as the input view. sBizListener.collectImages
 * reads that same SelectedPicList when a comment is sent, returning uploaded images or holding the
 * send until uploads settle. Each method defers to ipc$dispatch when $ipChange holds an IpChange.
 */
package com.taobao.android.cmykit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.a_2;
import android.taobao.windvane.jsbridge.f;
import android.taobao.windvane.jsbridge.j;
import android.taobao.windvane.jsbridge.m;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.PostPicInfo;
import com.taobao.android.cmykit.view.SelectedPicList;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.CommentReplyComponent;
import com.taobao.android.community.comment.CommentStore;
import com.taobao.android.community.comment.img.CommentImg;
import com.taobao.android.community.comment.img.CommentImgResult;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.Globals;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.media.ActionCallbacks;
import app.media.Services2;

public class CommentSetup {
    public static transient volatile IpChange $ipChange;
    /**
     * One static delegate is shared by every comment component and keeps no per-call state.
     * Everything it needs travels in its arguments or in the SelectedPicList view.
     */
    public static CommentBizComponent.CommentSendDelegate sBizListener = new CommentBizComponent.CommentSendDelegate() {
        public transient volatile IpChange $ipChange;

        @Override // com.taobao.android.community.comment.CommentBizComponent.CommentSendDelegate
        public void openPublish(final Context context, final CommentBizComponent commentBizComponent, final View view, final f fVar, final CommentBizComponent.InputStateListener inputStateListener) {
            IpChange ipChange = this.$ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // An empty session id leads to the login call. Its callback's start() re-enters
                // openPublish with the same arguments, so the picker opens after login, and
                // nothing else runs now.
                if (TextUtils.isEmpty(Services2.getSystemEnv().getSessionId())) {
                    IHomeLogin.getInstance().loginWithCallbackAndFlag(true, new ActionCallbacks() {
                        public transient volatile IpChange $ipChange;

                        @Override // app.media.ActionCallbacks
                        public void start() {
                            IpChange ipChange = this.$ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                openPublish(context, commentBizComponent, view, fVar, inputStateListener);
                            } else {
                                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            }
                        }

                        @Override // app.media.ActionCallbacks
                        public void stop() {
                            IpChange ipChange = this.$ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                return;
                            }
                            ipChange.ipc$dispatch("b.()V", new Object[]{this});
                        }

                        @Override // app.media.ActionCallbacks
                        public void reset() {
                            IpChange ipChange = this.$ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                return;
                            }
                            ipChange.ipc$dispatch("c.()V", new Object[]{this});
                        }
                    }, true);
                    return;
                }
                if (commentBizComponent != null) {
                    TrackingUtils.trackClickEvent(commentBizComponent.getPageName(), "AddCommentImage", null);
                }
                // Reuses the caller's f object as the bridge call description. d and e are set to
                // the handler and action names, a gets a newly created web view, and f holds the
                // picker options as a JSON string.
                m mVar = new m(context, null);
                fVar.d = "ihome";
                fVar.e = "selectPhotos";
                fVar.a = (IWVWebView) new WeakReference(new WVUCWebView(context)).get();
                JSONObject pickerParams = new JSONObject();
                // Picker options are one image only, quality 0.9, at most 1200 by 1200, with the
                // camera offered.
                pickerParams.put("selectSingleImage", (Object) true);
                pickerParams.put("photoQuality", (Object) "0.9");
                pickerParams.put("photoSize", (Object) "1200,1200");
                pickerParams.put("showCamera", (Object) true);
                fVar.f = pickerParams.toJSONString();
                // Runs the call with a failure callback and a success callback. The failure path
                // and the a(String) path only build a string, so only succeed() changes the UI.
                j.b().a(mVar, fVar, new IJsApiFailedCallBack() {
                    public transient volatile IpChange $ipChange;

                    @Override // android.taobao.windvane.jsbridge.IJsApiFailedCallBack
                    public void fail(String result) {
                        IpChange ipChange = this.$ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("fail:");
                            sb.append(result);
                            return;
                        }
                        ipChange.ipc$dispatch("fail.(Ljava/lang/String;)V", new Object[]{this, result});
                    }
                }, new a_2() {
                    public transient volatile IpChange $ipChange;

                    @Override // android.taobao.windvane.jsbridge.a_2
                    public void succeed(String result) {
                        IpChange ipChange = this.$ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("success: ");
                            sb.append(result);
                            JSONArray jSONArray = new JSONArray();
                            try {
                                // Reads the results field of the JSON reply as an array of paths.
                                // If parsing throws, the empty array created above is kept, and a
                                // null array is handled by the check below.
                                jSONArray = JSONArray.parseArray(JSONObject.parseObject(result).getString("results"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reuses the view passed in when it already is a SelectedPicList, so a
                            // repeat pick replaces the image in place. Otherwise a new list is
                            // built, and tapping its picture reopens the picker with the same
                            // arguments.
                            SelectedPicList selectedPicList = (view == null || !(view instanceof SelectedPicList)) ? null : (SelectedPicList) view;
                            if (selectedPicList == null) {
                                selectedPicList = new SelectedPicList(context, fVar);
                                selectedPicList.setActionListener(new SelectedPicList.ActionListener() {
                                    public transient volatile IpChange $ipChange;

                                    @Override // com.taobao.android.cmykit.view.SelectedPicList.ActionListener
                                    public void onPicClick() {
                                        IpChange ipChange2 = this.$ipChange;
                                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                            openPublish(context, commentBizComponent, view, fVar, inputStateListener);
                                        } else {
                                            ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                                        }
                                    }
                                });
                            }
                            // Only the first path is used, matching the single-image option, and
                            // the list is cleared first so it holds just that one image. For
                            // example, results ["/a.jpg","/b.jpg"] leave only /a.jpg.
                            if (!(jSONArray == null || jSONArray.size() == 0)) {
                                selectedPicList.removeAllImages();
                                ArrayList pics = new ArrayList();
                                PostPicInfo postPicInfo = new PostPicInfo();
                                postPicInfo.setPicPath((String) jSONArray.get(0));
                                pics.add(postPicInfo);
                                selectedPicList.addImages(pics);
                                // The comment component is shown again only when the context is an
                                // Activity.
                                if (context != null && (context instanceof Activity)) {
                                    CommentBizComponent.getInstance(context).show(context);
                                }
                            }
                            // Runs even when nothing was picked, so the list, possibly empty, is
                            // always attached and the input always reports height 1.
                            inputStateListener.onViewAttached(selectedPicList);
                            inputStateListener.onHeightChanged(1);
                            return;
                        }
                        ipChange.ipc$dispatch("succeed.(Ljava/lang/String;)V", new Object[]{this, result});
                    }

                    @Override // android.taobao.windvane.jsbridge.a_2
                    public void a(String result) {
                        IpChange ipChange = this.$ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("successAndKeepAlive: ");
                            sb.append(result);
                            return;
                        }
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
                    }
                });
            } else {
                ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/community/comment/CommentBizComponent;Landroid/view/View;Landroid/taobao/windvane/jsbridge/f;Lcom/taobao/android/community/comment/CommentBizComponent$b;)V", new Object[]{this, context, commentBizComponent, view, fVar, inputStateListener});
            }
        }

        @Override // com.taobao.android.community.comment.CommentBizComponent.CommentSendDelegate
        public CommentImgResult collectImages(View view, final CommentBizComponent commentBizComponent) {
            IpChange ipChange = this.$ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CommentImgResult) ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/community/comment/CommentBizComponent;)Lcom/taobao/android/community/comment/img/CommentImgResult;", new Object[]{this, view, commentBizComponent});
            }
            if (!(view instanceof SelectedPicList)) {
                return null;
            }
            final SelectedPicList selectedPicList = (SelectedPicList) view;
            List selectedImgs = selectedPicList.getSelectedImgs();
            List<CommentImg> images = new ArrayList<>();
            for (int i = 0; i < selectedImgs.size(); i++) {
                final PostPicInfo postPicInfo = (PostPicInfo) selectedImgs.get(i);
                if (postPicInfo.getState() == 2) {
                    images.add(new CommentImg(postPicInfo.getUrl(), String.valueOf(postPicInfo.getWidth()),
                            String.valueOf(postPicInfo.getHeight()), postPicInfo.getImageType()));
                    continue;
                }
                // The first image that is not uploaded yet stops collection
                if (postPicInfo.getState() == 4) {
                    // State 4 is set to 1, the component's onSendClick runs, and then
                    // checkIfNeedUpload is called for this image.
                    postPicInfo.setState(1);
                    if (commentBizComponent != null) {
                        commentBizComponent.onSendClick();
                    }
                    selectedPicList.checkIfNeedUpload(postPicInfo);
                } else {
                    // Any other state shows a loading indicator and checks the image again on the
                    // main thread after 2000 ms.
                    selectedPicList.showLoading();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange2 = this.$ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                selectedPicList.hideLoading();
                                // After the delay, states 1 and 2 trigger onSendClick again. Any
                                // other state shows a long toast saying the comment failed because
                                // the image upload failed.
                                if (postPicInfo.getState() != 1 && postPicInfo.getState() != 2) {
                                    HomeToast.makeTextWithDuration(Globals.getApplication(), "评论失败（图片上传失败）", 1).show();
                                    return;
                                }
                                if (commentBizComponent != null) {
                                    commentBizComponent.onSendClick();
                                }
                                return;
                            }
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }, 2000L);
                }
                // Returning inside the loop sends back the images gathered so far with false, and
                // later images are not examined.
                return new CommentImgResult(images, false);
            }
            return new CommentImgResult(images, true);
        }
    };

    /**
     * Enables and shows CommentStore, then registers sBizListener and a reply-component callback.
     * It must run before comments can use the image delegate.
     */
    public static void initCommentComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CommentStore.setEnabled(true);
            CommentStore.setVisible(true);
            CommentStore.setBizListener(sBizListener);
            CommentStore.setBizCallback(new CommentBizComponent.ReplyComponentListener() {
                public transient volatile IpChange $ipChange;

                @Override // com.taobao.android.community.comment.CommentBizComponent.ReplyComponentListener
                public void onComponentReady(CommentReplyComponent commentReplyComponent) {
                    IpChange ipChange = this.$ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The flag is written true on every call, even with a null component. So
                        // the tip appears at most on the first ready component and is hidden
                        // afterwards, or never if that first component is null.
                        boolean tipsShown = PreferenceUtils.getBoolean("ihomeHP", "showImgTipsed", false);
                        if (commentReplyComponent != null) {
                            if (!tipsShown) {
                                commentReplyComponent.showImgTips();
                            } else {
                                commentReplyComponent.hideImgTips();
                            }
                        }
                        PreferenceUtils.putBoolean("ihomeHP", "showImgTipsed", true);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/CommentReplyComponent;)V", new Object[]{this, commentReplyComponent});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[0]);
    }
}
