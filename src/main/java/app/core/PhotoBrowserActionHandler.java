/*
 * Handles tap events from a photo browser. After the base handler runs, the action list picks one
 * of five paths: share tracking, liking through a child like view, opening the comment input,
 * opening the comment list, or closing the activity. The comment and share paths read the post
 * from a media viewer model passed as data, and they record analytics when the context supplies a
 * title. Each path catches every Throwable and only prints it, so a wrong data type or a missing
 * post fails without any visible effect.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.like.component.LikeComponent;
import com.taobao.android.dinamic.dinamic.BasePublishController;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.ResultCallback2;

/**
 * description：点击事件处理 <br>
 */
public class PhotoBrowserActionHandler extends BasePublishController {
    /**
     * When set, handleEvent and each action method forward their arguments to ipc$dispatch and
     * skip the local body; ipc$super lets that dispatched code still reach the base handleEvent.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 事件名
     */
    public static final String ACTION_TAP_EVENT = "communityPhotoBrowserAction";
    /**
     * 点赞事件
     */
    public static final String ACTION_TAP_PARAM_VOTE = "onVote";
    /**
     * 分享事件
     */
    public static final String ACTION_TAP_PARAM_SHARE = "share";
    /**
     * 发表评论事件
     */
    public static final String ACTION_TAP_PARAM_OPEN_COMMENT_INPUT = "commentInput";
    /**
     * 开启评论列表事件
     */
    public static final String ACTION_TAP_PARAM_OPEN_COMMENT_LIST = "openCommentList";
    /**
     * 关闭
     */
    public static final String ACTION_TAP_PARAM_CLOSE = "close";

