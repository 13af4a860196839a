/*
 * Drives the bottom-sheet menu for one post in a topic feed and carries out the chosen action.
 * showOperationMenu or showPostMenu assembles menu items and hands them to showMenu, whose click
 * listener records a tracking event and then routes by item type: recommend and the two cancel
 * items go straight to doFeedAction, hide opens a second confirm sheet first, delete goes through
 * PostDeleteBridge, and report opens a web page. The page name, group id, author id and FeedView
 * listener given to the constructor are shared by all of these, and the listener is told about
 * changed or removed posts. Methods check the static $ipChange hook first and forward the call to
 * it when it is set.
 */
package com.taobao.homeai.topic.ui.topic;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;
import com.taobao.android.cmykit.post.PostDeleteBridge;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.topic.ui.group.OperationEnum;
import com.taobao.homeai.topic.ui.group.service.FeedManagerService;
import com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter.TopicFeedPresenter;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.Liquid;
import com.taobao.homeai.utils.ConfigResources;
import app.media.ResultCallback2;

public class TopicOperateEventHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Menu item type strings; the literal cases in showMenu's switch and the hash test in
     * showConfirmMenu must stay equal to these values, or a click falls through to doing nothing.
     */
    public static final String OP_CANCEL_HIDE = "cancel_hide";
    public static final String OP_CANCEL_RECOMMENT = "cancel_recomment";
    public static final String OP_CLOSE = "close";
    public static final String OP_CONFORM = "conform";
    public static final String OP_DELETE = "delete";
    public static final String OP_HIDE = "hide";
    public static final String OP_RECOMMENT = "recomment";
    public static final String OP_REPORT = "report";
    /**
     * Compared with the logged-in user id in buildMenuItems to choose between the delete and
     * report items.
     */
    private String authorId;
    private Context context;
    /**
     * Parsed with Long.parseLong for every feed action, so it must be a decimal number string or
     * doFeedAction throws NumberFormatException.
     */
    private String groupId;
    /**
     * Receives operateFeed on a feed action's success path and removeFeed after a deletion
     * succeeds.
     */
    private TopicFeedPresenter.FeedView listener;
    /**
     * Page name passed to every TrackingUtils click event raised from these menus.
     */
    private String pageName;

    public TopicOperateEventHandler(Context context, String pageName, String groupId, String authorId, TopicFeedPresenter.FeedView listener) {
        this.pageName = pageName;
        this.context = context;
        this.listener = listener;
        this.groupId = groupId;
        this.authorId = authorId;
    }

    /**
     * Prepends moderator items to the base list by inserting at index 0, so the last insert ends
     * up on top. For a null, UN_HIDE or UN_RECOMMEND status the hide item goes in first and
     * recommend second, giving recommend, hide, then delete or report, then close. RECOMMEND adds
     * only the cancel-recommend item and HIDE only cancel-hide; any other status shows just the
     * base items.
     */
    public void showOperationMenu(String postId, OperationEnum status) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            final List<BottomMenuDialog.MenuItem> items = buildMenuItems();
            if (status == null || status == OperationEnum.UN_HIDE || status == OperationEnum.UN_RECOMMEND) {
                items.add(0, new BottomMenuDialog.MenuItem(OP_HIDE, "移出圈子", "", "发帖人不会收到任何通知", "#BBBBBB"));
                items.add(0, new BottomMenuDialog.MenuItem(OP_RECOMMENT, "选为精华", "", ""));
            } else {
                if (status == OperationEnum.RECOMMEND) {
                    items.add(0, new BottomMenuDialog.MenuItem(OP_CANCEL_RECOMMENT, "取消精华", "", ""));
                } else {
                    if (status == OperationEnum.HIDE) {
                        items.add(0, new BottomMenuDialog.MenuItem(OP_CANCEL_HIDE, "取消移出", "", ""));
                    }
                }
                showMenu(postId, items, status);
                return;
            }
            showMenu(postId, items, status);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/topic/ui/group/OperationEnum;)V", new Object[]{this, postId, status});
    }

    /**
     * Shows the base menu only, with no moderation items and a null status.
     */
    public void showPostMenu(String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            showMenu(postId, buildMenuItems(), null);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, postId});
    }

    /**
     * The listener resolves a click by indexing items with the reported position, so the dialog's
     * positions are taken to follow this list's order.
     */
    private void showMenu(final String postId, final List<BottomMenuDialog.MenuItem> items, final OperationEnum status) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            final BottomMenuDialog dialog = new BottomMenuDialog(this.context, items);
            dialog.show();
            dialog.setItemClickListener(new OnItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onItemClick(int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Closed first for every item type, including close, which then reaches
                        // the default case and does nothing more.
                        dialog.dismiss();
                        BottomMenuDialog.MenuItem menuItem = items.get(position);
                        Map<String, String> trackArgs = new HashMap<>();
                        // Both keys carry the post id for whichever tracking event fires below.
                        trackArgs.put("ID", postId);
                        trackArgs.put("postId", postId);
                        switch (menuItem.type) {
                            // Both cancel cases undo an earlier moderation through the same
                            // doFeedAction path, with a fixed success message.
                            case "cancel_hide":
                                TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "cancelHide", trackArgs);
                                TopicOperateEventHandler.this.doFeedAction(postId, OperationEnum.UN_HIDE, "取消成功");
                                return;
                            case "cancel_recomment":
                                TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "cancelRecommend", trackArgs);
                                TopicOperateEventHandler.this.doFeedAction(postId, OperationEnum.UN_RECOMMEND, "取消成功");
                                return;
                            case "delete":
                                TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "deletePost", trackArgs);
                                TopicOperateEventHandler.this.deletePost(postId);
                                return;
                            // Hiding is not done here; this opens a confirmation sheet, and only
                            // that sheet's confirm item calls doFeedAction with HIDE.
                            case "hide":
                                TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "hide", trackArgs);
                                TopicOperateEventHandler.this.showHideMenu(postId, status);
                                return;
                            case "recomment":
                                TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "recommend", trackArgs);
                                // The success toast text comes from a string resource here, while
                                // the cancel cases pass a fixed string.
                                TopicOperateEventHandler.this.doFeedAction(postId, OperationEnum.RECOMMEND, ConfigResources.getString(R.string.topic_recommend_op_tip));
                                return;
                            case "report":
                                // With no logged-in user id the report page is not opened
                                // directly; instead two callbacks are handed to
                                // LoginCallbackManager, the first of which opens the report page
                                // and records the click, while the second does nothing on its
                                // local path.
                                if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                                    final String reportUrl = "https://h5.app.example/app/baqcenter/index.html?source=911#ihomeReport/forum/post/" + postId;
                                    Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                // Navigates with the application context rather than
                                                // the dialog's context.
                                                Nav.from(AppContextProvider.getInstance().getApplicationContext()).toUri(reportUrl);
                                                TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "reportPost", trackArgs);
                                                return;
                                            }
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        }
                                    }, new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                return;
                                            }
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        }
                                    });
                                    return;
                                } else {
                                    // Logged-in users go straight to the report page, with the
                                    // post id appended to its fragment, and the click is recorded
                                    // after navigating.
                                    Nav.from(AppContextProvider.getInstance().getApplicationContext()).toUri("https://h5.app.example/app/baqcenter/index.html?source=911#ihomeReport/forum/post/" + postId);
                                    TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "reportPost", trackArgs);
                                    return;
                                }
                            // Reached by close and any unknown type; the dialog is already
                            // dismissed.
                            default:
                                return;
                        }
                    } else {
                        ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;Lcom/taobao/homeai/topic/ui/group/OperationEnum;)V", new Object[]{this, postId, items, status});
        }
    }

    /**
     * Adds close, then inserts confirm at index 0, so the sheet reads confirm above cancel.
     */
    private void showHideMenu(String postId, OperationEnum status) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
            items.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
            items.add(0, new BottomMenuDialog.MenuItem(OP_CONFORM, "确认移出圈子", "", "#FF5959"));
            showConfirmMenu(postId, items, status);
            return;
        }
        ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/homeai/topic/ui/group/OperationEnum;)V", new Object[]{this, postId, status});
    }

    private void showConfirmMenu(final String postId, final List<BottomMenuDialog.MenuItem> items, final OperationEnum status) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Same pattern as showMenu: show the sheet, then attach a listener that indexes items
            // by click position.
            final BottomMenuDialog dialog = new BottomMenuDialog(this.context, items);
            dialog.show();
            dialog.setItemClickListener(new OnItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onItemClick(int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        dialog.dismiss();
                        BottomMenuDialog.MenuItem menuItem = items.get(position);
                        Map<String, String> trackArgs = new HashMap<>();
                        trackArgs.put("ID", postId);
                        trackArgs.put("postId", postId);
                        String menuType = menuItem.type;
                        // 65535 is the no-match marker: c stays there for unknown types, becomes 1
                        // for close and 0 for conform, and only 0 leads to an action. The hash
                        // test narrows the choice and equals confirms it, since different strings
                        // can share a hash.
                        char c = 65535;
                        // 94756344 is the hash code of "close", 951123270 that of "conform"
                        int hashCode = menuType.hashCode();
                        if (hashCode != 94756344) {
                            if (hashCode == 951123270 && menuType.equals(TopicOperateEventHandler.OP_CONFORM)) {
                                c = 0;
                            }
                        } else if (menuType.equals(TopicOperateEventHandler.OP_CLOSE)) {
                            c = 1;
                        }
                        // Confirm records a hide click and asks the server to hide the post; close
                        // only dismisses the sheet.
                        if (c == 0) {
                            TrackingUtils.trackClickEvent(TopicOperateEventHandler.this.pageName, "hide", trackArgs);
                            TopicOperateEventHandler.this.doFeedAction(postId, OperationEnum.HIDE, ConfigResources.getString(R.string.topic_hide_op_tip));
                        }
                    } else {
                        ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/List;Lcom/taobao/homeai/topic/ui/group/OperationEnum;)V", new Object[]{this, postId, items, status});
        }
    }

    /**
     * Sends the group id, the post id and the status's type string to FeedManagerService; a
     * non-numeric groupId or postId throws NumberFormatException before any request is made. The
     * callback either shows a failure toast or, on its success path, shows the given message and
     * tells the listener which post changed and to what status.
     */
    private void doFeedAction(final String postId, final OperationEnum status, final String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FeedManagerService.getInstance().doAction(Long.parseLong(this.groupId), Long.parseLong(postId), status.type, new ResultCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object apiResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleFailure((ApiResponse2) apiResponse);
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, apiResponse});
                    }
                }

                @Override
                public void onError(Object apiResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleSuccess((ApiResponse2) apiResponse);
                    } else {
                        ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, apiResponse});
                    }
                }

                public void handleSuccess(ApiResponse2<ResponseData> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        String str = message;
                        // No toast when the message is empty or the literal text null; the
                        // listener below is notified either way.
                        if (!(TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str))) {
                            HomeToast.makeTextWithDuration(TopicOperateEventHandler.this.context, message, 0).show();
                        }
                        // Passes the post id with the status that was just applied.
                        TopicOperateEventHandler.this.listener.operateFeed(postId, status);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                }

                public void handleFailure(ApiResponse2<ResponseData> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A fixed failure toast; the listener is not called on this path.
                        HomeToast.makeTextWithDuration(TopicOperateEventHandler.this.context, "操作失败，请稍后再试", 0).show();
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/topic/ui/group/OperationEnum;Ljava/lang/String;)V", new Object[]{this, postId, status, message});
        }
    }

    /**
     * Builds the base items: delete when authorId equals the logged-in user id, otherwise report,
     * then close last. TextUtils.equals treats two nulls as equal, so a null authorId with a null
     * user id yields delete. Returns a fresh ArrayList on each call, so showOperationMenu can
     * insert into it.
     */
    public List<BottomMenuDialog.MenuItem> buildMenuItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();
        if (TextUtils.equals(this.authorId, IHomeLogin.getInstance().getUserId())) {
            menuItems.add(new BottomMenuDialog.MenuItem("delete", "删除", "", "#FF5959"));
        } else {
            menuItems.add(new BottomMenuDialog.MenuItem("report", "举报内容", "", "#FF5959"));
        }
        menuItems.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
        return menuItems;
    }

    private void deletePost(final String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // On success the post is removed from the listener's feed first, and then a REMOVE
            // feed broadcast carries the post id with this handler's context.
            PostDeleteBridge.deletePost(false, postId, new PostDeleteBridge.PostDeleteCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        TopicOperateEventHandler.this.listener.removeFeed(postId);
                        FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, TopicOperateEventHandler.this.context);
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }

                @Override
                public void onFailure(String message, String data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, message, data});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, postId});
        }
    }

    /**
     * Request descriptor for the feed delete API: getApiName returns API_NAME, and id holds the
     * post id given to the constructor.
     */
    public class DeletePostRequest extends AbsProxyRequest {
        public static transient volatile IpChange $ipChange;
        public String API_NAME = "mtop.taobao.aihome.feed.delete";
        public String VERSION = "1.0";
        public String id = null;
        public String namespace = "iHome";

        @Override
        public String getMSCode() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return null;
            }
            return (String) ipChange.ipc$dispatch("getMSCode.()Ljava/lang/String;", new Object[]{this});
        }

        public DeletePostRequest(String id2) {
            this.id = id2;
        }

        @Override
        public String getApiName() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.API_NAME;
            }
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }

        /**
         * Always throws InstantReloadException naming the requested method and its hash code.
         */
        public static Object ipc$super(DeletePostRequest request, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/homeai/topic/ui/topic/TopicOperateEventHandler$DeletePostRequest"));
        }
    }
}
