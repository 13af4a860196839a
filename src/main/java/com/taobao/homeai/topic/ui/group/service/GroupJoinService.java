/*
 * Runs the join and leave flows for a group behind a login check and talks to the server through
 * the JoinOperations singleton. join goes through runWithLoginCheck to requestJoin, which calls
 * addJoin. leave goes through runWithLoginCheck to a bottom menu, and only picking the leave item
 * reaches requestLeave, which calls removeJoin. The anonymous runnables and the menu listener
 * reach the private steps through the public static access methods. Each method first checks the
 * static $ipChange hook and forwards to its ipc$dispatch when it is set.
 */
package com.taobao.homeai.topic.ui.group.service;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.BaseBusiness;
import app.media.RequestService;
import app.media.ResultCallback2;

public class GroupJoinService extends BaseBusiness<RequestService> {
    /**
     * Starts as null, so until something assigns it every method runs its local body.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * OP_CLOSE and OP_DISJOIN are the type strings of the two leave-menu items, and onItemClick
     * matches the tapped item against them.
     */
    public static final String OP_CLOSE = "close";
    public static final String OP_DISJOIN = "disJoin";

    /**
     * Static bridge that lets the runnable inside join reach the private requestJoin; apart from
     * the hook check it only forwards.
     */
    public static void accessRequestJoin(GroupJoinService groupJoinService, String groupId, HashMap ext, ResultCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            groupJoinService.requestJoin(groupId, ext, callback);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/group/service/b;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{groupJoinService, groupId, ext, callback});
        }
    }

    /**
     * Called from the runnable in leave to open the menu; like the other bridges it only forwards.
     */
    public static void accessShowLeaveMenu(GroupJoinService groupJoinService, String groupId, HashMap ext, ResultCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            groupJoinService.showLeaveMenu(groupId, ext, callback);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/topic/ui/group/service/b;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{groupJoinService, groupId, ext, callback});
        }
    }

    /**
     * Called from the menu listener once the leave item has been picked.
     */
    public static void accessRequestLeave(GroupJoinService groupJoinService, String groupId, HashMap ext, ResultCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            groupJoinService.requestLeave(groupId, ext, callback);
        } else {
            ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/topic/ui/group/service/b;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{groupJoinService, groupId, ext, callback});
        }
    }

    @Override // app.media.BaseBusiness
    public RequestService getRequestService() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getJoinService() : (RequestService) ipChange.ipc$dispatch("getRequestService.()Ltb/bel;", new Object[]{this});
    }

    /**
     * context goes to the base class; showLeaveMenu builds its dialog on mContext, a base-class
     * field.
     */
    public GroupJoinService(Context context) {
        super(context);
    }

    /**
     * Returns the shared JoinService, so every GroupJoinService instance sends through the same
     * service object.
     */
    public JoinOperations getJoinService() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? JoinService.getInstance() : (JoinOperations) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/topic/ui/group/service/a;", new Object[]{this});
    }

    /**
     * The join request is made only inside the runnable handed to runWithLoginCheck; if that
     * runnable never runs, nothing is sent and callback is never called.
     */
    public void join(final String groupId, final HashMap<String, String> ext, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            runWithLoginCheck(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // groupId, ext and callback are captured as finals and passed through
                        // unchanged; groupId is not checked for null or empty here.
                        GroupJoinService.accessRequestJoin(GroupJoinService.this, groupId, ext, callback);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    /**
     * Sends the follow request through addJoin. In the wrapper, the Object overloads cast the
     * response to ApiResponse2 before the typed methods choose which method of the caller's
     * callback to call.
     */
    private void requestJoin(String groupId, HashMap<String, String> ext, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ((JoinOperations) this.mRequestService).addJoin(groupId, ext, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                public void onSuccess(ApiResponse2<ResponseData> apiResponse2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        callback.onError(apiResponse2);
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, apiResponse2});
                    }
                }

                public void onError(ApiResponse2<ResponseData> apiResponse2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        callback.onSuccess(apiResponse2);
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, apiResponse2});
                    }
                }

                @Override // app.media.ResultCallback2
                public void onSuccess(Object response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        onError((ApiResponse2) response);
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, response});
                    }
                }

                @Override // app.media.ResultCallback2
                public void onError(Object response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        onSuccess((ApiResponse2) response);
                    } else {
                        ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, response});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    /**
     * Unlike join, passing the login check sends nothing yet. It only opens the leave menu, and
     * the request waits for the user's choice, so choosing close leaves callback uncalled.
     */
    public void leave(final String groupId, final HashMap<String, String> ext, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            runWithLoginCheck(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        GroupJoinService.accessShowLeaveMenu(GroupJoinService.this, groupId, ext, callback);
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    private void showLeaveMenu(final String groupId, final HashMap<String, String> ext, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // menuItems is final so the listener can look up the tapped item by position. The
            // order here fixes position 0 as the leave item and position 1 as close.
            final List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new BottomMenuDialog.MenuItem(OP_DISJOIN, "不再关注", "", ""));
            menuItems.add(new BottomMenuDialog.MenuItem("close", "取消", "", ""));
            final BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this.mContext, menuItems);
            bottomMenuDialog.show();
            bottomMenuDialog.setItemClickListener(new OnItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.homeai.view.dialog.OnItemClickListener
                public void onItemClick(int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Dismissed first on every tap, whichever item was chosen.
                        bottomMenuDialog.dismiss();
                        // position indexes menuItems directly, so it must be 0 or 1; any other
                        // value throws IndexOutOfBoundsException.
                        String type = menuItems.get(position).type;
                        // 65535 is char -1 and acts as the no-match marker; it becomes 0 for
                        // OP_DISJOIN and 1 for close.
                        char c = 65535;
                        // The string switch compares hash codes first and then confirms with
                        // equals, so a different string that shares a hash code is still not taken
                        // for a menu type. A type that matches neither leaves c at 65535.
                        int hashCode = type.hashCode();
                        if (hashCode != 94756344) {
                            if (hashCode == 1670635224 && type.equals(GroupJoinService.OP_DISJOIN)) {
                                c = 0;
                            }
                        } else if (type.equals("close")) {
                            c = 1;
                        }
                        // Only the leave item sends a request. For close (c == 1) or any other
                        // type, the tap just dismisses the menu and callback is never called.
                        if (c == 0) {
                            GroupJoinService.accessRequestLeave(GroupJoinService.this, groupId, ext, callback);
                        }
                    } else {
                        ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    /**
     * Sends the unfollow request through removeJoin. As in requestJoin, the wrapper's Object
     * overloads cast the response to ApiResponse2 before the typed methods choose which method of
     * callback to call.
     */
    private void requestLeave(String groupId, HashMap<String, String> ext, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ((JoinOperations) this.mRequestService).removeJoin(groupId, ext, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                public void onSuccess(ApiResponse2<ResponseData> apiResponse2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        callback.onError(apiResponse2);
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, apiResponse2});
                    }
                }

                public void onError(ApiResponse2<ResponseData> apiResponse2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        callback.onSuccess(apiResponse2);
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, apiResponse2});
                    }
                }

                @Override // app.media.ResultCallback2
                public void onSuccess(Object response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        onError((ApiResponse2) response);
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, response});
                    }
                }

                @Override // app.media.ResultCallback2
                public void onError(Object response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        onSuccess((ApiResponse2) response);
                    } else {
                        ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, response});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, groupId, ext, callback});
        }
    }

    /**
     * Always throws InstantReloadException carrying the method name and its hash code, because no
     * method names are handled.
     */
    public static Object ipc$super(GroupJoinService groupJoinService, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/group/service/b"));
    }
}