    /**
     * o is read as a list of action names, and data is the model handed to the comment and share
     * actions.
     */
    @Override
    public void handleEvent(View view, String s, Object o, Object data, Object extra,
                  ArrayList arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/ArrayList;)V",
                    new Object[]{this, view, s, o, data, extra, arrayList});
        } else {
            // The base handler runs first for every event, before any action below is considered.
            super.handleEvent(view, s, o, data, extra, arrayList);
            //默认的点击事件
            if (o instanceof List) {
                // Payloads that are not lists get only the base handling. Only the first matching
                // name in the order share, vote, comment input, comment list, close is acted on,
                // so ["onVote","share"] runs share alone.
                if (((List) o).contains(ACTION_TAP_PARAM_SHARE)) {
                    share(view, data);
                } else if (((List) o).contains(ACTION_TAP_PARAM_VOTE)) {
                    try {
                        // Only direct children are searched and every LikeComponent among them is
                        // clicked, so two such children would each toggle once; a view that is not
                        // a ViewGroup does nothing.
                        if (view instanceof ViewGroup) {
                            int childCount = ((ViewGroup) view).getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View child = ((ViewGroup) view).getChildAt(i);
                                if (child instanceof LikeComponent) {
                                    child.performClick();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (((List) o).contains(ACTION_TAP_PARAM_OPEN_COMMENT_INPUT)) {
                    submitComment(view, data);
                } else if (((List) o).contains(ACTION_TAP_PARAM_OPEN_COMMENT_LIST)) {
                    openCommentList(view, data);
                } else if (((List) o).contains(ACTION_TAP_PARAM_CLOSE)) {
                    // leave_reason 0 is written into the activity's own intent before finish; a
                    // context that is not an Activity is left open.
                    if (view.getContext() instanceof Activity) {
                        ((Activity) view.getContext()).getIntent().putExtra("leave_reason", 0);
                        ((Activity) view.getContext()).finish();
                    }
                }
            }
        }
    }

    /**
     * Opens the comment input for the post at the model's current index and reports the outcome by
     * toast, local broadcast and tracking.
     */
    public void submitComment(View view, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, o});
        } else {
            try {
                // Data that is not a MediaViewerModel throws ClassCastException here; it is caught
                // at the end, so nothing is shown.
                final MediaViewerModel model = (MediaViewerModel) o;
                HashMap params = new HashMap();
                params.put("namespace", model.getNamespace());
                // targetId comes from the posts list at getCurrentPostIndex, and an index outside
                // the list throws, which aborts the method before the input is shown.
                params.put("targetId", model.getContent().getPosts().get(model.getCurrentPostIndex()).getPostId());
                params.put("placeholder", model.getContent().getCommentPlaceholder());
                // show and setRequestCallback both look up the component by the view's context,
                // and the callback is installed right after the input is shown.
                CommentBizComponent.getInstance(view.getContext()).show(view.getRootView(), params, true);
                // Results are cast to JSONObject in onSuccess and onError, outside the try blocks
                // of the handlers, so any other payload type throws out of the callback.
                CommentBizComponent.getInstance(view.getContext()).setRequestCallback(new ResultCallback2() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(Object msg) {
                        this.handleSuccess((JSONObject) msg);
                    }

                    @Override
                    public void onError(Object msg) {
                        this.handleFailure((JSONObject) msg);
                    }

                    public void handleSuccess(JSONObject msg) {
                        IpChange callbackChange = $ipChange;
                        if (callbackChange != null) {
                            callbackChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, msg});
                        } else {
                            try {
                                Toast.makeText(view.getContext(), R.string.toast_comment_success,
                                        Toast.LENGTH_SHORT).show();
                                // The broadcast carries result true on the viewer-comment action
                                // through LocalBroadcastManager, so only receivers registered in
                                // this process see it.
                                Intent intent = new Intent();
                                intent.setAction("com.taobao.android.community.ACTION_IMAGE_VIEWER_COMMENT");
                                intent.putExtra("result", true);
                                LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                                // Tracking runs only when the view's context implements
                                // TrackListener.
                                if (view.getContext() instanceof TrackListener) {
                                    ((TrackListener) view.getContext()).trackEvent("photobrowser", "comment", "");
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void handleFailure(JSONObject msg) {
                        IpChange callbackChange = $ipChange;
                        if (callbackChange != null) {
                            callbackChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, msg});
                        } else {
                            try {
                                Toast.makeText(view.getContext(), R.string.toast_comment_error,
                                        Toast.LENGTH_SHORT).show();
                                // The failure is tracked with the message's string form, or with
                                // an empty string when the message is null.
                                if (view.getContext() instanceof TrackListener) {
                                    ((TrackListener) view.getContext()).trackEventDetail("photobrowser", "comment",
                                            "", msg == null ? "" : msg.toString());
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Quick-comment tracking takes the id from getCurrentPost rather than from the
                // indexed posts list used for targetId, and is sent under the title from
                // Describable.
                if(view.getContext() instanceof Describable){
                    HashMap map = new HashMap<String, String>();
                    map.put("id", model.getCurrentPost().getPostId());
                    ServiceLocator.getStorageService().trackEventWithParams(((Describable) view.getContext()).getTitle(),
                            "QuickComment", map);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the comment dialog for the post at the model's current index with request code 1,
     * passing postId as an extra, and records an OpenCommentList event.
     */
    public void openCommentList(View view, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, o});
        } else {
            try {
                final MediaViewerModel model = (MediaViewerModel) o;
                Bundle ex = new Bundle();
                ex.putString("postId",
                        model.getContent().getPosts().get(model.getCurrentPostIndex())
                                .getPostId());
                try {
                    // If Nav throws, the same URI and extras are opened through the network
                    // service's openUrlWithParams instead.
                    Nav.from(view.getContext())
                            .forResult(1)
                            .withExtras(ex)
                            .toUri("ihome://m.app.example/ihome/commentDialog");
                } catch (Throwable e) {
                    ServiceLocator.getNetworkService().openUrlWithParams(view.getContext(),
                            "ihome://m.app.example/ihome/commentDialog", ex);
                }
                if(view.getContext() instanceof Describable){
                    HashMap map = new HashMap<String, String>();
                    map.put("id", model.getCurrentPost().getPostId());
                    ServiceLocator.getStorageService().trackEventWithParams(((Describable) view.getContext()).getTitle(),
                            "OpenCommentList", map);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records only a Share tracking event with the current post's id, and only when the context is
     * Describable; the local body does nothing else.
     */
    public void share(View view, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, o});
        } else {
            try {
                if(view.getContext() instanceof Describable){
                    HashMap map = new HashMap<String, String>();
                    map.put("id", ((MediaViewerModel) o).getCurrentPost().getPostId());
                    ServiceLocator.getStorageService().trackEventWithParams(((Describable) view.getContext()).getTitle(),
                            "Share", map);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Routes a call to a base-class method by the hash of its name. One hash is recognised and
     * runs the base handleEvent through super$a; any other throws InstantReloadException naming
     * the string and its hash.
     */
    public static Object ipc$super(PhotoBrowserActionHandler handler, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1499384930:
                handler.super$a((View) args[0], (String) args[1], args[2], args[3], args[4], (ArrayList) args[5]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/atf"));
        }
    }

    /**
     * Exposes the base handleEvent so that ipc$super can invoke it, since super can only be used
     * on the current instance.
     */
    private void super$a(View view, String s, Object o, Object data, Object extra, ArrayList arrayList) {
        super.handleEvent(view, s, o, data, extra, arrayList);
    }
}
