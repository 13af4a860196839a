/*
 * Keeps feed cells in step with comment operations broadcast locally under the action
 * "CommentOpt". The constructor keeps the context weakly and registers commentReceiver. For each
 * broadcast, the first cell whose postId matches the target gets the new count written and is then
 * removed from the container. release2 releases the comment component for an Activity context but
 * does not unregister the receiver; unregister must be called with a context for that.
 */
package com.taobao.homeai.liquid_ext.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.CommentBizComponent;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.List;

import app.media.CellListener;
import app.media.FeedsContainer;
import app.media.JsonPathUtils;

/**
 * 负责
 * 1. 侦听评论状态变化，对应的刷新
 */

public class CommentStatePlugin extends CellListener {

    public static transient volatile IpChange $ipChange;
    private WeakReference<Context> contextRef;


    /**
     * 评论的ID和状态
     */
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }

            String action = intent.getAction();
            // The intent filter already limits delivery to this action; the check is repeated
            // here.
            if (!TextUtils.equals(action, "CommentOpt")) {
                return;
            }

            try {

                String extra = intent.getStringExtra("extra");
                // Expects the path extra → data → module holding targetId and commentCount. A
                // missing level yields null, the next call throws, and the outer catch prints it,
                // so a malformed broadcast changes no cell.
                JSONObject exObject = JSON.parseObject(extra);
                JSONObject dataObj = exObject.getJSONObject("data");
                JSONObject module = dataObj.getJSONObject("module");
                String postId = module.getString("targetId");

                int commentCount = module.getIntValue("commentCount");

                // 更新评论数目
                FeedsContainer container = getService();
                // With no container or an empty target id, nothing changes, even though the count
                // was already parsed.
                if (container == null || TextUtils.isEmpty(postId)) {
                    return;
                }

                BaseCell targetCell = null;
                List<BaseCell> cells = container.getCells();
                // Cells whose l lacks "postId" are skipped, and the loop stops at the first match.
                // The count is stored as a string, so 12 becomes "12".
                for (BaseCell cell : cells) {
                    if (cell.l.containsKey("postId")) {
                        String cellPostId = cell.l.getString("postId");
                        if (postId.equals(cellPostId)) {
                            targetCell = cell;
                            JsonPathUtils.putByPath(cell.l, "commentNum", String.valueOf(commentCount));
                            break;
                        }
                    }
                }

                if (targetCell == null) {
                    return;
                } else {
                    try {
                        // A failure while removing is swallowed here, so the outer catch does not
                        // print it.
                        container.removeCell(targetCell);
                    } catch (java.lang.Exception e) {

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CommentStatePlugin(Context context) {
        // Held weakly so the plugin does not keep the context alive; release2 may therefore find
        // it already gone.
        contextRef = new WeakReference<>(context);
        LocalBroadcastManager.getInstance(context).registerReceiver(commentReceiver, new IntentFilter("CommentOpt"));
    }

    public void unregister(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commentReceiver);
    }

    @Override
    public void release2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l_.()V", new Object[]{this});
            return;
        }

        //释放评论组件
        try {
            // Only an Activity context triggers the component release. An exception there is
            // printed, and super.release2 still runs.
            if (contextRef != null && contextRef.get() != null) {
                if (contextRef.get() instanceof Activity) {
                    Activity activity = (Activity) contextRef.get();
                    CommentBizComponent.getInstance(activity).release(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.release2();
        // Clearing the reference means a second release2 skips the component release.
        contextRef.clear();
    }

    public static Object ipc$super(CommentStatePlugin plugin, String s, Object... os) throws InstantReloadException {
        // Only one name hash is accepted, and it maps to the base release2; any other name throws
        // InstantReloadException.
        if (s.hashCode() != -1113874310) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/liquid_ext/plugin/a"));
        }
        plugin.super$release2();
        return null;
    }

    private void super$release2() {
        super.release2();
    }
}
