/*
 * Handles tap events from a photo browser template. After the base controller has processed the
 * event, the key list passed in from selects a single action: share tracking, voting, opening the
 * comment input, opening the comment list, or closing the activity. metaObj is cast to a
 * MediaViewerModel, whose current post supplies the post id for comments, navigation and tracking.
 * Each action catches and logs its own exceptions, so a wrong model type or a missing post stops
 * only that action. An installed $ipChange handler takes over each method, and ipc$super lets it
 * reach the base handleEvent.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.like.component.LikeComponent;
import com.taobao.android.dinamic.dinamic.BasePublishController;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoBrowserActionHandler2 extends BasePublishController {
    public static transient volatile IpChange $ipChange = null;
    /**
     * These are the event name and parameter keys, but handleEvent matches the same literal
     * strings directly instead of using these constants.
     */
    public static final String ACTION_TAP_EVENT = "communityPhotoBrowserAction";
    public static final String ACTION_TAP_PARAM_CLOSE = "close";
    public static final String ACTION_TAP_PARAM_OPEN_COMMENT_INPUT = "commentInput";
    public static final String ACTION_TAP_PARAM_OPEN_COMMENT_LIST = "openCommentList";
    public static final String ACTION_TAP_PARAM_SHARE = "share";
    public static final String ACTION_TAP_PARAM_VOTE = "onVote";

    @Override
    public void handleEvent(View view, String paramName, Object from, Object metaObj, Object originObj, ArrayList arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/ArrayList;)V", new Object[]{this, view, paramName, from, metaObj, originObj, arrayList});
            return;
        }
        // The base handling always runs before any action is chosen.
        super.handleEvent(view, paramName, from, metaObj, originObj, arrayList);
        // A from value that is not a List gets only the base handling. Keys are checked in a fixed
        // order and only the first match runs, so a list with both "share" and "close" only tracks
        // the share. The close action applies only when the view's context is an Activity: it puts
        // leave_reason 0 into that activity's intent and then finishes it.
        if (from instanceof List) {
            List<String> keyList = (List) from;
            if (keyList.contains("share")) {
                share(view, metaObj);
            } else if (keyList.contains("onVote")) {
                try {
                    // Voting clicks every direct child that is a LikeComponent and leaves the vote
                    // itself to that component. Deeper descendants are not searched, and a view
                    // that is not a ViewGroup does nothing.
                    if (view instanceof ViewGroup) {
                        int childCount = ((ViewGroup) view).getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            if (((ViewGroup) view).getChildAt(i) instanceof LikeComponent) {
                                ((ViewGroup) view).getChildAt(i).performClick();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (keyList.contains("commentInput")) {
                showCommentInput(view, metaObj);
            } else if (keyList.contains("openCommentList")) {
                openCommentList(view, metaObj);
            } else if (keyList.contains("close") && (view.getContext() instanceof Activity)) {
                ((Activity) view.getContext()).getIntent().putExtra("leave_reason", 0);
                ((Activity) view.getContext()).finish();
            }
        }
    }

    public void showCommentInput(View view, Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, param});
            return;
        }
        try {
            MediaViewerModel media = (MediaViewerModel) param;
            // Builds the comment input parameters: the namespace, the current post id as the
            // comment target, and the placeholder text.
            HashMap<String, String> params = new HashMap<>();
            params.put("namespace", media.getNamespace());
            params.put("targetId", media.getContent().getPosts().get(media.getCurrentPostIndex()).getPostId());
            params.put("placeholder", media.getContent().getCommentPlaceholder());
            // Shows the input over the view's root view, then registers the callback that handles
            // the result of the comment request.
            CommentBizComponent.getInstance(view.getContext()).show(view.getRootView(), params, true);
            CommentBizComponent.getInstance(view.getContext()).setRequestCallback(new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ResultCallback2
                public void onSuccess(Object result) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The success result is cast to JSONObject, but the broadcast that follows
                        // does not use its content.
                        sendCommentBroadcast((JSONObject) result);
                    } else {
                        ipChange2.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, result});
                    }
                }

                @Override // app.media.ResultCallback2
                public void onError(Object result) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Errors send no broadcast; they are only reported as an extended track
                        // event that carries the result's text.
                        trackComment((JSONObject) result);
                    } else {
                        ipChange2.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, result});
                    }
                }

                // This is called from onSuccess. It sends the local comment broadcast with the
                // result extra set to true, then reports a track event if the context listens.
                public void sendCommentBroadcast(JSONObject data) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("com.taobao.android.community.ACTION_IMAGE_VIEWER_COMMENT");
                            // The only broadcast sent in this handler carries result true, and it
                            // is sent only from the success path.
                            intent.putExtra("result", true);
                            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                            if (view.getContext() instanceof TrackListener) {
                                ((TrackListener) view.getContext()).onTrack("photobrowser", "comment", "");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        ipChange2.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
                    }
                }

                public void trackComment(JSONObject data) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        try {
                            if (view.getContext() instanceof TrackListener) {
                                ((TrackListener) view.getContext()).onTrackExtended("photobrowser", "comment", "", data == null ? "" : data.toString());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        ipChange2.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
                    }
                }
            });
            // QuickComment is tracked only when the context provides a page name, and it is
            // tracked right after the callback is registered, before any result arrives.
            if (view.getContext() instanceof Titled) {
                HashMap<String, String> tracer = new HashMap<>();
                // The tracking id comes from getCurrentPost, not from the indexed post list used
                // for the parameters above.
                tracer.put("id", media.getCurrentPost().getPostId());
                Services2.getTracker().trackEvent(((Titled) view.getContext()).getPageName(), "QuickComment", tracer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openCommentList(View view, Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, param});
            return;
        }
        try {
            MediaViewerModel model = (MediaViewerModel) param;
            Bundle bundle = new Bundle();
            // The post id is read from the post list by index; an out-of-range index throws, and
            // the outer catch then skips both navigation and tracking.
            bundle.putString("postId", model.getContent().getPosts().get(model.getCurrentPostIndex()).getPostId());
            try {
                // Opens the comment dialog through Nav with request code 1. If Nav throws, the
                // same URI and bundle go to the service navigator, which is given no request code.
                Nav.from(view.getContext()).forResult(1).withExtras(bundle).toUri("ihome://nav.example/ihome/commentDialog");
            } catch (Throwable th) {
                Services2.getNavigator().openPageWithArgs(view.getContext(), "ihome://nav.example/ihome/commentDialog", bundle);
            }
            // OpenCommentList is tracked after navigation, and only for contexts that provide a
            // page name.
            if (view.getContext() instanceof Titled) {
                HashMap<String, String> tracer = new HashMap<>();
                tracer.put("id", model.getCurrentPost().getPostId());
                Services2.getTracker().trackEvent(((Titled) view.getContext()).getPageName(), "OpenCommentList", tracer);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Share only records a Share track event with the current post id; nothing here starts an
     * actual share.
     */
    public void share(View view, Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, view, param});
            return;
        }
        try {
            if (view.getContext() instanceof Titled) {
                HashMap<String, String> tracer = new HashMap<>();
                tracer.put("id", ((MediaViewerModel) param).getCurrentPost().getPostId());
                Services2.getTracker().trackEvent(((Titled) view.getContext()).getPageName(), "Share", tracer);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static Object ipc$super(PhotoBrowserActionHandler2 handler, String methodKey, Object... args) throws InstantReloadException {
        // Only the key for the base handleEvent is supported; any other key throws with the key
        // and its hash.
        if (methodKey.hashCode() != 1499384930) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "tb/bmy"));
        }
        // The arguments are cast back to the handleEvent parameter types in order, and null is
        // returned because the base method is void.
        handler.super$dispatchAction((View) args[0], (String) args[1], args[2], args[3], args[4], (ArrayList) args[5]);
        return null;
    }

    private void super$dispatchAction(View view, String paramName, Object from, Object metaObj, Object originObj, ArrayList arrayList) {
        super.handleEvent(view, paramName, from, metaObj, originObj, arrayList);
    }
}
