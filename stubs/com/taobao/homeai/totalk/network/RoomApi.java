// Stand-in for com.taobao.homeai.totalk.network.RoomApi, a class that the first commit uses and holds in no file of its package, written from its callers: The chat rooms' server calls.
package com.taobao.homeai.totalk.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.TacRequest.MtopTacRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.homeai.totalk.network.data.PageCursor;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The chat rooms' server calls. Each sends its arguments as one JSON "req" parameter and hands the
 * reply's data object to the callback (none is called when the callback is null).
 */
public class RoomApi {

    private static final RoomApi INSTANCE = new RoomApi();

    public static RoomApi getInstance() {
        return INSTANCE;
    }

    public void createRoom(String title, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("title", title);
        send("mtop.homeai.totalk.room.create", req, callback);
    }

    /** The room's detail: its title, speakers, listeners and the viewer's own place. */
    public void queryRoomDetail(String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        send("mtop.homeai.totalk.room.detail", req, callback);
    }

    /** The listeners who raised a hand in the room. */
    public void getHandUps(String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        send("mtop.homeai.totalk.room.handups", req, callback);
    }

    /** The admin lets a listener who raised a hand speak. */
    public void agreeToSpeak(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.agreeSpeak", req, callback);
    }

    /** A page of the users the host follows, to invite; a null cursor asks for the first. */
    public void fetchFollowers(String roomId, PageCursor pageCursor, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        if (pageCursor != null) {
            req.put("pageCursor", pageCursor);
        }
        send("mtop.homeai.totalk.room.followers", req, callback);
    }

    /** Invites a user into the room. */
    public void inviteUser(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.invite", req, callback);
    }

    /** A room member as the signed-in user sees them: their profile, role and what may be done to them. */
    public void getUserInRoom(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.userInRoom", req, callback);
    }

    /** The admin mutes a speaker. */
    public void muteUser(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.mute", req, callback);
    }

    /** The admin invites a listener to speak. */
    public void inviteSpeak(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.inviteSpeak", req, callback);
    }

    /** The admin makes a member an admin. */
    public void setAdmin(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.setAdmin", req, callback);
    }

    /** The admin removes a member from the room. */
    public void evictUser(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.evict", req, callback);
    }

    /** The admin turns a speaker into a listener. */
    public void setAudience(String roomId, String targetUserId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("targetUserId", targetUserId);
        send("mtop.homeai.totalk.room.setAudience", req, callback);
    }

    /** The host opens the room they created to listeners. */
    public void enableRoom(String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        send("mtop.homeai.totalk.room.enable", req, callback);
    }

    /** Leaves the room; the host leaving closes it (the reason, when one is given, is told to the others). */
    public void closeRoom(String reason, String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("reason", reason);
        send("mtop.homeai.totalk.room.close", req, callback);
    }

    /** A listener joins the voice channel as a speaker. */
    public void joinAsSpeaker(String roomId, String userId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("userId", userId);
        send("mtop.homeai.totalk.room.joinAsSpeaker", req, callback);
    }

    /** A speaker becomes a listener. */
    public void speakerToAudience(String roomId, String userId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("userId", userId);
        send("mtop.homeai.totalk.room.speakerToAudience", req, callback);
    }

    /** A speaker opens their microphone. */
    public void applyMic(String roomId, String userId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("userId", userId);
        send("mtop.homeai.totalk.room.applyMic", req, callback);
    }

    /** A speaker closes their microphone. */
    public void releaseMic(String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        send("mtop.homeai.totalk.room.releaseMic", req, callback);
    }

    /** A listener raises a hand to speak. */
    public void raiseHands(String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        send("mtop.homeai.totalk.room.raiseHands", req, callback);
    }

    /** A listener takes the raised hand back. */
    public void cancelRaiseHands(String roomId, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        send("mtop.homeai.totalk.room.cancelRaiseHands", req, callback);
    }

    /** Who is speaking now, by user id. */
    public void setSpeakers(String roomId, List<Long> speakers, ApiCallback callback) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("speakers", speakers);
        send("mtop.homeai.totalk.room.setSpeakers", req, callback);
    }

    private void send(String api, HashMap<String, Object> req, final ApiCallback callback) {
        MtopTacRequest request = new MtopTacRequest();
        request.setAPI_NAME(api);
        HashMap<String, String> params = new HashMap<>();
        params.put("req", JSON.toJSONString(req));
        request.setParamMap(params);
        MtopFitFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                if (callback != null) {
                    callback.onSuccess(JSONObject.parseObject(new String(response.getBytedata())).getJSONObject("data"));
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onFailed(requestType, response, context);
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                onError(requestType, response, context);
            }
        }).execute();
    }
}
