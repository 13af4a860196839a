/*
 * Builds the room screen model from a room detail DTO. transfer converts each user list through
 * getUserInfoViewModelList, then doUserFilter removes users from later lists who already appear in
 * an earlier one, in the order speakers, followers, audiences. Stream URLs, room id and heartbeat
 * intervals are copied, with the intervals turned from seconds into milliseconds. getBeatsSpace
 * later picks the interval that matches the current user's role.
 */
package com.taobao.homeai.totalk.modules.room.viewmodel;

import android.text.TextUtils;

import com.taobao.homeai.totalk.network.data.RoomDetailDTO;
import com.taobao.homeai.totalk.network.data.RoomUserInfoDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.CollectionUtils;

public class RoomDetailViewModel extends BaseViewModel {


    /**
     * The three lists start empty and are replaced only when the DTO list is non-empty, so they
     * are never null after transfer.
     */
    public List<UserInfoViewModel> speakers = new ArrayList<>();
    public List<UserInfoViewModel> followers = new ArrayList<>();
    public List<UserInfoViewModel> audiences = new ArrayList<>();
    public String title;
    public String rts;
    public String flv;
    public String roomId;
    public int audienceHeartbeatInterval;
    public int followHeartbeatInterval;
    public int speakHeartbeatInterval;

    public UserInfoViewModel currentUser;

    /**
     * Requires a non-null DTO; title, stream URLs and currentUser stay null when the DTO lacks
     * them.
     */
    public static RoomDetailViewModel transfer(RoomDetailDTO roomDetailDTO) {
        RoomDetailViewModel ln = new RoomDetailViewModel();
        if (CollectionUtils.isNotEmpty(roomDetailDTO.speakers)) {
            ln.speakers = getUserInfoViewModelList(roomDetailDTO.speakers);
        }
        if (CollectionUtils.isNotEmpty(roomDetailDTO.followers)) {
            ln.followers = getUserInfoViewModelList(roomDetailDTO.followers);
        }
        if (CollectionUtils.isNotEmpty(roomDetailDTO.audiences)) {
            ln.audiences = getUserInfoViewModelList(roomDetailDTO.audiences);
        }
        if (roomDetailDTO.currentUser != null) {
            ln.currentUser = UserInfoViewModel.transfer(roomDetailDTO.currentUser);
        }

        // Runs after all three lists are built, so a user who is both speaker and audience stays
        // only in speakers; removals happen on the new lists, not on the DTO lists.
        doUserFilter(ln.speakers, ln.followers, ln.audiences);

        if (!TextUtils.isEmpty(roomDetailDTO.title)) {
            ln.title = roomDetailDTO.title;
        }
        if (roomDetailDTO.pullStreamUrls != null) {
            ln.rts = roomDetailDTO.pullStreamUrls.rts;
            ln.flv = roomDetailDTO.pullStreamUrls.flv;
        }
        if (!TextUtils.isEmpty(roomDetailDTO.id + "")) {
            ln.roomId = String.valueOf(roomDetailDTO.id);
        }
        if (roomDetailDTO.roomHeartbeatDTO != null) {
            // For example 5 seconds becomes 5000; without a heartbeat DTO all three intervals stay
            // 0.
            ln.audienceHeartbeatInterval = roomDetailDTO.roomHeartbeatDTO.audienceHeartbeatInterval * 1000;//乘以1000，由秒换算为毫秒
            ln.followHeartbeatInterval = roomDetailDTO.roomHeartbeatDTO.followHeartbeatInterval * 1000;
            ln.speakHeartbeatInterval = roomDetailDTO.roomHeartbeatDTO.speakHeartbeatInterval * 1000;
        }
        return ln;
    }

    /**
     * The list must be non-null; order is kept, one model per entry.
     */
    public static List<UserInfoViewModel> getUserInfoViewModelList(List<RoomUserInfoDTO> list) {
        List<UserInfoViewModel> modelList = new ArrayList<>();

        for (RoomUserInfoDTO roomUserInfoDTO : list) {
            modelList.add(UserInfoViewModel.transfer(roomUserInfoDTO));
        }

        return modelList;
    }

    /**
     * Speakers get the speak interval; every other role, followers included, gets the audience
     * interval. Requires currentUser to be non-null.
     */
    public long getBeatsSpace() {
        if (currentUser.isSpeaker()) {
            return speakHeartbeatInterval;
        }
        return audienceHeartbeatInterval;
    }


    /**
     * 按列表顺序去重：前面列表中已出现的用户会从后面的列表中移除
     */
    private static void doUserFilter(List<UserInfoViewModel>... lists) {
        // Matching uses UserInfoViewModel.equals and hashCode, keyed on userStrId. Null or empty
        // lists are skipped. The first non-empty list seeds the set unchanged. Each later list
        // drops entries already in the set, then adds its survivors. Repeats inside one list are
        // kept, since the set is updated only after the whole list is checked. For speakers [A],
        // followers [A,B] and audiences [B,C], followers become [B] and audiences become [C].
        Set<UserInfoViewModel> set = new HashSet<>();
        for (int i = 0; i < lists.length; i++) {
            List<UserInfoViewModel> list = lists[i];
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            if (set.isEmpty()) {
                set.addAll(list);
            } else {
                Iterator<UserInfoViewModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    UserInfoViewModel userInfoViewModel = iterator.next();
                    if (set.contains(userInfoViewModel)) {
                        iterator.remove();
                    }
                }
                set.addAll(list);
            }

        }

    }

}
