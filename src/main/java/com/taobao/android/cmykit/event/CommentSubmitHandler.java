/*
 * Opens the comment input panel for a feed cell and, once a comment is accepted, writes the
 * incremented count into the cell's data and asks the container to redraw that cell. bind must run
 * first, because the success callback reads the cell and container it stores. params is
 * positional: target id, target account id and placeholder at indices 0 to 2, the click tracking
 * object at index 4, and an optional target type at index 5. A failed submit shows an error toast,
 * closes the panel and reports an alarm.
 */
package com.taobao.android.cmykit.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.InteractConfig;
import com.fenrinex.homeai.interaction.InteractType;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.cmykit.utils.CommentErrorUtils;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackEventParser;
import com.taobao.homeai.view.CustomToast;
import com.taobao.orange.OrangeConfig;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;

import app.core.AlarmReporter;
import app.media.FeedsContainer;
import app.media.ResultCallback2;

public class CommentSubmitHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by bind and read only in the success callback, so it must be set before a submit
     * succeeds.
     */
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
    public void doHandle(final View view, String eventName, Object params, Object data, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, view, eventName, params, data, extra});
        } else if ((params instanceof List) && ((List) params).size() > 3) {
            List list = (List) params;
            final String targetId = (String) list.get(0);
            final String targetAccountId = (String) list.get(1);
            final String placeholder = (String) list.get(2);
            list.get(3);
            String targetType = null;
            // The target type is read only when index 5 exists.
            if (list.size() >= 6) {
                targetType = (String) list.get(5);
            }
            int commentNum;
            try {
                // data is expected to be a JSONObject with a numeric string; "12" gives 12, while
                // a missing, non-numeric or non-JSON value gives 0.
                commentNum = Integer.parseInt(((JSONObject) data).getString("commentNum"));
            } catch (Exception unused) {
                commentNum = 0;
            }
            HashMap commentParams = new HashMap();
            commentParams.put("namespace", "iHome");
            commentParams.put("targetId", targetId);
            commentParams.put("targetAccountId", targetAccountId);
            commentParams.put("placeholder", placeholder);
            commentParams.put("placeholder", placeholder);
            if (!TextUtils.isEmpty(targetType)) {
                // The raw type is resolved for COMMENT, with the raw value itself as the fallback.
                commentParams.put("targetType", InteractConfig.getInstance().resolveValue(targetType, InteractType.COMMENT, targetType));
            }
            // An effectively final copy so the anonymous callback can capture the count.
            final int commentCount = commentNum;
            // The view's context must be an Activity; the same per-Activity component instance is
            // used for the callback, the font limit, show and dismiss.
            CommentBizComponent.getInstance((Activity) view.getContext()).setRequestCallback(new ResultCallback2() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onError(Object result) {
                    // Bridges the untyped callback to the JSONObject overload; a result that is
                    // not a JSONObject throws ClassCastException here.
                    onFailure((JSONObject) result);
                }

                @Override
                public void onSuccess(Object result) {
                    // Same bridge for success.
                    onSuccess((JSONObject) result);
                }

                public void onSuccess(JSONObject result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
                        return;
                    }
                    CustomToast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.cmy_str_comment_success), 0).show();
                    CommentBizComponent.getInstance((Activity) view.getContext()).dismiss();
                    // Uses the count captured when the panel opened, not a fresh value: 12 becomes
                    // "13" under the commentNum edit position of the cell's data.
                    JsonPathUtils.setValueAtEditPosition(CommentSubmitHandler.this.cell.l, "{\"editPosition\":\"commentNum\"}", "" + (commentCount + 1));
                    // Without this refresh the view keeps showing the old count.
                    CommentSubmitHandler.this.cellHandler.refreshCell(CommentSubmitHandler.this.cell);
                }

                public void onFailure(JSONObject result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
                        return;
                    }
                    CommentErrorUtils.showErrorToast(result);
                    CommentBizComponent.getInstance((Activity) view.getContext()).dismiss();
                    HashMap<String, String> retInfo = new HashMap<>();
                    retInfo.put("retMsg", result.toJSONString());
                    // Reports alarm code 100102 for add_comment, with the whole failure JSON as
                    // retMsg.
                    AlarmReporter.reportAlarm("100102", "add_comment", retInfo);
                }
            });
            // An empty config value leaves the component's limit as is; a non-empty value must
            // parse as an int.
            String config = OrangeConfig.getInstance().getConfig("community", "comment_text_length_max", "");
            if (!TextUtils.isEmpty(config)) {
                CommentBizComponent.getInstance((Activity) view.getContext()).setCommentFontLimit(Integer.parseInt(config));
            }
            try {
                // Index 4 is read only here; with exactly four entries this throws and tracking is
                // skipped, but the panel still opens.
                this.clickObject = (JSONObject) ((List) params).get(4);
                TrackEventParser.mergeUtParams((JSONObject) data, this.clickObject);
                TrackEventParser.trackClickEvent(this.clickObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays empty when clickObject is null or has no pageName. If index 4 could not be read,
            // clickObject keeps whatever value it held before.
            String pageName = "";
            try {
                pageName = this.clickObject.getString("pageName");
            } catch (Exception unused2) {
            }
            // The panel opens after the callback and limit are set, so both apply to this submit.
            CommentBizComponent.getInstance((Activity) view.getContext()).show(view.getContext(), commentParams, true, pageName);
        }
    }

    @Override
    public boolean shouldTrackClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
