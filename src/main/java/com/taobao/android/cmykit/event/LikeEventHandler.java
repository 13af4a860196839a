/*
 * Toggles a like on a post or comment. It flips the liked state and count locally, sends the add
 * or remove request through LikeRequestManager, animates the like icon and, for comments,
 * broadcasts the new state. Without login it registers a login receiver and replays doHandle once
 * login succeeds. params is positional: target id, liked flag string, count string, click tracking
 * object at index 5, optional resource type at index 6, and optional guide flag at index 7. The
 * static updateLikeState copies like state from StateHub into a cell's data.
 */
package com.taobao.android.cmykit.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.InteractConfig;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.component.like.LikeGuide;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.community.common.animation.AnimationOptions;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackEventParser;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.StringUtil;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;

import app.media.FeedsContainer;
import app.core.LikeRequest;

public class LikeEventHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;
    private BaseCell cell;
    private FeedsContainer cellHandler;

    public void bind(View view, String eventName, Object params, Object data, Object extra, BaseCell baseCell, FeedsContainer feedsManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;Ltb/csa;)V", new Object[]{this, view, eventName, params, data, extra, baseCell, feedsManager});
            return;
        }
        this.cell = baseCell;
        this.cellHandler = feedsManager;
        doHandle(view, eventName, params, data, extra);
    }

    @Override
    public void doHandle(final View view, final String eventName, final Object params, final Object data, final Object extra) {
        boolean isComment;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, view, eventName, params, data, extra});
            return;
        }
        if (TextUtils.isEmpty(ServiceLocator.getDeviceService().getAction())) {
            // Not logged in: ask for login and replay the event once it succeeds.
            HomeLogin.getInstance().registerLoginReceiver(new BroadcastReceiver() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    } else if (HomeLogin.getInstance().isSameProcess(intent)) {
                        if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                            HomeLogin.getInstance().unregisterLoginReceiver(this);
                        } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                            // The replay runs with the arguments captured from the original click.
                            LikeEventHandler.this.doHandle(view, eventName, params, data, extra);
                            HomeLogin.getInstance().unregisterLoginReceiver(this);
                        }
                    }
                }
            });
            // The receiver is registered before login is requested, so it is already in place when
            // the result comes in.
            HomeLogin.getInstance().requestLogin(true);
        } else if ((params instanceof List) && !((List) params).isEmpty()) {
            try {
                // Comment likes are detected from data's resourceName; data that is not a
                // JSONObject counts as not a comment.
                isComment = "comment".equals(((JSONObject) data).getString("resourceName"));
            } catch (Exception unused) {
                isComment = false;
            }
            // The icon is looked up by the TwoForms tag in the view and then in its parent; if
            // neither has it, the cast below fails only after the like request has already been
            // sent.
            View likeView = view.findViewWithTag("TwoForms");
            if (likeView == null) {
                likeView = ((ViewGroup) view.getParent()).findViewWithTag("TwoForms");
            }
            int likeCount = 0;
            boolean isLiked = false;
            try {
                String targetId = (String) ((List) params).get(0);
                // Anything other than "true", ignoring case, parses as false.
                isLiked = Boolean.parseBoolean((String) ((List) params).get(1));
                // A null count stays 0, so liking gives a count of 1.
                if (((List) params).get(2) != null) {
                    likeCount = Integer.parseInt((String) ((List) params).get(2));
                }
                // Default type "CppContent", replaced by index 6 when present; a comment always
                // overrides both with "CommunityComment".
                String resourceType = "CppContent";
                if (((List) params).size() >= 7) {
                    resourceType = (String) ((List) params).get(6);
                }
                if (isComment) {
                    resourceType = "CommunityComment";
                }
                LikeRequest likeRequest = new LikeRequest();
                // likeRequest holds the state after the toggle: liked with count 5 gives unliked
                // with count 4. LikeRequestManager is given the count from before the toggle.
                if (isLiked) {
                    likeRequest.liked = !isLiked;
                    likeRequest.count = likeCount - 1;
                    new LikeRequestManager(view.getContext()).removeLikeAndDecrement(targetId, resourceType, String.valueOf(likeCount), null, null);
                } else {
                    likeRequest.liked = !isLiked;
                    likeRequest.count = likeCount + 1;
                    List list = (List) params;
                    new LikeRequestManager(view.getContext()).addLikeAndIncrement(targetId, resourceType, String.valueOf(likeCount), null, null);
                    // The guide is shown only on a new like, when index 7 parses as true and
                    // LikeGuide reports that it is needed.
                    if (list.size() >= 8 && Boolean.parseBoolean((String) list.get(7)) && LikeGuide.getInstance().isLikeGuideNeeded()) {
                        LikeGuide.getInstance().showLikeGuide(view.getContext());
                    }
                }
                ((TwoStatusAnimationImageView) likeView).doAnimation(new AnimationOptions(likeRequest.liked));
                if (isComment) {
                    Intent intent = new Intent("ACTION_NOTIFY_CHANGE");
                    // Sends the base class's originalData cast to JSONObject, together with the
                    // new state as strings, e.g. "false" and "4".
                    intent.putExtra("PARAMS_NEW_DATA", (JSONObject) this.originalData);
                    intent.putExtra("PARAMS_ACTION_WANT", 1);
                    intent.putExtra("isLiked", likeRequest.liked + "");
                    intent.putExtra("likeCount", likeRequest.count + "");
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                }
            } catch (Exception e) {
                // Steps that ran before a failure, such as the request, are not undone.
                TLog.loge("PraiseEventHandler", "", e);
            }
            // Uses the liked flag from before the toggle: mode "1" for a new like and "0" for an
            // unlike. If parsing failed earlier, the flag stays false and mode is "1"; a missing
            // args object throws here and is caught.
            try {
                this.clickObject = (JSONObject) ((List) params).get(5);
                if (this.clickObject != null) {
                    JSONObject args = this.clickObject.getJSONObject("args");
                    String mode = "0";
                    if (!isLiked) {
                        mode = "1";
                    }
                    args.put("mode", mode);
                    TrackEventParser.mergeUtParams((JSONObject) data, this.clickObject);
                    TrackEventParser.trackClickEvent(this.clickObject);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldTrackClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Clicks are tracked inside doHandle instead.
        return false;
    }

    public static boolean updateLikeState(BaseCell cell) {
        String newCount;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{cell})).booleanValue();
        }
        // Reads postId and contentTypeName from the cell's JSON data.
        String postId = cell.l.getString("postId");
        String contentType = cell.l.getString("contentTypeName");
        if (StringUtil.isEmpty(contentType)) {
            // An empty type falls back to InteractConfig.DEF_LIKE_RES_TYPE and is then resolved
            // for LIKE.
            contentType = InteractConfig.DEF_LIKE_RES_TYPE;
        }
        String resolvedType = InteractConfig.getInstance().resolveValue(contentType, InteractType.LIKE, contentType);
        // The state key joins the resolved type and post id; with no stored state the method
        // returns false and leaves the cell unchanged.
        Object state = StateHub.getInstance().getState("like", BizKeyUtils.joinKey(resolvedType, postId));
        if (state == null) {
            return false;
        }
        JSONObject likeState = (JSONObject) state;
        likeState.getString("id");
        String likeCount = likeState.getString("likeCount");
        String isLiked = likeState.getString("isLiked");
        likeState.getString("type");
        // An empty likeCount is derived from praiseNum: "10" with isLiked "true" gives "11", and
        // with anything else gives "9". A non-numeric praiseNum keeps the count empty, so
        // praiseNum is left as is.
        if ("".equalsIgnoreCase(likeCount)) {
            try {
                String praiseNum = cell.l.getString("praiseNum");
                if (Boolean.valueOf(isLiked).booleanValue()) {
                    newCount = String.valueOf(Integer.parseInt(praiseNum) + 1);
                } else {
                    newCount = String.valueOf(Integer.parseInt(praiseNum) - 1);
                }
                likeCount = newCount;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A null likeCount does not equal "", so it is written as is.
        if (!"".equalsIgnoreCase(likeCount)) {
            cell.l.put("praiseNum", likeCount);
        }
        // like is set whenever state was found, even when the count was not updated.
        cell.l.put("like", isLiked);
        return true;
    }
}
