/*
 * WindVane JS bridge plugin that lets a web page drive the native comment input panel and post
 * comments. execute dispatches four action names: showing the panel or jumping straight to user or
 * image picking, hiding it, a reset that does nothing, and sending a comment request. Results
 * reach the page as TBCommunityCommit.Event.Commit and TBCommunityCommit.Event.HideText events on
 * the WindVane callback. The panel lives in the CommentBizComponent returned for the web view's
 * context, and each show registers fresh request and dismiss callbacks on it.
 */
package com.taobao.android.community.comment.jsbridge;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.community.comment.CommentReplyComponent;
import com.taobao.android.community.comment.CommentStore;
import com.taobao.android.community.comment.event.CommentOptBroadcast;
import com.taobao.android.community.comment.img.CommentImgResult;
import com.taobao.android.community.comment.request.CommentService;

import java.util.HashMap;

import app.media.ResultCallback2;

@Keep
public class CommentBizPlugin extends WVApiPlugin {

    public static final String PLUGIN_NAME = "TBCommunityCommitJSBridge";


    /**
     * Action of the parameterless local broadcast sent after a comment is added through the panel.
     */
    public static final String ACTION_COMMENT_CHANGE = "ACTION_COMMENT_CHANGE";

    @Override
    public boolean execute(String action, String param, WVCallBackContext callback) {

        if ("showCommitView".equals(action)) {
            showCommitView(param, callback);
            return true;

        } else if ("hideCommitView".equals(action)) {
            dismissCommentPanel();
            return true;
        } else if ("resetCommitView".equals(action)) {
            return true;
        } else if ("sendComments".equals(action)) {
            sendComment(param, callback);
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showCommitView(String param, final WVCallBackContext callback) {
        // param is parsed as a JSON object into a HashMap; a null result ends the call without
        // showing anything or firing any event.
        HashMap<String, Object> hashMap = JSONObject.parseObject(param, HashMap.class);
        if (hashMap == null) {
            return;
        }
        Object mode = hashMap.get("mode");

        // A string mode of "at" or "image", in any case, opens the matching picker instead of the
        // input dialog; a missing or other mode falls through to the dialog.
        if (mode instanceof String) {
            if ("at".equalsIgnoreCase((String) mode)) {
                gotoUserPick();
                return;
            } else if ("image".equalsIgnoreCase((String) mode)) {
                gotoImagePick();
                return;
            }
        }

        showCommentInputDialog(hashMap, callback);

    }

    /**
     * Shows the panel with the page's parameters, then registers the callbacks. A successful
     * submission fires Commit with the response JSON, then sends ACTION_COMMENT_CHANGE and a
     * CommentOpt ADD broadcast for the postId. An error fires Commit with the error JSON.
     */
    private void showCommentInputDialog(final HashMap hashMap, final WVCallBackContext callback) {
        CommentBizComponent.getInstance(mWebView.getContext()).show(mWebView.getContext(), hashMap,true);
        CommentBizComponent.getInstance(mWebView.getContext()).setRequestCallback(new ResultCallback2() {
            @Override
            public void onSuccess(Object o) {
                onCommentAdded((JSONObject) o);
            }

            @Override
            public void onError(Object o) {
                fireCommitEvent((JSONObject) o);
            }


            public void onCommentAdded(JSONObject jsonObject) {
                // All three notifications share one try, so an exception from fireEvent skips both
                // broadcasts.
                if (callback != null) {
                    try {
                        callback.fireEvent("TBCommunityCommit.Event.Commit",jsonObject.toJSONString());
                        Intent intent = new Intent(ACTION_COMMENT_CHANGE);
                        LocalBroadcastManager.getInstance(mWebView.getContext()).sendBroadcast(intent);
                        // The postId comes from the show parameters and is cast to String, and the
                        // broadcast's extra is the response's resultDict object. Comment and reply
                        // ids are sent empty.
                        CommentOptBroadcast.sendCommentBroadcast(
                                mWebView.getContext(),
                                CommentOptBroadcast.TYPE_COMMENT,
                                (String) hashMap.get("postId"),
                                "",
                                "",
                                CommentOptBroadcast.TypeEnum.ADD,
                                jsonObject.getJSONObject("resultDict"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            public void fireCommitEvent(JSONObject jsonObject) {
                if (callback != null) {
                    try {
                        callback.fireEvent("TBCommunityCommit.Event.Commit",jsonObject.toJSONString());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // When the panel is dismissed, its content goes to the page before the component itself is
        // dismissed.
        CommentBizComponent.getInstance(mWebView.getContext()).setOnDismissListener(new CommentReplyComponent.CommentDismissListener() {
            @Override
            public void onDismiss2(String content, View imgView) {
                if (callback != null) {
                    try {
                        // The HideText payload always has "text". It has "images" only when
                        // collectImages returns a result.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", content);
                        CommentImgResult commentImgResult = CommentStore.getBizListener().collectImages(imgView, CommentBizComponent.getInstance(mWebView.getContext()));
                        if (commentImgResult != null) {
                            jsonObject.put("images", commentImgResult.commentImgList);
                        }
                        callback.fireEvent("TBCommunityCommit.Event.HideText", jsonObject.toJSONString());
                        if (mWebView != null && mWebView.getContext() != null) {
                            CommentBizComponent.getInstance(mWebView.getContext()).dismiss();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void gotoUserPick() {
        // Both pickers need a web view with a context and an existing reply component; otherwise
        // the request is silently ignored.
        if (mWebView != null && mWebView.getContext() != null &&
                CommentBizComponent.getInstance(mWebView.getContext()).getCommentReplyComponent() != null) {
            CommentBizComponent.getInstance(mWebView.getContext()).getCommentReplyComponent().gotoUserPick(mWebView.getContext());
        }
    }

    private void gotoImagePick() {
        if (mWebView != null && mWebView.getContext() != null &&
                CommentBizComponent.getInstance(mWebView.getContext()).getCommentReplyComponent() != null) {
            CommentBizComponent.getInstance(mWebView.getContext()).getCommentReplyComponent().gotoImagePick(mWebView.getContext());
        }
    }

    private void dismissCommentPanel() {
        CommentBizComponent.getInstance(mWebView.getContext()).dismiss();
    }

    private void resetCommentPanel() {
        CommentBizComponent.getInstance(mWebView.getContext()).reset();
    }

    private void sendComment(String param, final WVCallBackContext callback) {
        // Images are collected from the reply component's image view first. When the result
        // disallows publishing, the call returns with no event fired, so the page gets no reply.
        CommentImgResult commentImgResult = CommentStore.getBizListener().collectImages(CommentBizComponent.getInstance(mWebView.getContext()).getCommentReplyComponent().getImgView(), CommentBizComponent.getInstance(mWebView.getContext()));
        if (!commentImgResult.enablePublish) {
            return;
        }
        HashMap<String, Object> hashMap = JSONObject.parseObject(param, HashMap.class);
        // The parsed param becomes the request parameters for CommentService, and sendComment runs
        // the request with the callback below.
        new CommentService.Builder().setRequestParams(hashMap).setCallback(new ResultCallback2() {
            @Override
            public void onSuccess(Object o) {
                onCommitSucceeded((JSONObject) o);
            }

            @Override
            public void onError(Object o) {
                fireCommitEvent((JSONObject) o);
            }

            // Wraps the response so the page can tell success from error. For a response R the
            // page receives {"commitResult":"true","resultDict":R}.
            public void onCommitSucceeded(JSONObject jsonObject) {
                if (callback != null) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("commitResult", String.valueOf(true));
                        result.put("resultDict", jsonObject);
                        callback.fireEvent("TBCommunityCommit.Event.Commit", result.toJSONString());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // The error JSON is forwarded unchanged. A null callback here throws inside the try,
            // and the catch only prints it, so the page is told nothing.
            public void fireCommitEvent(JSONObject jsonObject) {
                try {
                        callback.fireEvent("TBCommunityCommit.Event.Commit", jsonObject.toJSONString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }).build().sendComment();
    }

}
