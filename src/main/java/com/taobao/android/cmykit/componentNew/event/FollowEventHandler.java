/*
 * Toggles following of a user from a feed cell. params[1] carries the current followed flag as a
 * string and params[2] carries the user id. The handler calls removeFollow when the user is
 * already followed and addFollow otherwise. Success does nothing here, while an error writes the
 * pre-click flag back into the cell's "author.followed" and refreshes the container if it is still
 * alive. The UT click report is sent right after the request is issued, without waiting for its
 * result.
 */
package com.taobao.android.cmykit.componentNew.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.ResultCallback2;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.homeai.utils.TrackEventParser;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

public class FollowEventHandler implements ClickListenerHolder.ClickEventHandler {

    /**
     * Weak and replaced on each click. The error callbacks read it later, so the refresh targets
     * the container of the most recent click.
     */
    private WeakReference<FeedsContainer> containerRef;

    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        containerRef = new WeakReference<>(container);
        handleFollow(view, params, cell);
    }

    private void handleFollow(@NonNull final View view, @NonNull Object[] params, @Nullable final BaseCell cell) {
        // parseBoolean is true only for "true" in any letter case, so null or any other text means
        // "not followed" and leads to addFollow.
        final boolean isFllow = Boolean.parseBoolean((String) params[1]);
        final String userId = (String) params[2];
        FollowBusiness followBusiness = new FollowBusiness(view.getContext());
        if (isFllow) {
            followBusiness.removeFollow(userId, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {

                @Override
                public void onSuccess(ApiResponse2<FollowResponseData> result) {

                }

                @Override
                public void onError(ApiResponse2<FollowResponseData> result) {
                    // Restores the state before the click: if the user was followed and the
                    // removal fails, "true" is written back.
                    JsonPathUtils.setValueAtEditPosition(cell.l, "{\"editPosition\":\"author.followed\"}", String.valueOf(isFllow));
                    if(containerRef != null && containerRef.get() != null) {
                        containerRef.get().refreshCell(cell);
                    }
                }
            });
        } else {
            followBusiness.addFollow(userId, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {

                @Override
                public void onSuccess(ApiResponse2<FollowResponseData> result) {

                }

                @Override
                public void onError(ApiResponse2<FollowResponseData> result) {
                    // Here isFllow is false, so a failed follow writes "false" back into the cell.
                    JsonPathUtils.setValueAtEditPosition(cell.l, "{\"editPosition\":\"author.followed\"}", String.valueOf(isFllow));
                    if(containerRef != null && containerRef.get() != null) {
                        containerRef.get().refreshCell(cell);
                    }
                }
            });

        }

        // 上报UT
        try {
            JSONObject paramUt = (JSONObject) params[4];
            final JSONObject args = paramUt.getJSONObject("args");
            args.put("ID",cell.l.getString("postId"));
            args.put("U_ID",userId);
            args.put("mode",!isFllow ? "1" : "0");
            TrackEventParser.mergeUtParams(cell.l,paramUt);
            TrackEventParser.trackClickEvent(paramUt);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
