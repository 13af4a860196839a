/*
 * Loads a room's details through RoomApi, keeps the converted RoomDetailViewModel as the model's
 * only state, and answers questions about speakers and the current user from it. fetchRoomDetail
 * turns a usable response into the view model through RoomDetailDTO, stores it, and then reports
 * it through RoomDetailCallback. Every failure path reports onError with an empty string. The
 * query methods read the stored detail, so they are meant for use after a successful load, and the
 * two static helpers let the anonymous response callback read and write that stored detail.
 */
package com.taobao.homeai.totalk.modules.room;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.totalk.core.framework.BaseActivity;
import com.taobao.homeai.totalk.core.framework.BaseModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.homeai.totalk.network.data.RoomDetailDTO;

import java.util.ArrayList;
import java.util.Iterator;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.CollectionUtils;

public class ChatRoomModel extends BaseModel {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until the first successful fetch; later successful fetches replace it, and failed ones
     * leave it unchanged.
     */
    private RoomDetailViewModel roomDetail;

    /**
     * Each fetch reports through one of these two methods, and onError always receives an empty
     * string.
     */
    public interface RoomDetailCallback {
        void onError(String str);

        void onRoomDetailLoaded(RoomDetailViewModel roomDetailViewModel);
    }

    /**
     * Handles no method names: every call throws InstantReloadException, with the name and its
     * hashCode in the message.
     */
    public static Object ipc$super(ChatRoomModel chatRoomModel, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/totalk/modules/room/ChatRoomModel"));
    }

    public static RoomDetailViewModel roomDetailOf(ChatRoomModel chatRoomModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RoomDetailViewModel) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/totalk/modules/room/ChatRoomModel;)Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;", new Object[]{chatRoomModel});
        }
        return chatRoomModel.roomDetail;
    }

    /**
     * Stores the detail and returns the same object, so the write can be used inline.
     */
    public static RoomDetailViewModel assignRoomDetail(ChatRoomModel chatRoomModel, RoomDetailViewModel roomDetailViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RoomDetailViewModel) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/totalk/modules/room/ChatRoomModel;Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;)Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;", new Object[]{chatRoomModel, roomDetailViewModel});
        }
        chatRoomModel.roomDetail = roomDetailViewModel;
        return roomDetailViewModel;
    }

    public ChatRoomModel(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Runs asynchronously, so nothing is stored at call time. roomDetail changes only when a
     * response arrives with a non-empty result, and an error leaves the previous detail in place.
     */
    public void fetchRoomDetail(String roomId, final RoomDetailCallback roomDetailCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/totalk/modules/room/ChatRoomModel$a;)V", new Object[]{this, roomId, roomDetailCallback});
        } else {
            RoomApi.getInstance().queryRoomDetail(roomId, new ApiCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(JSONObject response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, response});
                    } else if (response.getBoolean("fail")) {
                        roomDetailCallback.onError("");
                    } else {
                        JSONObject result = response.getJSONObject("result");
                        // A missing or empty result object counts as an error, so
                        // onRoomDetailLoaded never receives a detail built from nothing.
                        if (result == null || result.isEmpty()) {
                            roomDetailCallback.onError("");
                            return;
                        }
                        // Stores the detail before notifying, so the callback can already use
                        // getRoomDetail and the query methods on this model.
                        ChatRoomModel.assignRoomDetail(ChatRoomModel.this, RoomDetailViewModel.transfer(result.toJavaObject(RoomDetailDTO.class)));
                        roomDetailCallback.onRoomDetailLoaded(ChatRoomModel.roomDetailOf(ChatRoomModel.this));
                    }
                }

                @Override
                public void onFailed(int errCode, MtopResponse mtopResponse, Object param) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(errCode), mtopResponse, param});
                        return;
                    }
                    roomDetailCallback.onError("");
                }
            });
        }
    }

    /**
     * Returns the first entry of speakers, so the order of the loaded list decides who counts as
     * first; returns null when CollectionUtils reports the list as empty.
     */
    public UserInfoViewModel getFirstSpeaker() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UserInfoViewModel) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/totalk/modules/room/viewmodel/UserInfoViewModel;", new Object[]{this});
        } else if (CollectionUtils.isEmpty(this.roomDetail.speakers)) {
            return null;
        } else {
            return this.roomDetail.speakers.get(0);
        }
    }

    /**
     * True only when exactly one speaker is an admin and that speaker is the current user, who
     * must also be an admin; ids are compared ignoring case. For example, speakers A (admin) and B
     * with current user A as admin gives true, but if B is also an admin the count is two and the
     * result is false. With no loaded detail the result is false.
     */
    public boolean isCurrentUserSoleAdmin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        ArrayList adminSpeakers = new ArrayList();
        RoomDetailViewModel roomDetailViewModel = this.roomDetail;
        if (roomDetailViewModel == null) {
            return false;
        }
        Iterator<UserInfoViewModel> it = roomDetailViewModel.speakers.iterator();
        while (it.hasNext()) {
            UserInfoViewModel next = it.next();
            if (next.isAdmin()) {
                adminSpeakers.add(next);
            }
        }
        if (adminSpeakers.size() != 1) {
            return false;
        }
        if (this.roomDetail.currentUser != null) {
            return this.roomDetail.currentUser.isAdmin() && ((UserInfoViewModel) adminSpeakers.get(0)).userStrId.equalsIgnoreCase(this.roomDetail.currentUser.userStrId);
        }
        return false;
    }

    /**
     * Reads currentUser directly, so it requires a loaded detail with a current user.
     */
    public boolean isCurrentUserAdmin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return this.roomDetail.currentUser.isAdmin();
    }

    /**
     * Speaker status comes from the current user's own flag, not from whether that user appears in
     * speakers.
     */
    public boolean isCurrentUserSpeaker() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return this.roomDetail.currentUser.isSpeaker();
    }

    public RoomDetailViewModel getRoomDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RoomDetailViewModel) ipChange.ipc$dispatch("e.()Lcom/taobao/homeai/totalk/modules/room/viewmodel/RoomDetailViewModel;", new Object[]{this});
        }
        return this.roomDetail;
    }
}
