/*
 * Opens the comment page for a post when an entry in the comment list is tapped, and keeps the
 * tapped cell's comment count in step. bindAndHandle stores the feed container (weakly) and the
 * cell, then runs doHandle directly. doHandle builds an ihome comment URI from the event list and
 * the info JSON, navigates to it, scrolls the cell up when it sits below a threshold, and reports
 * the click. The constructor registers a local broadcast receiver: when a count update for the
 * bound cell's post arrives, it writes the new count into the cell data and calls removeCell on
 * the container. Both doHandle and the receiver read cell, so bindAndHandle must run first.
 */
package com.taobao.android.cmykit.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.utils.CircleBitmapUtils;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.ClickTracker;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.List;

import app.media.ApplicationProvider2;
import app.media.FeedsContainer;
import app.media.ViewUtils;

/**
 * Desc: 点击评论列表
 */

public class CommentBrowserHandler extends BaseEventHandler {

    /**
     * Held weakly, so the handler does not keep the container alive; every use checks get() for
     * null.
     */
    private WeakReference<FeedsContainer> callbackRef;
    private BaseCell cell;

    public CommentBrowserHandler() {

        // Each instance registers its own receiver with the LocalBroadcastManager of the
        // application.
        registerReceiver2();
    }

    /**
     * Calls doHandle directly rather than a, so the base class's field reset, page name setup and
     * exception reporting do not run for this path.
     */
    public void bindAndHandle(View view, String eventName, Object event, Object info, Object par, FeedsContainer callback, BaseCell cell) {
        callbackRef = new WeakReference<>(callback);
        this.cell = cell;
        doHandle(view, eventName, event, info, par);
    }


    @Override
    public boolean shouldTrackClick() {
        // False because doHandle reports the click itself through ClickTracker.
        return false;
    }

    @Override
    public void doHandle(View view, String eventName, Object event, Object info, Object par) {

        // event must be a non-empty List; anything else returns without effect.
        List<Object> clickInfo = null;
        if (event instanceof List) {
            clickInfo = (List<Object>) event;
            if (clickInfo.isEmpty()) {
                return;
            }
        } else {
            return;
        }


        // Expected layout: index 0 is the post id as a String, index 4 is the click JSON, and
        // index 6 is an optional source tag. A non-String at index 0 throws here, outside the try.
        String postId = (String) clickInfo.get(0);
        String targetType = "post";
        // targetType defaults to "post"; a non-empty contentTypeName in info replaces it.
        if (info instanceof JSONObject) {
            targetType = ((JSONObject) info).getString("contentTypeName");
            if (TextUtils.isEmpty(targetType)) {
                targetType = "post";
            }
        }

        if (TextUtils.isEmpty(postId)) {
            return;
        }

        String sourceTag = null;
        // String.valueOf turns a null element into the non-empty text "null", which is then still
        // written as arg1.
        if (clickInfo.size() >= 7) {//数组里面会多传一个字段，标记来源
            sourceTag = String.valueOf(clickInfo.get(6));
        }

        // A list with 1 to 4 elements throws IndexOutOfBoundsException here, before the try.
        clickObject = (JSONObject) clickInfo.get(4);//评论item 点击事件参数

        try {
            Bundle bundle = new Bundle();
            bundle.putString("postId", postId);//帖子id
            bundle.putString("targetType", targetType);//帖子来源类型
            Uri.Builder builder = Uri.parse("ihome://m.taobao.com/comment")
                    .buildUpon()
                    .appendQueryParameter("postId", postId)
                    .appendQueryParameter("targetType", InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.COMMENT, targetType));

            // localIds is taken from the click object first and from info only when the click
            // object has none.
            if (clickObject != null && clickObject.getString("localIds") != null) {
                builder.appendQueryParameter("localIds", clickObject.getString("localIds"));
            } else if (info instanceof JSONObject && ((JSONObject) info).getString("localIds") != null) {
                builder.appendQueryParameter("localIds", ((JSONObject) info).getString("localIds"));
            }

            // A null cell throws here; the catch below swallows it, and no navigation happens.
            if (cell.l.containsKey("groupId")) {
                builder.appendQueryParameter("groupId", cell.l.getString("groupId"));
            }

            // sourcePage is added only when the click object has a non-empty pageName.
            if (clickObject != null && !TextUtils.isEmpty(clickObject.getString("pageName"))) {
                builder.appendQueryParameter("sourcePage", clickObject.getString("pageName"));
            }

            Uri uri = builder.build();

            Nav.from(view.getContext())
                    .toUri(uri);

            // scrollToView
            if (callbackRef != null && callbackRef.get() != null) {
                // The container builds the cell's view so that its on-screen position can be
                // measured.
                View targetView = callbackRef.get().createCellView(cell);

                notifyIfBelowTop(targetView, cell, callbackRef.get());


            }
            if (!TextUtils.isEmpty(sourceTag)) { //添加标记arg1
                clickObject.put("arg1", sourceTag);
            }

            // UT parameters are merged into clickObject before it is reported, so the report
            // carries them.
            UtTrackUtils.mergeUtParams(cell.l, clickObject);
            ClickTracker.reportClick(clickObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    private void registerReceiver2() {
        IntentFilter inteFilter = new IntentFilter();
        inteFilter.addAction(PARAMS_COMMENT_UPDATE);
        LocalBroadcastManager.getInstance(ApplicationProvider2.getApplication()).registerReceiver(commentUpdateReceiver, inteFilter);
    }

    /**
     * commentNum must be a numeric string; a missing or non-numeric extra throws
     * NumberFormatException, which is caught, and nothing changes. The update applies only when
     * the postId extra equals the cell's "postId". For example, commentNum "5" writes "5" at the
     * commentNum edit position.
     */
    public BroadcastReceiver commentUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PARAMS_COMMENT_UPDATE.equals(action)) {
                try {
                    int commentNum = Integer.parseInt(intent.getStringExtra("commentNum"));
                    String postId = intent.getStringExtra("postId");

                    if (cell.l != null && TextUtils.equals(postId, cell.l.getString("postId"))) {
                        JsonPathUtils.setValueAtEditPosition(cell.l, "{\"editPosition\":\"commentNum\"}", "" + commentNum);
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().removeCell(cell);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Scrolls to the cell's index with offset 0 when the view's top y in the window is below 48dp
     * plus the status bar height. For example, with a threshold of 216px, a view top at 300
     * scrolls and a top at 100 does not. A null view does nothing.
     */
    private void notifyIfBelowTop(View view, BaseCell cell, FeedsContainer callback) {
        if (view == null) {
            return;
        }

        try {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            String msg = location[0] + " " + location[1];
            if (location[1] > ViewUtils.dpToPxDefault(48.0F) + CircleBitmapUtils.getStatusBarHeight(view.getContext())) {
                callback.smoothScroll(callback.indexOfCell(cell), 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
