/*
 * Sends friend operations (delete, block or unblock, accept, add, rename, relationship check) to
 * remote mtop APIs and, on success, updates local state through operateFriend, which clears the
 * cached friend list for some type codes and always sends a broadcast through FriendsUtils. Each
 * request method builds an MtopRequest marked as needing ecode and a session, serializes a
 * fastjson payload, registers an IRemoteBaseListener and starts the call. Results reach the
 * optional FriendsOperationListener tagged with the matching type code. queryFriend differs: it
 * first reads the local friend content provider and reports that result at once, then optionally
 * asks the server. Every method first checks a static $ipChange hook and, when it is set, forwards
 * the call there instead of running its own body.
 */
package com.taobao.tao.msgcenter.friend;

import android.content.ContentResolver;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.tao.Globals;
import com.taobao.tao.msgcenter.MsgContract;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class FriendsOperation {
    /**
     * When non-null, each static method of this class passes its name-and-signature string and
     * boxed arguments to ipc$dispatch and returns without running its own body. Each anonymous
     * listener declares its own separate hook field and checks it the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Type codes passed to listener callbacks, to operateFriend and on to the broadcast.
     * operateFriend clears the cache only for the 100 to 103 group, so BLOCK (110) and UNBLOCK
     * (111) leave it as is.
     */
    public static final int ADD = 100;
    public static final int UPDATE_NAME = 101;
    public static final int DELETE = 102;
    public static final int ACCEPT = 103;
    public static final int BLOCK = 110;
    public static final int UNBLOCK = 111;


    public static final String ACTION = "FriendsOperation";
    public static final String TAG = "FriendsOperation";

    public static final String USR_ID = "id";
    public static final String TYPE = "type";
    public static final String EXT = "ext";

    /**
     * @param type   @see ADD,UPDATE_NAME,DELETE and so on
     * @param userId the friend's user id
     * @param ext    if type == UPDATE_NAME, the parameter means the new remark name
     */
    public static void operateFriend(int type, long userId, @Nullable String ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("operateFriend.(IJLjava/lang/String;)V", new Object[]{new Integer(type), new Long(userId), ext});
            return;
        }
        // Clears the cached friend list for ADD, UPDATE_NAME, DELETE and ACCEPT. Any other value,
        // including BLOCK, UNBLOCK or an unknown code such as 999, falls to default and skips the
        // clear.
        switch (type) {
            case ADD:
                FriendListData.cleanTaoFriendCache(Globals.getApplication());
                break;

            case UPDATE_NAME:
                FriendListData.cleanTaoFriendCache(Globals.getApplication());
                break;
            case DELETE:
                FriendListData.cleanTaoFriendCache(Globals.getApplication());
                break;
            case ACCEPT:
                FriendListData.cleanTaoFriendCache(Globals.getApplication());
                break;
            default:
                break;
        }

        // Runs for every type, whether or not the cache was cleared, so block and unblock are
        // broadcast too. ext is forwarded unchanged and may be null.
        FriendsUtils.sendFriendsBroadcast(type, userId, ext);
    }

    public static void removeFriend(long userId, @Nullable final FriendsOperationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeFriend.(JLcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{new Long(userId), listener});
            return;
        }
        // The payload is only {"friendUserId": userId}. The session flag ties the call to the
        // logged-in user.
        MtopRequest request = new MtopRequest();
        request.setApiName("com.taobao.mcl.contacts.deletefriend");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);

        JSONObject data = new JSONObject();
        data.put("friendUserId", userId);
        request.setData(data.toString());
        // Final copy captured by the anonymous listener, so the broadcast names the removed user.
        final long usrId = userId;
        RemoteBusiness business = CMRemoteBusiness.build(request, TaoHelper.getTTID()).registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // The listener is told first, with the response's data object, or null when the
                // response itself is null. Only after that does operateFriend clear the cache and
                // broadcast, and the broadcast happens even when no listener was given.
                org.json.JSONObject jsonObject = null;
                if (listener != null) {
                    if (mtopResponse != null) {
                        jsonObject = mtopResponse.getDataJsonObject();
                    }
                    listener.onSuccess(DELETE, jsonObject);
                }
                operateFriend(DELETE, usrId, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // Failures reach only the listener: the cache and broadcast are left alone. With a
                // null listener the error is dropped without any effect.
                if (listener != null) {
                    listener.onFailure(DELETE, FriendsUtils.processErrorInfo(mtopResponse));
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // System errors are folded into onError, so the caller sees one onFailure path for
                // both kinds of error.
                onError(i, mtopResponse, o);
            }
        });
        // The same business id 37 is set in removeFriend, toggleBlockFriend, addFriend, updateName
        // and queryFriend. Here it is set after the listener is registered and before the request
        // starts.
        business.setBizId(37);
        business.startRequest();
    }

    public static void toggleBlockFriend(long userId, boolean isBlock, @Nullable final FriendsOperationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toggleBlockFriend.(JZLcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{new Long(userId), new Boolean(isBlock), listener});
            return;
        }
        // isBlock true gives BLOCK (110) and false gives UNBLOCK (111). This single code is used
        // for the success callback, the failure callback and the broadcast.
        final int type = isBlock ? BLOCK : UNBLOCK;

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.amp.im.setConversation");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);

        JSONObject data = new JSONObject();
        data.put("targetUserId", userId);
        // The map value is serialized to a string before it is stored. For example, isBlock true
        // with userId 42 produces an outer object holding targetUserId 42 and map as the text
        // {"isBlack":true}, which is a JSON string nested inside JSON.
        data.put("map", new JSONObject() {
            public static transient volatile IpChange $ipChange;

            {
                // Instance initializer of the anonymous JSONObject subclass. It runs when that
                // object is created and reads the captured isBlock value.
                put("isBlack", isBlock);
            }
        }.toString());
        request.setData(data.toString());
        final long usrId = userId;
        RemoteBusiness business = CMRemoteBusiness.build(request, TaoHelper.getTTID()).registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                org.json.JSONObject jsonObject = null;
                if (listener != null) {
                    if (mtopResponse != null) {
                        jsonObject = mtopResponse.getDataJsonObject();
                    }
                    listener.onSuccess(type, jsonObject);
                }
                // usrId goes out with the block or unblock type and a null ext. Because of the
                // switch in operateFriend, this path broadcasts without clearing the cache.
                operateFriend(type, usrId, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                if (listener != null) {
                    // A failed request reports the same BLOCK or UNBLOCK code it would have
                    // reported on success.
                    listener.onFailure(type, FriendsUtils.processErrorInfo(mtopResponse));
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                onError(i, mtopResponse, o);
            }
        });
        business.setBizId(37);
        business.startRequest();
    }

    public static void acceptFriend(long userId, long channel, @Nullable String reqMsg, @Nullable final FriendsOperationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("acceptFriend.(JJLjava/lang/String;Lcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{new Long(userId), new Long(channel), reqMsg, listener});
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName("com.taobao.redbull.contacts.dealfriendrequst");
        request.setVersion("2.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);

        // The operation is fixed to "agree". userId is sent as shareUserId, channel as channel,
        // and the optional reqMsg as feedId.
        JSONObject data = new JSONObject();
        data.put("operation", "agree");
        data.put("shareUserId", userId);
        data.put("channel", channel);
        data.put("feedId", reqMsg);
        request.setData(data.toString());
        final long usrId = userId;
        RemoteBusiness business = CMRemoteBusiness.build(request, TaoHelper.getTTID()).registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                org.json.JSONObject jsonObject = null;
                if (listener != null) {
                    if (mtopResponse != null) {
                        jsonObject = mtopResponse.getDataJsonObject();
                    }
                    // Success reports ACCEPT. operateFriend then clears the cached list, because
                    // ACCEPT is in the cleared group.
                    listener.onSuccess(ACCEPT, jsonObject);
                }
                operateFriend(ACCEPT, usrId, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                if (listener != null) {
                    listener.onFailure(ACCEPT, FriendsUtils.processErrorInfo(mtopResponse));
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                onError(i, mtopResponse, o);
            }
        });
        // Started without setting a business id, unlike the other requests in this class.
        business.startRequest();
    }

    public static void addFriend(String reqMsg, String userId, long reqType, String contactName, @Nullable final FriendsOperationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFriend.(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{reqMsg, userId, new Long(reqType), contactName, listener});
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName("com.taobao.redbull.contacts.friendrequest");
        request.setVersion("3.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);

        // reqMsg goes out as requestRemark and reqType as flagType. userId is passed through
        // FriendsUtils.encodeNumber before being sent as friendFlag.
        JSONObject data = new JSONObject();
        data.put("requestRemark", reqMsg);
        data.put("flagType", reqType);
        data.put("friendFlag", FriendsUtils.encodeNumber(userId));
        data.put("contactName", contactName);
        request.setData(data.toString());
        RemoteBusiness business = CMRemoteBusiness.build(request, TaoHelper.getTTID()).setBizId(37);
        // Among the requests in this class, only this one calls useWua.
        business.useWua();
        business.registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Starts at 0, so a success with a non-zero reqType broadcasts user id 0.
                long usrId = 0L;
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // a flag type of 0 means the friend flag is the user id itself
                if (0 == reqType) {
                    // For example, reqType 0 with userId "12345" gives usrId 12345, while reqType
                    // 1 leaves usrId at 0. The parse runs before the listener is called.
                    usrId = Long.parseLong(userId);
                }
                org.json.JSONObject jsonObject = null;
                if (listener != null) {
                    if (mtopResponse != null) {
                        jsonObject = mtopResponse.getDataJsonObject();
                    }
                    listener.onSuccess(ADD, jsonObject);
                }
                // ADD is in the cleared group, so any successful response drops the cached friend
                // list before broadcasting.
                operateFriend(ADD, usrId, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                if (listener != null) {
                    listener.onFailure(ADD, FriendsUtils.processErrorInfo(mtopResponse));
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                onError(i, mtopResponse, o);
            }
        });
        business.startRequest();
    }

    public static void updateName(long userId, @NonNull String name, @Nullable final FriendsOperationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateName.(JLjava/lang/String;Lcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{new Long(userId), name, listener});
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName("com.taobao.redbull.contacts.updateremarkname");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);

        JSONObject data = new JSONObject();
        data.put("friendUserId", userId);
        data.put("remarkName", name);
        request.setData(data.toString());
        final long usrId = userId;
        // Kept so the broadcast can carry the new name as ext.
        final String n = name;
        // Here the business id is set on the builder before the listener is registered. The
        // request is started only after registration.
        RemoteBusiness business = CMRemoteBusiness.build(request, TaoHelper.getTTID()).setBizId(37);
        business.registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                org.json.JSONObject jsonObject = null;
                if (listener != null) {
                    if (mtopResponse != null) {
                        jsonObject = mtopResponse.getDataJsonObject();
                    }
                    listener.onSuccess(UPDATE_NAME, jsonObject);
                }
                // UPDATE_NAME clears the cache, and the broadcast carries n as ext.
                operateFriend(UPDATE_NAME, usrId, n);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                if (listener != null) {
                    listener.onFailure(UPDATE_NAME, FriendsUtils.processErrorInfo(mtopResponse));
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                onError(i, mtopResponse, o);
            }
        });
        business.startRequest();
    }

    public static void queryFriend(@NonNull final String userId, final boolean isOnlyTryLocalFounded, @Nullable String authorId, @NonNull final QueryFriendListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("queryFriend.(Ljava/lang/String;ZLjava/lang/String;Lcom/taobao/tao/msgcenter/friend/QueryFriendListener;)V", new Object[]{userId, new Boolean(isOnlyTryLocalFounded), authorId, listener});
            return;
        }
        // Assigned on every path. It is false when the cursor is null or no row has a USER_ID, and
        // true at the first row that has one.
        boolean isLocalFounded;
        FriendMember friendMember = new FriendMember();
        ContentResolver resolver = Globals.getApplication().getContentResolver();
        String whereClause = null;
        // No selection is given, so every row the URI returns is considered, sorted by SPELLS
        // ascending. The projection order fixes the column indexes 0 to 6 read below.
        String orderBy = "SPELLS ASC";
        String[] projection = new String[]{"DISPLAY_NAME", "HEAD_IMG", "USER_ID", "PHONE_NUM", "SPELLS", "ACCOUNT", "UNIQUE_ID"};
        // The lookup is addressed by appending userId as a path segment to the friend content URI.
        Cursor cursor = resolver.query(MsgContract.Friend.CONTENT_URI.buildUpon().appendPath(userId).build(), projection, whereClause, null, orderBy);
        if (cursor != null) {
            while (true) {
                // Rows are scanned in order. Running out of rows ends the loop as not found, and
                // an empty cursor ends it on the first check.
                if (!cursor.moveToNext()) {
                    isLocalFounded = false;
                    break;
                }
                // Column 2 is USER_ID. A row with an empty value is skipped, and the first row
                // with a value fills friendMember and stops the scan.
                String friendId = cursor.getString(2);
                if (!TextUtils.isEmpty(friendId)) {

                    friendMember.name = cursor.getString(0);
                    friendMember.photo = cursor.getString(1);
                    friendMember.userId = cursor.getString(2);
                    friendMember.phoneNum = cursor.getString(3);
                    friendMember.spells = cursor.getString(4);
                    friendMember.nick = cursor.getString(5);
                    friendMember.uniqueId = cursor.getString(6);
                    if (TextUtils.isEmpty(friendMember.userId)) {
                        friendMember.userId = userId;
                    }
                    isLocalFounded = true;
                    break;
                }
            }
            // Closed after the scan on both the found and the not-found exits.
            cursor.close();
        } else {
            isLocalFounded = false;
        }
        // Always called, on the calling thread, before any network work. When nothing was found,
        // friendMember is the freshly constructed instance with no fields filled.
        listener.onLocalReturn(isLocalFounded, friendMember);
        // When isOnlyTryLocalFounded is true the method ends here, so onServerSuccess and onError
        // are never called.
        if (!isOnlyTryLocalFounded) {
            MtopRequest request = new MtopRequest();
            request.setApiName("com.taobao.redbull.contacts.checkfriend");
            request.setVersion("2.0");
            request.setNeedEcode(true);
            request.setNeedSession(true);

            JSONObject data = new JSONObject();
            data.put("friendUserId", userId);
            // authorId is sent under the checkType key and may be null.
            data.put("checkType", authorId);
            request.setData(data.toString());

            // Among the requests in this class, only this check sets showLoginUI(true).
            RemoteBusiness business = CMRemoteBusiness.build(request, TaoHelper.getTTID()).showLoginUI(true).setBizId(37);
            business.registeListener(new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else {
                        // Reports the processed error text together with the queried userId.
                        // listener is declared @NonNull and is not null-checked anywhere in this
                        // method.
                        listener.onError(FriendsUtils.processErrorInfo(mtopResponse), userId);
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                        return;
                    }
                    // Any exception inside this block is caught and rerouted to onError, so the
                    // caller receives the error callback. That includes a null response, a missing
                    // isFriend or relationShip, a missing string field, or an exception thrown by
                    // onServerSuccess itself.
                    try {
                        boolean isFriend = mtopResponse.getDataJsonObject().getBoolean("isFriend");
                        org.json.JSONObject relationShip = mtopResponse.getDataJsonObject().getJSONObject("relationShip");
                        FriendMember member = new FriendMember();
                        member.name = relationShip.getString("name");
                        member.photo = relationShip.getString("photo");
                        member.userId = relationShip.getString("userId");
                        member.phoneNum = relationShip.getString("phoneNum");
                        // relationType becomes null when the key is absent or holds JSON null.
                        // Otherwise its int value is boxed, so 2 gives Integer 2.
                        member.relationType = relationShip.isNull("relationType") ? null : Integer.valueOf(relationShip.getInt("relationType"));
                        // If the server returns an empty userId, the queried userId is used
                        // instead.
                        if (TextUtils.isEmpty(member.userId)) {
                            member.userId = userId;
                        }
                        listener.onServerSuccess(isFriend, member);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(i, mtopResponse, o);
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else {
                        // Like removeFriend, system errors share the onError path. Here that means
                        // the failure is reported through listener.onError with the queried
                        // userId.
                        onError(i, mtopResponse, o);
                    }
                }
            });
            business.startRequest();
        }
    }
}
