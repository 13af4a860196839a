/*
 * Builds a bottom menu of post actions, shows it, and carries out the chosen action. showMenu
 * offers delete to the post's author or report to anyone else, plus a close item, and
 * showOperateMenu puts recommend and hide toggles above these based on the post's current state. A
 * click dismisses the dialog, records a tracking event with the post id and runs the action.
 * Recommend and hide changes go through FeedManagerService, delete goes through PostDeleteBridge,
 * and report opens a web page, after login if needed. Successful changes are reported back through
 * the FeedsDataCallback given to the constructor.
 */
package com.taobao.homeai.topic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;
import com.taobao.android.cmykit.post.PostDeleteBridge;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.topic.common.OperationEnum;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.group.service.FeedManagerService;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.Liquid;
import app.media.ResultCallback2;

public class TopicOperateEventHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Used to build the dialog and to show the result toasts.
     */
    private Context context;
    /**
     * Told of successful state changes through updateOperation and of deleted posts through
     * removeFeed.
     */
    private FeedsDataManager.FeedsDataCallback callback;
    /**
     * Parsed as a long in doOperation, so it must hold a decimal number or that parse throws
     * NumberFormatException.
     */
    private String forumId;
    /**
     * Compared with the logged-in user's id to choose between the delete and report items.
     */
    private String authorId;
    /**
     * Passed as the first argument of every tracking event sent from the menu.
     */
    private String trackingTag;

    public TopicOperateEventHandler(Context context, String trackingTag, String forumId, String authorId,
                                    FeedsDataManager.FeedsDataCallback callback) {
        this.trackingTag = trackingTag;
        this.context = context;
        this.callback = callback;
        this.forumId = forumId;
        this.authorId = authorId;
    }

    public void showOperateMenu(final String postId, OperationEnum type) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/topic/common/OperationEnum;)V",
                    new Object[]{this, postId, type});
        } else {
            List<BottomMenuDialog.MenuItem> items = buildMenuItems();
            // Each insert goes to index 0, so for a null, UN_HIDE or UN_RECOMMEND state the menu
            // reads recommend, hide, delete or report, close. A RECOMMEND or HIDE post gets only
            // the matching cancel item on top. Any other enum value keeps just the base items.
            if (type == null || type == OperationEnum.UN_HIDE || type == OperationEnum.UN_RECOMMEND) {
                items.add(0, new BottomMenuDialog.MenuItem(OP_HIDE, "隐藏", "", ""));
                items.add(0, new BottomMenuDialog.MenuItem(OP_RECOMMENT, "推荐", "", ""));
            } else if (type == OperationEnum.RECOMMEND) {
                items.add(0, new BottomMenuDialog.MenuItem(OP_CANCEL_RECOMMENT, "取消推荐", "", ""));
            } else if (type == OperationEnum.HIDE) {
                items.add(0, new BottomMenuDialog.MenuItem(OP_CANCEL_HIDE, "取消隐藏", "", ""));
            }
            showDialog(postId, items);

        }
    }

    public void showMenu(String postId) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, postId});
        } else {
            showDialog(postId, buildMenuItems());
        }
    }

    private void showDialog(final String postId, final List<BottomMenuDialog.MenuItem> items) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V",
                    new Object[]{this, postId, items});
        } else {
            // The listener is attached right after show, and it captures items and postId so the
            // clicked index maps back to its menu entry.
            final BottomMenuDialog dialog = new BottomMenuDialog(context, items);
            dialog.show();
            dialog.setItemClickListener(new OnItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onItemClick(int index) {
                    IpChange points = $ipChange;
                    if (points != null) {
                        points.ipc$dispatch("a.(I)V", new Object[]{this, index});
                    } else {
                        // Every click closes the dialog first; OP_CLOSE has no case below, so it
                        // does nothing more.
                        dialog.dismiss();
                        BottomMenuDialog.MenuItem item = items.get(index);
                        // Both keys carry the same post id for whichever tracking event follows.
                        Map map = new HashMap();
                        map.put("ID", postId);
                        map.put("postId", postId);
                        switch (item.type) {
                            case OP_RECOMMENT:
                                TrackingUtils.trackClickEvent(trackingTag, "recommend", map);
                                // Recommend and hide use a tip from the string resources as their
                                // success toast, while the two cancel actions use a fixed text.
                                doOperation(postId, OperationEnum.RECOMMEND,
                                        TopicStringLookup.getTopicString(R.string.topic_recommend_op_tip));
                                break;
                            case OP_CANCEL_RECOMMENT:
                                TrackingUtils.trackClickEvent(trackingTag, "cancelRecommend", map);
                                doOperation(postId, OperationEnum.UN_RECOMMEND, "取消成功");
                                break;
                            case OP_HIDE:
                                TrackingUtils.trackClickEvent(trackingTag, "hide", map);
                                doOperation(postId, OperationEnum.HIDE,
                                        TopicStringLookup.getTopicString(R.string.topic_hide_op_tip));
                                break;
                            case OP_CANCEL_HIDE:
                                TrackingUtils.trackClickEvent(trackingTag, "cancelHide", map);
                                doOperation(postId, OperationEnum.UN_HIDE, "取消成功");
                                break;
                            case OP_DELETE:
                                TrackingUtils.trackClickEvent(trackingTag, "deletePost", map);
                                deletePost(postId);
                                break;
                            case OP_REPORT: {
                                final String reportUrl =
                                        "https://h5.shop.example/app/baqcenter/index.html?source=911#ihomeReport/forum/post/" + postId;
                                // A final reference to the same map, so the login runnable below
                                // can use it.
                                final Map map2 = map;
                                // not logged in: open the report page only after login succeeds
                                if (TextUtils.isEmpty(HomeLogin.getInstance().getUserId())) {
                                    // The first runnable opens the report page and records the
                                    // event; the second has no local body.
                                    Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange points = $ipChange;
                                            if (points != null) {
                                                points.ipc$dispatch("run.()V", new Object[]{this});
                                            } else {
                                                Nav.from(AppGlobals.getApplication().getApplicationContext()).toUri(
                                                    reportUrl);
                                                TrackingUtils.trackClickEvent(trackingTag, "reportPost", map2);
                                            }
                                        }
                                    }, new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange points = $ipChange;
                                            if (points != null) {
                                                points.ipc$dispatch("run.()V", new Object[]{this});
                                            }
                                        }
                                    });
                                } else {
                                    // A logged-in user goes straight to the page, and in both
                                    // paths the event is recorded after navigating.
                                    Nav.from(AppGlobals.getApplication().getApplicationContext())
                                        .toUri(reportUrl);
                                    TrackingUtils.trackClickEvent(trackingTag, "reportPost", map2);
                                }
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    private void doOperation(final String postId, final OperationEnum type, final String tip) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/topic/common/OperationEnum;Ljava/lang/String;)V",
                    new Object[]{this, postId, type, tip});
        } else {
            // Both ids are parsed to longs before the request is made, so a non-numeric forumId or
            // postId throws before anything is sent; type.type carries the operation code.
            FeedManagerService.getInstance().doAction(Long.parseLong(forumId), Long.parseLong(postId), type.type,
                    new ResultCallback2<ApiResponse2<ResponseData>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onError(ApiResponse2<ResponseData> response) {
                            IpChange points = $ipChange;
                            if (points != null) {
                                points.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V",
                                        new Object[]{this, response});
                            } else {
                                // An error only shows a generic toast and does not notify the
                                // callback, so the post's displayed state is unchanged.
                                CustomToast.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onSuccess(ApiResponse2<ResponseData> response) {
                            IpChange points = $ipChange;
                            if (points != null) {
                                points.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V",
                                        new Object[]{this, response});
                            } else {
                                // The toast is skipped when the tip is empty or is the literal
                                // text null in any letter case, such as "NULL"; the feed update
                                // still runs.
                                if (!TextUtils.isEmpty(tip) && !"null".equalsIgnoreCase(tip)) {
                                    CustomToast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                                }
                                // The feed changes this post's local state only after the server
                                // call has succeeded.
                                callback.updateOperation(postId, type);
                            }

                        }
                    });
        }

    }

    public List<BottomMenuDialog.MenuItem> buildMenuItems() {
        IpChange points = $ipChange;
        if (points != null) {
            return (List<BottomMenuDialog.MenuItem>) points.ipc$dispatch("a.()Ljava/util/List;",
                    new Object[]{this});
        } else {
            final List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
            // TextUtils.equals treats two nulls as equal, so a null authorId with a null user id
            // also yields the delete item.
            if (TextUtils.equals(authorId, HomeLogin.getInstance().getUserId())) {
                items.add(new BottomMenuDialog.MenuItem(OP_DELETE, "删除", "", ""));
            } else {
                items.add(new BottomMenuDialog.MenuItem(OP_REPORT, "举报", "", ""));
            }
            // The close entry always ends up last, because showOperateMenu inserts its extra items
            // at index 0.
            items.add(new BottomMenuDialog.MenuItem(OP_CLOSE, "取消", "", ""));
            return items;
        }
    }

    /**
     * 删除帖子
     */
    private void deletePost(final String postId) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, postId});
        } else {
            // The first argument is passed as false; on success the post is removed from the feed,
            // and on failure the feed is left as it was.
            PostDeleteBridge.deletePost(false, postId, new PostDeleteBridge.PostDeleteCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess() {
                    IpChange points = $ipChange;
                    if (points != null) {
                        points.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        callback.removeFeed(postId);
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    IpChange points = $ipChange;
                    if (points != null) {
                        points.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V",
                                new Object[]{this, s, s1});
                    }
                }
            });
        }
    }


    /**
     * Menu item types matched in the click switch; an item whose type is not one of the handled
     * cases only dismisses the dialog.
     */
    public static final String OP_RECOMMENT = "recomment";
    public static final String OP_CANCEL_RECOMMENT = "cancel_recomment";
    public static final String OP_DELETE = "delete";
    public static final String OP_REPORT = "report";
    public static final String OP_CLOSE = "close";
    public static final String OP_HIDE = "hide";
    public static final String OP_CANCEL_HIDE = "cancel_hide";

    /**
     * Describes the delete API call by name and version; as an inner class it can only be created
     * through a handler instance.
     */
    public class DeletePostRequest extends AbsProxyRequest {
        public static transient volatile IpChange $ipChange;

        public String API_NAME = "mtop.taobao.aihome.feed.delete";
        public String id = null;
        public String VERSION = "1.0";
        public String namespace = "iHome";

        public DeletePostRequest(String id) {
            this.id = id;
        }

        @Override
        public String getMSCode() {
            IpChange points = $ipChange;
            if (points != null) {
                return (String) points.ipc$dispatch("getMSCode.()Ljava/lang/String;",
                        new Object[]{this});
            } else {
                // No code is supplied here; getApiName returns the API_NAME field.
                return null;
            }
        }

        @Override
        public String getApiName() {
            IpChange points = $ipChange;
            if (points != null) {
                return (String) points.ipc$dispatch("getApiName.()Ljava/lang/String;",
                        new Object[]{this});
            } else {
                return API_NAME;
            }
        }
    }

}
