/*
 * Opens a comment input dialog for a target when the comment action in a feed cell is tapped, and
 * updates the cell once a comment is added. bindAndHandle stores the cell and the feed container,
 * then calls doHandle directly. doHandle reads ids, placeholder, type and source tag from the
 * event list and the current count and group id from the info JSON. It then installs a result
 * callback on the activity's CommentBizComponent, applies an optional text length limit from
 * remote config, reports the click and finally shows the dialog. On success the callback writes
 * count + 1 into the cell, calls removeCell and broadcasts the new comment; on failure it
 * dismisses the dialog and raises an alarm.
 */
package com.taobao.android.cmykit.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.Globals;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.FeedsContainer;
import app.media.ResultCallback2;

public class CommentDialogHandler extends BaseEventHandler {
    /**
     * Both fields are set by bindAndHandle and read later inside the dialog's result callback.
     */
    private BaseCell cell;
    private FeedsContainer callback;

    /**
     * Argument order is cell, then callback, the reverse of CommentBrowserHandler.bindAndHandle;
     * because a is bypassed, the base class's state reset does not happen.
     */
    public void bindAndHandle(View view, String eventName, Object event, Object info, Object par, BaseCell cell, FeedsContainer callback) {
        this.cell = cell;
        this.callback = callback;
        this.doHandle(view, eventName, event, info, par);
    }

    @Override
    public boolean shouldTrackClick() {
        // False because doHandle reports the click itself through ClickTracker.
        return false;
    }

    @Override
    public void doHandle(final View view, String eventName, Object event, Object info, Object par) {
        String commentPlaceHolder;
        // Only a List with more than 3 elements leads to any action.
        if (event instanceof List) {
            commentPlaceHolder = null;
            List clickInfo = (List)event;
            if (clickInfo.size() > 3) {
                // Layout: 0 target id, 1 target account id, 2 placeholder, 4 click JSON, 5 target
                // type (when size >= 6), 6 source tag (when size >= 7).
                final String targetId = (String)clickInfo.get(0);
                final String targetAccountId = (String)clickInfo.get(1);
                commentPlaceHolder = (String)clickInfo.get(2);
                clickInfo.get(3);
                String targetType = null;
                if (clickInfo.size() >= 6) {
                    targetType = (String)clickInfo.get(5);
                }

                String sourceTag = null;
                if (clickInfo.size() >= 7) {
                    sourceTag = String.valueOf(clickInfo.get(6));
                }

                JSONObject commentInfo = null;
                if (info instanceof JSONObject) {
                    commentInfo = (JSONObject)info;
                }

                // Example: commentNum "12" and groupId "g1" give 12 and "g1". A commentNum of
                // "abc" throws first, so the count stays 0 and groupId stays "".
                int commentNum = 0;
                String groupId = "";
                if (commentInfo != null) {
                    try {
                        commentNum = Integer.parseInt(commentInfo.getString("commentNum"));
                        if (commentInfo.containsKey("groupId")) {
                            groupId = commentInfo.getString("groupId");
                        }
                    } catch (Exception e) {
                    }
                }

                HashMap<String, String> params = new HashMap();
                params.put("namespace", "iHome");
                params.put("targetId", targetId);
                params.put("targetAccountId", targetAccountId);
                params.put("placeholder", commentPlaceHolder);
                params.put("groupId", groupId);
                if (!TextUtils.isEmpty(targetType)) {
                    params.put("targetType", InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.COMMENT, targetType));
                }

                // A final copy for the callback; on success it writes initialCommentNum + 1, so 12
                // becomes "13".
                final int initialCommentNum = commentNum;
                // view's context must be an Activity, otherwise the cast throws.
                CommentBizComponent.getInstance((Activity)view.getContext()).setRequestCallback(new ResultCallback2() {
                    @Override
                    public void onSuccess(Object result) {
                        this.onAddSuccess((JSONObject) result);
                    }

                    @Override
                    public void onError(Object result) {
                        this.onAddFailure((JSONObject) result);
                    }

                    public void onAddSuccess(JSONObject result) {
                        CommentBizComponent.getInstance((Activity)view.getContext()).dismiss();
                        JsonPathUtils.setValueAtEditPosition(cell.l, "{\"editPosition\":\"commentNum\"}", "" + (initialCommentNum + 1));
                        callback.removeCell(cell);

                        try {
                            // The comment id is read from resultDict.data.model.commentId; a
                            // missing level throws and is caught, so the cell update above stands
                            // but no broadcast is sent.
                            JSONObject resultDict = result.getJSONObject("resultDict");
                            JSONObject model = resultDict.getJSONObject("data").getJSONObject("model");
                            CommentOptBroadcast.sendCommentBroadcast(Globals.getApplication(), "comment", targetId, model.getString("commentId"), "", CommentOptBroadcast.TypeEnum.ADD, result.getJSONObject("resultDict"), initialCommentNum + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    public void onAddFailure(JSONObject result) {
                        CommentBizComponent.getInstance((Activity)view.getContext()).dismiss();
                        HashMap<String, String> params = new HashMap();
                        params.put("retMsg", result.toJSONString());
                        AlarmUtil.commitXflushAlarm("100102", "add_comment", params);
                    }
                });
                // An empty value sets no limit; a non-numeric value throws from parseInt here,
                // outside any catch.
                String fontLimit = OrangeConfig.getInstance().getConfig("community", "comment_text_length_max", "");
                if (!TextUtils.isEmpty(fontLimit)) {
                    CommentBizComponent.getInstance((Activity)view.getContext()).setCommentFontLimit(Integer.parseInt(fontLimit));
                }

                try {
                    // If index 4 is missing or not a JSONObject, tracking is skipped, and
                    // clickObject keeps whatever an earlier event left in it.
                    this.clickObject = (JSONObject)((List<Object>) event).get(4);
                    UtTrackUtils.mergeUtParams(cell.l, this.clickObject);
                    if (!TextUtils.isEmpty(sourceTag)) {
                        this.clickObject.put("arg1", sourceTag);
                    }

                    ClickTracker.reportClick(this.clickObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This local pageName shadows the inherited field and is empty when clickObject is
                // null.
                String pageName = "";

                try {
                    pageName = this.clickObject.getString("pageName");
                } catch (Exception e) {
                }

                HashMap<String, Object> extrasMap = new HashMap();
                // The source is "minicomment" for the "QuickCommentTh" tag and "feedbar"
                // otherwise; the placeholder variable is reused only to hold it.
                commentPlaceHolder = "minicomment";
                if ("QuickCommentTh".equals(sourceTag)) {
                    extrasMap.put("source", commentPlaceHolder);
                    if (this.clickObject != null) {
                        extrasMap.put("sourcepage", this.clickObject.getString("pageName"));
                    }
                } else {
                    commentPlaceHolder = "feedbar";
                    extrasMap.put("source", commentPlaceHolder);
                    if (this.clickObject != null) {
                        extrasMap.put("sourcepage", this.clickObject.getString("pageName"));
                    }
                }

                // The placeholder read from the event list reaches the dialog through params, not
                // through the reused variable.
                CommentBizComponent.getInstance((Activity)view.getContext()).show(view.getContext(), params, true, pageName, extrasMap);
            }
        }

    }

}
