/*
 * Drives the two-step deletion of a group topic or vote from bottom menus. showDeleteMenu runs
 * behind runWithLoginCheck and opens a first menu. Choosing delete there logs a click and opens a
 * confirmation menu, whose delete choice sends removeActivity for groupId "topic" or removeVote
 * for "vote" through the shared ActivityService. On success a toast appears and
 * ActivityCallback.onDeleted receives the topic id; on error only a failure toast is shown. The
 * public static helpers are what the anonymous listeners call to reach the private builders, the
 * context and the page name.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.service;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.ContextProvider;
import app.media.BaseBusiness;
import app.media.RequestService;
import app.media.ResultCallback2;

public class ActivityPresenter extends BaseBusiness {
    /**
     * When this static field is non-null, each method hands its call and arguments to it and
     * returns early; the anonymous listeners check their own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Page name passed as the first argument of every click-tracking call; it is fixed at
     * construction.
     */
    private String pageName;
    /**
     * Type keys attached to menu items; the onItemClick switches compare each clicked item's type
     * against them.
     */
    public final static String OP_ADD_ACT_RESULT = "addActivityRes";
    public final static String OP_DEL_ACT = "delActivity";
    public final static String OP_CLOSE = "close";

    public ActivityPresenter(Context context, String pageName) {
        super(context);
        this.pageName = pageName;
    }

    @Override
    public RequestService getRequestService() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (RequestService) change.ipc$dispatch("getRequestService.()Ltb/bel;", new Object[]{this});
        }
        // Outside the $ipChange path, returns the ActivityService singleton as this presenter's
        // request service.
        return getActivityService();
    }

    public TopicActivityVoteService getActivityService() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TopicActivityVoteService) change.ipc$dispatch("a.()Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/b;",
                    new Object[]{this});
        }
        // Every presenter shares one ActivityService instance, exposed through the
        // TopicActivityVoteService interface.
        return ActivityService.getInstance();
    }

    /**
     * Menu construction is wrapped in a Runnable handed to runWithLoginCheck, so the first menu
     * opens only if BaseBusiness runs it; all arguments are captured unchanged.
     */
    public void showDeleteMenu(String groupId, String mGroupId, String mTopicId, boolean dontVer, boolean followStatus, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{this, groupId, mGroupId, mTopicId, new Boolean(dontVer), new Boolean(followStatus), mapParams, activityCallback});
            return;
        }
        // The Runnable captures the presenter through ActivityPresenter.this, so the menu opens
        // against this instance's mContext and pageName.
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                ActivityPresenter.openDeleteActivityMenu(ActivityPresenter.this, groupId, mGroupId, mTopicId, dontVer, followStatus, mapParams, activityCallback);
            }
        });
    }

    /**
     * Builds and shows the first menu. The subtitle of the delete item depends on groupId: for
     * "topic" it warns that the activity cannot be restored but its posts stay, and for "vote"
     * only that it cannot be restored.
     */
    private void buildDeleteActivityMenu(String groupId, String mGroupId, String mTopicId, boolean dontVer, boolean followStatus, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{this, groupId, mGroupId, mTopicId, new Boolean(dontVer), new Boolean(followStatus), mapParams, activityCallback});
            return;
        }
        // Items are rebuilt on every call, so each menu shows a fresh list.
        List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        // TextUtils.equals tolerates a null groupId; a null value, or any value other than "topic"
        // and "vote", adds no delete item and leaves a menu with only cancel.
        if (TextUtils.equals(groupId, "topic")) {
            items.add(new BottomMenuDialog.MenuItem(OP_DEL_ACT, "删除活动", "#FF000000", "删除后活动不可恢复，但帖子依然保留", ""));
        } else if (TextUtils.equals(groupId, "vote")) {
            items.add(new BottomMenuDialog.MenuItem(OP_DEL_ACT, "删除活动", "#FF000000", "删除后活动不可恢复", ""));
        }
        // Cancel is appended last, so when a delete item exists the list is [delete, cancel] and
        // position 0 means delete.
        items.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
        // The dialog is built on mContext, the context given to the constructor.
        BottomMenuDialog dialog = new BottomMenuDialog(mContext, items);
        dialog.show();
        // The listener is attached after show(); it captures items and dialog, so the clicked
        // position maps back to this exact list.
        dialog.setItemClickListener(new OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(int position) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                // The menu is dismissed on every click before the choice is handled, cancel
                // included.
                dialog.dismiss();
                // position indexes the same items list given to the dialog; for groupId "vote",
                // position 1 selects the OP_CLOSE item and nothing further happens.
                switch (items.get(position).type) {
                    case OP_ADD_ACT_RESULT:
                        Nav.from(ActivityPresenter.getContext(ActivityPresenter.this)).toUri("https://m.app.example/topicResult?topicId="+mTopicId);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("group_id",mGroupId);
                        params.put("topic_id",mTopicId);
                        TrackingUtils.trackClickEvent(ActivityPresenter.getPageName(ActivityPresenter.this),"groupTopicAddResult",params);
                        break;
                    case OP_DEL_ACT:
                        // No deletion is sent yet; the user must confirm in a second menu, and the
                        // click is tracked right after that menu opens.
                        ActivityPresenter.openConfirmDeleteMenu(ActivityPresenter.this, groupId, mGroupId, mTopicId, dontVer, followStatus, mapParams, activityCallback);

                        HashMap<String, String> params1 = new HashMap<>();
                        params1.put("group_id",mGroupId);
                        params1.put("topic_id",mTopicId);
                        // Logged as groupTopicDelete, with group_id and topic_id taken from
                        // mGroupId and mTopicId rather than from groupId.
                        TrackingUtils.trackClickEvent(ActivityPresenter.getPageName(ActivityPresenter.this),"groupTopicDelete",params1);
                        break;
                    case OP_CLOSE:
                        break;
                }
            }
        });
    }


    /**
     * Second step: a single confirm item plus cancel; only the confirm choice leads to a network
     * request.
     */
    private void buildConfirmDeleteMenu(String groupId, String mGroupId, String mTopicId, boolean dontVer, boolean followStatus, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{this, groupId, mGroupId, mTopicId, new Boolean(dontVer), new Boolean(followStatus), mapParams, activityCallback});
            return;
        }
        List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        // The confirm item uses the color string #FF5959 and has no subtitle, unlike the black
        // delete item of the first menu.
        items.add(new BottomMenuDialog.MenuItem(OP_DEL_ACT, "确认删除", "#FF5959", "", ""));
        items.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
        BottomMenuDialog dialog = new BottomMenuDialog(mContext, items);
        dialog.show();
        dialog.setItemClickListener(new OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(int position) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                dialog.dismiss();
                // position indexes this menu's two-item list: 0 is confirm and 1 is cancel.
                switch (items.get(position).type) {
                    case OP_DEL_ACT:
                        // 删除活动
                        if (TextUtils.equals(groupId, "topic")) {
                            ActivityPresenter.removeActivityFor(ActivityPresenter.this,mGroupId, mTopicId, mapParams, activityCallback);
                        } else if (TextUtils.equals(groupId, "vote")) {
                            ActivityPresenter.removeVoteFor(ActivityPresenter.this,mGroupId, mTopicId, mapParams, activityCallback);
                        }
                        break;
                    case OP_CLOSE:
                        break;
                }
            }
        });
    }

    /**
     * Sends the topic deletion. mRequestService must be a TopicActivityVoteService, or the cast
     * throws ClassCastException; mapParams is forwarded as the service's third argument.
     */
    private void deleteActivity(String mGroupId, String mTopicId, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{this, mGroupId, mTopicId, mapParams, activityCallback});
            return;
        }
        ((TopicActivityVoteService) mRequestService).removeActivity(mGroupId, mTopicId, mapParams, new ResultCallback2<ApiResponse2<ResponseData>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(ApiResponse2<ResponseData> response) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                    return;
                }
                // The success toast uses the application context from ContextProvider rather than
                // mContext.
                HomeToast.makeTextWithDuration(ContextProvider.getContext(), "话题已删除", 1).show();
                // Callers get only the deleted id, under key "id"; an mTopicId of "42" yields
                // {id=42}.
                HashMap<String, String> result = new HashMap<>();
                result.put("id", mTopicId);
                // activityCallback is invoked only here, on success, and must be non-null by this
                // point.
                activityCallback.onDeleted(result);
            }

            @Override
            public void onError(ApiResponse2<ResponseData> response) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                    return;
                }
                // On failure the user sees a retry toast built on mContext, and activityCallback
                // is not called, so the caller's state is left as it was.
                HomeToast.makeTextWithDuration(ActivityPresenter.getActivityContext(ActivityPresenter.this), "删除失败，请稍后重试", 1).show();
                HashMap<String, String> result = new HashMap<>();
                result.put("id", mTopicId);
            }
        });
    }


    /**
     * Same flow as deleteActivity but for votes: it calls removeVote, shows the vote-deleted toast
     * on success and reports the id the same way.
     */
    private void deleteVote(String mGroupId, String mTopicId, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{this, mGroupId, mTopicId, mapParams, activityCallback});
            return;
        }
        ((TopicActivityVoteService) mRequestService).removeVote(mGroupId, mTopicId, mapParams, new ResultCallback2<ApiResponse2<ResponseData>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(ApiResponse2<ResponseData> response) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                    return;
                }
                // As on the topic path, success uses the ContextProvider context for the toast,
                // while the error toast below uses mContext through getVoteContext.
                HomeToast.makeTextWithDuration(ContextProvider.getContext(), "投票已删除", 1).show();
                HashMap<String, String> result = new HashMap<>();
                result.put("id", mTopicId);
                activityCallback.onDeleted(result);
            }

            @Override
            public void onError(ApiResponse2<ResponseData> response) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                    return;
                }
                // Failure leaves activityCallback untouched, matching the topic path.
                HomeToast.makeTextWithDuration(ActivityPresenter.getVoteContext(ActivityPresenter.this), "删除失败，请稍后重试", 1).show();
                HashMap<String, String> result = new HashMap<>();
                result.put("id", mTopicId);
            }
        });
    }

    /**
     * Notified once per successful deletion with a map that holds the removed id under "id".
     */
    public interface ActivityCallback{
        void onDeleted(HashMap map);
    }

    /**
     * Static accessors used by the anonymous listeners; getContext, getActivityContext and
     * getVoteContext all return the same mContext field.
     */
    public static Context getContext(ActivityPresenter activityPresenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;)Landroid/content/Context;",
                    new Object[]{activityPresenter});
        }
        return activityPresenter.mContext;
    }

    /**
     * Static bridge from the login-check Runnable to the private first-menu builder; every
     * argument is passed through.
     */
    public static void openDeleteActivityMenu(ActivityPresenter activityPresenter, String groupId, String mGroupId, String mTopicId, boolean dontVer, boolean followStatus, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{activityPresenter, groupId, mGroupId, mTopicId, new Boolean(dontVer), new Boolean(followStatus), mapParams, activityCallback});
            return;
        }
        activityPresenter.buildDeleteActivityMenu(groupId, mGroupId, mTopicId, dontVer, followStatus, mapParams, activityCallback);
    }

    /**
     * Bridge from the confirm menu to deleteActivity for groupId "topic".
     */
    public static void removeActivityFor(ActivityPresenter activityPresenter, String mGroupId, String mTopicId, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{activityPresenter, mGroupId, mTopicId, mapParams, activityCallback});
            return;
        }
        activityPresenter.deleteActivity(mGroupId, mTopicId, mapParams, activityCallback);
    }

    /**
     * Read by the listener of the first menu to tag its tracking events.
     */
    public static String getPageName(ActivityPresenter activityPresenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;)Ljava/lang/String;",
                    new Object[]{activityPresenter});
        }
        return activityPresenter.pageName;
    }

    /**
     * Bridge from the delete choice in the first menu to the confirmation menu.
     */
    public static void openConfirmDeleteMenu(ActivityPresenter activityPresenter, String groupId, String mGroupId, String mTopicId, boolean dontVer, boolean followStatus, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZLjava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{activityPresenter, groupId, mGroupId, mTopicId, new Boolean(dontVer), new Boolean(followStatus), mapParams, activityCallback});
            return;
        }
        activityPresenter.buildConfirmDeleteMenu(groupId, mGroupId, mTopicId, dontVer, followStatus, mapParams, activityCallback);
    }

    /**
     * Bridge from the confirm menu to deleteVote for groupId "vote".
     */
    public static void removeVoteFor(ActivityPresenter activityPresenter, String mGroupId, String mTopicId, HashMap<String, String> mapParams, ActivityCallback activityCallback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a$a;)V",
                    new Object[]{activityPresenter, mGroupId, mTopicId, mapParams, activityCallback});
            return;
        }
        activityPresenter.deleteVote(mGroupId, mTopicId, mapParams, activityCallback);
    }

    /**
     * Context for the failure toast on the topic-deletion path.
     */
    public static Context getActivityContext(ActivityPresenter activityPresenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("c.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;)Landroid/content/Context;",
                    new Object[]{activityPresenter});
        }
        return activityPresenter.mContext;
    }

    /**
     * Context for the failure toast on the vote-deletion path.
     */
    public static Context getVoteContext(ActivityPresenter activityPresenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("d.(Lcom/taobao/homeai/topic/ui/topic/topicactivity/service/a;)Landroid/content/Context;",
                    new Object[]{activityPresenter});
        }
        return activityPresenter.mContext;
    }

    /**
     * Matches no names: it always throws InstantReloadException carrying the string, its hash and
     * a class path.
     */
    public static Object ipc$super(ActivityPresenter presenter, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/topicactivity/service/a"));
    }
}
