/*
 * Toggles following a user from a feed cell. params[1] holds the current follow state as a string,
 * params[2] the user id and params[3] a JSON path in the cell data. A true state sends an
 * unfollow, otherwise a follow is sent. On success the state at that path is flipped, and on
 * success or error the cell is removed from the container. The container is held weakly, and the
 * click is reported right after the request is sent, without waiting for its result.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.fenrinex.homeai.interaction.component.follow.service.FollowResponseData;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.homeai.utils.ClickTracker;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

public class FollowAction implements ClickListenerHolder.ClickEventHandler {

    /**
     * Replaced on every click; callbacks read it when they run, so they act on the container of
     * the most recent click, or skip it once it has been collected.
     */
    private WeakReference<FeedsContainer> eventRef;

    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        eventRef = new WeakReference<>(container);
        followOrUnfollow(view, params, cell);
    }

    private void followOrUnfollow(@NonNull final View view, @NonNull Object[] params, @Nullable final BaseCell cell) {
        // Only "true", in any case, parses as true; for example "1" gives false, so a follow is
        // sent.
        final boolean isFollow = Boolean.parseBoolean((String) params[1]);
        final String uid = (String) params[2];
        final String key = (String) params[3];
        FollowBusiness followBusiness = new FollowBusiness(view.getContext());
        if (isFollow) {
            followBusiness.removeFollow(uid, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {
                @Override
                public void onSuccess(ApiResponse2<FollowResponseData> response2) {
                    // Writes the flipped state as a string; for example isFollow true stores
                    // "false" at the key path.
                    JsonPathUtils.setValueByPath(cell.l, key, String.valueOf(!isFollow));
                    if (eventRef != null && eventRef.get() != null) {
                        eventRef.get().removeCell(cell);
                    }
                }

                @Override
                public void onError(ApiResponse2<FollowResponseData> response2) {
                    if (eventRef != null && eventRef.get() != null) {
                        eventRef.get().removeCell(cell);
                    }
                }
            });
        } else {
            followBusiness.addFollow(uid, null, new ResultCallback2<ApiResponse2<FollowResponseData>>() {
                @Override
                public void onSuccess(ApiResponse2<FollowResponseData> response2) {
                    JsonPathUtils.setValueByPath(cell.l, key, String.valueOf(!isFollow));
                    if (eventRef != null && eventRef.get() != null) {
                        eventRef.get().removeCell(cell);
                    }
                }

                @Override
                public void onError(ApiResponse2<FollowResponseData> response2) {
                    if (eventRef != null && eventRef.get() != null) {
                        eventRef.get().removeCell(cell);
                    }
                }
            });
        }
        //上报Click埋点
        try {
            // The last param is the tracking object and must hold an "args" object. mode is "0"
            // for an unfollow and "1" for a follow. Any cast or lookup failure is caught and skips
            // the report.
            JSONObject utArgs = (JSONObject) params[params.length - 1];
            JSONObject args = utArgs.getJSONObject("args");
            args.put("ID", cell.l.getString("postId"));
            args.put("U_ID", uid);
            args.put("mode", isFollow ? "0" : "1");
            UtTrackUtils.mergeUtParams(cell.l, utArgs);
            ClickTracker.reportClick(utArgs);
        } catch (Exception e) {
            // 上报点击事件失败
            e.printStackTrace();
        }
    }
}
