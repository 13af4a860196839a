/*
 * Builds bottom-sheet menus of actions on one post in a group and carries out the chosen action.
 * showOperationMenu and showMenu both start from buildMenuItems, and showOperationMenu also adds
 * moderator entries based on the post's current OperationEnum. showMenuDialog's click handler logs
 * a tracking event and dispatches on the item type. Hiding needs a second confirm dialog before
 * doOperation, while recommend and the cancel actions call doOperation directly, which reports
 * success to the FeedsView listener. Deletion goes through PostDeleteBridge instead, and the
 * constructor's fields are shared by every path.
 */
package com.taobao.homeai.topic.ui.group;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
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
import com.taobao.homeai.topic.ui.group.service.FeedManagerService;
import com.taobao.homeai.utils.ConfigResources;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.Liquid;
import app.media.ResultCallback2;

/**
 * 圈子内按钮事件处理类
 */

public class GroupOperateEventHandler {

    /**
     * Page name passed to every tracking event logged from the menus.
     */
    private String pageName;

    private Context context;

    /**
     * Compared with the logged-in user id to choose between delete and report.
     */
    private String authorId;

    /**
     * Must parse as a long; when it is empty, doOperation shows the failure toast and sends no
     * request.
     */
    private String groupId;

    /**
     * Type strings attached to menu items and matched in the click switches; close has no case, so
     * picking it only dismisses the sheet.
     */
    public static final String OP_RECOMMENT = "recomment";

    public static final String OP_CANCEL_RECOMMENT = "cancel_recomment";

    public static final String OP_HIDE = "hide";

    public static final String OP_CANCEL_HIDE = "cancel_hide";

    public static final String OP_DELETE = "delete";

    public static final String OP_CLOSE = "close";

    public static final String OP_REPORT = "report";

    public static final String OP_CONFORM = "conform";
    /**
     * Told about successful state changes through updatePostOperation and about deletions through
     * removeFeed.
     */
    private DataHandler.FeedsView listener;


    public GroupOperateEventHandler(Context context, String pageName, String groupId, String authorId, DataHandler.FeedsView listener) {
        this.pageName = pageName;
        this.context = context;
        this.listener = listener;
        this.groupId = groupId;
        this.authorId = authorId;
    }

    /**
     * show user operations for the post
     *
     * @param postId
     */
    public void showOperationMenu(final String postId, final JSONObject params, OperationEnum operationEnum) {
        List<BottomMenuDialog.MenuItem> menuList = buildMenuItems();
        // Null, UN_HIDE and UN_RECOMMEND count as a neutral post, so both hide and recommend are
        // offered. Each is inserted at index 0, so for the author the list becomes [选为精华, 移出圈子,
        // 删除, 取消].
        if (operationEnum == null || operationEnum == OperationEnum.UN_HIDE || operationEnum == OperationEnum.UN_RECOMMEND) {
            menuList.add(0, new BottomMenuDialog.MenuItem(OP_HIDE, "移出圈子", "", "发帖人不会收到任何通知",
                    "#BBBBBB"));
            menuList.add(0, new BottomMenuDialog.MenuItem(OP_RECOMMENT, "选为精华", "", ""));
        } else {
            // A recommended post only gets cancel-recommend and a hidden one only cancel-hide; any
            // other enum value adds nothing.
            if (operationEnum == OperationEnum.RECOMMEND) {
                menuList.add(0, new BottomMenuDialog.MenuItem(OP_CANCEL_RECOMMENT, "取消精华", "", ""));
            } else if (operationEnum == OperationEnum.HIDE) {
                menuList.add(0, new BottomMenuDialog.MenuItem(OP_CANCEL_HIDE, "取消移出", "", ""));
            }
        }
        showMenuDialog(postId, menuList, params, operationEnum);
    }

    /**
     * Same menu without moderator entries; the null operation state reaches showMenuDialog but is
     * only passed on for hide, which this menu never offers.
     */
    public void showMenu(final String postId, final JSONObject params) {
        List<BottomMenuDialog.MenuItem> menuList = buildMenuItems();
        showMenuDialog(postId, menuList, params, null);

    }

