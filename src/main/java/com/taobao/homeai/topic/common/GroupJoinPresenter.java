/*
 * Drives joining and leaving a group from the UI. join hands a Runnable to the inherited
 * runWithLoginCheck, and that Runnable reaches requestJoin, which calls addJoin. leave goes
 * through runWithLoginCheck the same way but first shows a bottom menu, and only its disJoin item
 * leads to requestLeave and removeJoin. Both request methods cast the inherited mRequestService to
 * JoinApi, so it must hold one, such as the JoinService that getRequestService returns. Each
 * network reply reaches the caller's callback unchanged: success goes to onSuccess and error to
 * onError.
 */
package com.taobao.homeai.topic.common;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.BaseBusiness;
import app.media.RequestService;
import app.media.ResultCallback2;

public class GroupJoinPresenter extends BaseBusiness<RequestService> {
    /**
     * These are the menu item types. onItemClick switches on them, so they must stay equal to the
     * types given to the MenuItems in showLeaveMenu.
     */
    public static final String OP_DISJOIN = "disJoin";
    public static final String OP_CLOSE = "close";

    public static transient volatile IpChange $ipChange;

    /**
     * Delegates to getJoinService, so its $ipChange check applies here too.
     */
    @Override
    public RequestService getRequestService() {
        return getJoinService();
    }

    public GroupJoinPresenter(Context context) {
        super(context);
    }

    /**
     * Returns the shared JoinService, typed as JoinApi.
     */
    public JoinApi getJoinService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JoinApi) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/topic/common/b;", new Object[]{this});
        } else {
            return JoinService.getInstance();
        }
    }

    /**
     * No request is sent here. The request goes out only when runWithLoginCheck runs the Runnable,
     * which passes the captured arguments to dispatchJoin.
     */
    public void join(String groupId, HashMap<String, String> extendMap, ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendMap, callback});
        } else {
            runWithLoginCheck(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    dispatchJoin(GroupJoinPresenter.this, groupId, extendMap, callback);
                }
            });
        }
    }

    /**
     * Sends the group id and extra map through addJoin and relays the reply without inspecting it.
     * The cast throws ClassCastException if mRequestService is not a JoinApi.
     */
    private void requestJoin(String groupId, HashMap<String, String> extendMap, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendMap, callback});
        } else {
            ((JoinApi) mRequestService).addJoin(groupId, extendMap, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(Object data) {
                    handleFailure((NetworkResponse2<ResponseData>) data);
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((NetworkResponse2<ResponseData>) data);
                }

                public void handleSuccess(NetworkResponse2<ResponseData> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                    } else {
                        callback.onSuccess(data);
                    }
                }

                public void handleFailure(NetworkResponse2<ResponseData> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                    } else {
                        callback.onError(data);
                    }
                }
            });
        }
    }

    /**
     * Unlike join, this does not lead straight to a request. The Runnable opens a confirmation
     * menu through dispatchShowLeaveMenu, and the request waits for the user's choice.
     */
    public void leave(String groupId, HashMap<String, String> extendMap, ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendMap, callback});
        } else {
            runWithLoginCheck(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    dispatchShowLeaveMenu(GroupJoinPresenter.this, groupId, extendMap, callback);
                }
            });
        }
    }

    private void showLeaveMenu(final String groupId, final HashMap<String, String> extendMap, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendMap, callback});
        } else {
            // The order of the items sets the positions onItemClick receives: position 0 is the
            // leave choice and position 1 closes the menu.
            final List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new BottomMenuDialog.MenuItem(OP_DISJOIN, "取消加入", "", ""));
            menuItems.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
            final BottomMenuDialog dialog = new BottomMenuDialog(mContext, menuItems);
            dialog.show();
            dialog.setItemClickListener(new OnItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onItemClick(int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                        return;
                    }
                    // The dialog is dismissed on every tap before the choice is read. Choosing the
                    // close item does nothing more, so the callback is never called on that path.
                    dialog.dismiss();
                    BottomMenuDialog.MenuItem item = menuItems.get(position);
                    // A switch on String constants compares with equals, and a type matching
                    // neither case does nothing.
                    switch (item.type) {
                        case OP_DISJOIN:
                            dispatchLeave(GroupJoinPresenter.this, groupId, extendMap, callback);
                            break;
                        case OP_CLOSE:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Same relay as requestJoin, but through removeJoin.
     */
    private void requestLeave(String groupId, HashMap<String, String> extendMap, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/android/community/common/a;)V", new Object[]{this, groupId, extendMap, callback});
        } else {
            ((JoinApi) mRequestService).removeJoin(groupId, extendMap, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(Object data) {
                    handleFailure((NetworkResponse2<ResponseData>) data);
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((NetworkResponse2<ResponseData>) data);
                }

                public void handleSuccess(NetworkResponse2<ResponseData> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                    } else {
                        callback.onSuccess(data);
                    }
                }

                public void handleFailure(NetworkResponse2<ResponseData> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, data});
                    } else {
                        callback.onError(data);
                    }
                }
            });
        }
    }

    /**
     * These static helpers are how the anonymous Runnables and the listener reach the private
     * steps. Each one only forwards to the instance method and has no $ipChange check of its own.
     */
    public static void dispatchJoin(GroupJoinPresenter instance, final String groupId, final HashMap<String, String> extendMap, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        instance.requestJoin(groupId, extendMap, callback);
    }

    public static void dispatchShowLeaveMenu(GroupJoinPresenter instance, final String groupId, final HashMap<String, String> extendMap, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        instance.showLeaveMenu(groupId, extendMap, callback);
    }

    public static void dispatchLeave(GroupJoinPresenter instance, final String groupId, final HashMap<String, String> extendMap, final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        instance.requestLeave(groupId, extendMap, callback);
    }
}
