/*
 * Opens the comment dialog page for a post and keeps a cell's comment count in step with updates
 * broadcast from elsewhere in the app. The constructor registers a local receiver for
 * PARAMS_COMMENT_UPDATE. When that action arrives, the commentNum extra is written into the cell's
 * data and the container redraws the cell. bind stores the container and cell that the receiver
 * uses, then runs doHandle.
 */
package com.taobao.android.cmykit.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackEventParser;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.List;

import app.media.AppContextHolder;
import app.media.FeedsContainer;

public class CommentUpdateHandler extends BaseEventHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until bind; a broadcast that arrives earlier throws inside onReceive, where it is
     * caught and the cell is left untouched.
     */
    private FeedsContainer cellHandler;
    private BaseCell cell;

    public CommentUpdateHandler() {
        // Registering here makes the receiver live from construction, before any bind.
        registerReceiver();
    }

    public void bind(View view, String eventName, Object params, Object data, Object extra, FeedsContainer feedsManager, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ltb/csa;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, eventName, params, data, extra, feedsManager, baseCell});
            return;
        }
        this.cellHandler = feedsManager;
        this.cell = baseCell;
        doHandle(view, eventName, params, data, extra);
    }

    @Override
    public void doHandle(View view, String eventName, Object params, Object data, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, view, eventName, params, data, extra});
        } else if ((params instanceof List) && !((List) params).isEmpty()) {
            // Index 0 is the post id.
            String postId = (String) ((List) params).get(0);
            // Type order: index 6 when the list has seven or more entries, otherwise data's
            // contentTypeName, otherwise "post"; for example, five entries with contentTypeName
            // "video" give "video", and an empty name gives "post".
            String targetType = "post";
            if (((List) params).size() >= 7) {
                targetType = (String) ((List) params).get(6);
            } else if (data instanceof JSONObject) {
                targetType = ((JSONObject) data).getString("contentTypeName");
                if (TextUtils.isEmpty(targetType)) {
                    targetType = "post";
                }
            }
            // An empty post id skips both navigation and tracking.
            if (!TextUtils.isEmpty(postId)) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("postId", postId);
                    bundle.putString("targetType", targetType);
                    Nav.from(view.getContext()).withExtras(bundle).toUri("ihome://m.taobao.com/ihome/commentDialog");
                    // Tracking runs after navigation, so a missing index 4 or a wrong type there
                    // is caught and logged while the dialog has already been opened.
                    this.clickObject = (JSONObject) ((List) params).get(4);
                    TrackEventParser.mergeUtParams((JSONObject) data, this.clickObject);
                    TrackEventParser.trackClickEvent(this.clickObject);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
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

    public BroadcastReceiver commentUpdateReceiver = new BroadcastReceiver() {
        public transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if ("PARAMS_COMMENT_UPDATE".equals(intent.getAction())) {
                try {
                    // The extra is written as sent, e.g. "7" becomes "7"; a missing or non-numeric
                    // extra throws, is caught, and leaves the cell unchanged.
                    int commentNum = Integer.parseInt(intent.getStringExtra("commentNum"));
                    JsonPathUtils.setValueAtEditPosition(CommentUpdateHandler.this.cell.l, "{\"editPosition\":\"commentNum\"}", "" + commentNum);
                    CommentUpdateHandler.this.cellHandler.refreshCell(CommentUpdateHandler.this.cell);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void registerReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PARAMS_COMMENT_UPDATE");
        // Uses the application context, so the registration is not tied to any Activity; only
        // broadcasts sent through LocalBroadcastManager reach this receiver.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(this.commentUpdateReceiver, intentFilter);
    }
}