    private void showMenuDialog(final String postId, final List<BottomMenuDialog.MenuItem> items, final JSONObject params, final OperationEnum operationEnum) {
        final BottomMenuDialog dialog = new BottomMenuDialog(context, items);
        dialog.show();
        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The sheet is closed first, so a confirm dialog or navigation opened below never
                // stacks on it.
                dialog.dismiss();
                // Position indexes the same list the dialog was built from, including entries
                // prepended by showOperationMenu.
                BottomMenuDialog.MenuItem selectedItem = items.get(position);
                // Tracking params hold the post id under both ID and postId; utParams entries are
                // then copied as strings, so a utParams key with either name overwrites it.
                final Map params1 = new HashMap<>();
                params1.put("ID", postId);
                params1.put("postId",postId);
                if (params != null && params.containsKey("utParams")) {
                    JSONObject utParams = params.getJSONObject("utParams");
                    for (String key : utParams.keySet()) {
                        params1.put(key, utParams.getString(key));
                    }
                }
                switch (selectedItem.type) {
                    case OP_DELETE:
                        TrackingUtils.trackClickEvent(pageName, "deletePost", params1);
                        removePost(postId);
                        break;
                    case OP_REPORT:
                        String url = null;
                        String id = null;
                        StringBuffer urlStringBuffer = new StringBuffer();
                        // Report URL is the base plus "ihomeReport/forum/post/" plus the post id,
                        // e.g. post 123 ends in ".../post/123".
                        urlStringBuffer.append("https://h5.mall.example/app/baqcenter/index.html?source=911#");

                        String reportType = "forum";
                        urlStringBuffer.append("ihomeReport/");
                        urlStringBuffer.append(reportType);
                        urlStringBuffer.append("/post/");
                        id = postId;
                        urlStringBuffer.append(id);
                        url = urlStringBuffer.toString();

                        final String reportUrl = url;
                        // With no logged-in user, navigation and tracking wait in the first login
                        // callback; the second callback is empty, so in that case nothing opens.
                        if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                            Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the application context, not the dialog's context, to
                                    // navigate.
                                    Nav.from(AppContextProvider.getApplication().getApplicationContext()).toUri(reportUrl);
                                    TrackingUtils.trackClickEvent(pageName, "reportPost", params1);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            Nav.from(AppContextProvider.getApplication().getApplicationContext()).toUri(url);
                            TrackingUtils.trackClickEvent(pageName, "reportPost", params1);
                        }
                        break;
                    case OP_HIDE:
                        TrackingUtils.trackClickEvent(pageName, "hide", params1);
                        // Tracked here when the sheet item is picked and again in
                        // showConfirmDialog when confirmed.
                        showHideConfirm(postId,operationEnum);
                        break;
                    case OP_RECOMMENT:
                        TrackingUtils.trackClickEvent(pageName, "recommend", params1);
                        // Recommend takes its toast text from resources; both cancel actions use a
                        // fixed "取消成功".
                        doOperation(postId, OperationEnum.RECOMMEND, ConfigResources.getString(R.string.topic_recommend_op_tip));
                        break;
                    case OP_CANCEL_RECOMMENT:
                        TrackingUtils.trackClickEvent(pageName, "cancelRecommend", params1);
                        doOperation(postId, OperationEnum.UN_RECOMMEND, "取消成功");
                        break;
                    case OP_CANCEL_HIDE:
                        TrackingUtils.trackClickEvent(pageName, "cancelHide", params1);
                        doOperation(postId, OperationEnum.UN_HIDE, "取消成功");
                        break;
                }
            }
        });
    }

    /**
     * Builds a two-item sheet [确认移出圈子, 取消], because the confirm item is inserted at index 0 after
     * cancel.
     */
    private void showHideConfirm(final String postId, OperationEnum operationEnum) {
        //弹出确认弹窗
        List<BottomMenuDialog.MenuItem> menuList = new ArrayList<>();
        menuList.add(new BottomMenuDialog.MenuItem("close", "取消", "", ""));
        menuList.add(0, new BottomMenuDialog.MenuItem(OP_CONFORM, "确认移出圈子", "", "#FF5959"));
        showConfirmDialog(postId, menuList,operationEnum);
    }

    private void showConfirmDialog(final String postId, final List<BottomMenuDialog.MenuItem> items, final OperationEnum operationEnum) {
        final BottomMenuDialog dialog = new BottomMenuDialog(context, items);
        dialog.show();
        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
                BottomMenuDialog.MenuItem selectedItem = items.get(position);
                // These tracking params carry only the post id, not the caller's utParams.
                final Map params1 = new HashMap<>();
                params1.put("ID", postId);
                params1.put("postId",postId);

                switch (selectedItem.type) {

                    // Only the confirm item acts; cancel just dismisses, and the post stays as it
                    // was.
                    case OP_CONFORM:
                        TrackingUtils.trackClickEvent(pageName, "hide", params1);
                        doOperation(postId, OperationEnum.HIDE, ConfigResources.getString(R.string.topic_hide_op_tip));
                        break;
                }
            }
        });
    }

    private void doOperation(final String postId, final OperationEnum operationEnum, final String message) {

        if(TextUtils.isEmpty(groupId)){
            HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both ids go through Long.parseLong, so a non-numeric group or post id throws
        // NumberFormatException before the request is sent; operationEnum.type names the action.
        FeedManagerService.getInstance().doAction(Long.parseLong(groupId), Long.parseLong(postId), operationEnum.type, new ResultCallback2<ApiResponse2<ResponseData>>() {
            @Override
            public void onSuccess(ApiResponse2<ResponseData> data) {
                // No toast when the message is empty or the literal text "null"; the listener is
                // still updated.
                if(!TextUtils.isEmpty(message) && !"null".equalsIgnoreCase(message)) {
                    HomeToast.makeTextWithDuration(context, message, Toast.LENGTH_SHORT).show();
                }
                listener.updatePostOperation(postId, operationEnum);
            }

            @Override
            public void onError(ApiResponse2<ResponseData> data) {
                // On error only a toast is shown; the listener is not called, so the view keeps
                // the old state.
                HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null authorId with no logged-in user yields
     * delete rather than report. The cancel entry is always last, and callers prepend to this
     * list.
     */
    public List<BottomMenuDialog.MenuItem> buildMenuItems() {
        List<BottomMenuDialog.MenuItem> menuList = new ArrayList<>();
        if (TextUtils.equals(authorId, IHomeLogin.getInstance().getUserId())) {
            menuList.add(new BottomMenuDialog.MenuItem(OP_DELETE, "删除", "", "#FF5959"));
        } else {
            menuList.add(new BottomMenuDialog.MenuItem(OP_REPORT, "举报内容", "", "#FF5959"));
        }
        menuList.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
        return menuList;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing handler; getApiName returns
     * API_NAME and getMSCode returns null.
     */
    public class DeletePostRequest extends AbsProxyRequest {
        public String API_NAME = "mtop.taobao.aihome.feed.delete";
        public String id = null;
        public String VERSION = "1.0";
        public String namespace = "iHome";

        public DeletePostRequest(String id) {
            this.id = id;
        }

        @Override
        public String getApiName() {
            return API_NAME;
        }

        @Override
        public String getMSCode() {
            return null;
        }
    }

    private void removePost(final String postId) {
        // On success the post is removed from the listener's feed and a REMOVE broadcast carrying
        // the post id is sent with this handler's context. On failure nothing happens, with no
        // toast and no change to the feed.
        PostDeleteBridge.deletePost(false, postId, new PostDeleteBridge.PostDeleteCallback() {
            @Override
            public void onSuccess() {
                listener.removeFeed(postId);
                FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, context);

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

}
