/*
 * Shows a bottom menu of post actions for a feed cell (delete, edit, report, dislike, cancel) and
 * carries out the chosen one. doHandle reads post fields by position from the data list, picks one
 * of the two menu builders, and registers a click listener that starts network calls, navigation
 * or login-deferred work. Delete and dislike succeed by broadcasting a feed change and asking the
 * FeedsContainer to refresh the cell. bind must run first, because those callbacks and the
 * tracking step use the stored cell and container.
 */
package com.taobao.android.cmykit.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.mtop.AbsMtopCallback;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;
import com.taobao.android.cmykit.mtop.DataRepository;
import com.taobao.android.cmykit.post.PostDeleteBridge;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.FeedsContainer;
import app.media.Liquid;

public class MoreOperateEventHandler extends BaseEventHandler {

    public static final String OP_DELETE = "delete";
    public static final String OP_EDIT = "edit";
    public static final String OP_CLOSE = "close";
    public static final String OP_REPORT = "report";
    public static final String OP_DISINCLINE = "disincline";

    public static final String PARAMS_POST_ID = "params_post_id";
    private BaseCell cell;
    private FeedsContainer actionHandler;

    /**
     * Stores the cell and container before delegating; if doHandle is called directly, the fields
     * keep whatever an earlier bind set.
     */
    public void bind(View view, String component, Object data, Object params, Object contextData, BaseCell cell,
                     FeedsContainer action) {
        this.cell = cell;
        this.actionHandler = action;
        this.doHandle(view, component, data, params, contextData);
    }

    @Override
    public void doHandle(View view, String component, Object data, Object params, Object contextData) {
        // Data is a positional list. Index 2 is compared with the user id for ownership, 6 is a
        // status where "true" allows editing, and 7 is a content type where "2" means video. Each
        // missing position leaves the null or "" default.
        String postId = null;
        if (data != null && data instanceof List && ((List) data).size() > 2) {
            postId = (String) ((List) data).get(2);
        }

        String status = "";
        if (data != null && data instanceof List && ((List) data).size() > 6) {
            status = (String) ((List) data).get(6);
        }
        String contentType = "";
        if (data != null && data instanceof List && ((List) data).size() > 7) {
            contentType = (String) ((List) data).get(7);
        }
        final String finalContentType = contentType;
        JSONObject paramJsonObject = (JSONObject) params;
        // pageName is filled once from params.exposureParam.pageName and kept on later calls.
        // Null params, as from a click without a cell, leave pageName unset.
        if (TextUtils.isEmpty(pageName) && paramJsonObject != null) {
            if(paramJsonObject.containsKey("exposureParam")) {
                JSONObject exposureParam = paramJsonObject.getJSONObject("exposureParam");
                if (exposureParam != null && exposureParam.containsKey("pageName")) {
                    pageName = exposureParam.getString("pageName");
                }
            }
        }
        // On the UGC feeds page the dislike entry is left out of the non-owner menu.
        boolean isUgcFeedPage = !TextUtils.isEmpty(pageName) && "Page_iHomeAPP_MyHome_UGCFeeds".equals(pageName);
        List<BottomMenuDialog.MenuItem> menuItems;
        // Only the exact string "true" selects the follow-style menu; null params or any other
        // value give the owned/report menu.
        boolean showFollowBtn = paramJsonObject != null && "true".equals(paramJsonObject.getString("showFollowBtn"));
        if (showFollowBtn) {
            menuItems = buildMenuItems(postId, isUgcFeedPage);
        } else {
            menuItems = buildOwnedMenuItems(postId, status);
        }


        final BottomMenuDialog dialog = new BottomMenuDialog(view.getContext(), menuItems);
        dialog.show();
        final Object finalData = data;
        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                dialog.dismiss();
                // The index is a position in this same list, so the order the builders produce is
                // the order of rows on screen.
                final BottomMenuDialog.MenuItem item = menuItems.get(index);
                String postId = null;
                String reportUrl = null;
                // The acted-on id comes from index 1, unlike the ownership check, which uses index
                // 2. With two or fewer elements, both the id and the report URL stay null.
                if (finalData != null && finalData instanceof List && ((List) finalData).size() > 2) {
                    postId = (String) ((List) finalData).get(1);
                    //读取arg 中的举报H5地址
                    reportUrl = ((List) finalData).size() > 3 ? (String) ((List) finalData).get(3) : null;
                    if (TextUtils.isEmpty(reportUrl)) {
                        // A missing or empty index 3 falls back to this base URL, and the post id
                        // is appended later: base plus "123" opens that post's report page.
                        reportUrl = "https://h5.m.taobao.com/app/baqcenter/index.html?source=911#ihomeReport/forum/post/";
                    }
                }
                final String finalPostId = postId;
                final Map<String, String> params = new HashMap<>();
                params.put("ID", postId);

                switch (item.type) {
                    case OP_DELETE: {
                        deletePost(view, paramJsonObject, finalPostId);
                        TrackingUtils.trackClickEvent(pageName, "Delete", params);
                    }
                    break;
                    // Cancel needs nothing beyond the dismiss already done above.
                    case OP_CLOSE: {
                    }
                    break;
                    case OP_EDIT: {
                        String type = "post";
                        // A content type of "2" switches to publish type 2 and tracks "video"; for
                        // example, id "123" gives postId=123 in the URL. Anything else stays
                        // publish type 1, tracked as "post".
                        String url = String.format("ihome://m.taobao.com/ihome/publishEntry?flpPublishType=1&postId=%s", finalPostId);
                        if ("2".equals(finalContentType)) {
                            url = String.format("ihome://m.taobao.com/ihome/publishEntry?flpPublishType=2&postId=%s", finalPostId);
                            type = "video";
                        }

                        params.put("contentId",finalPostId);
                        params.put("contentType",type);
                        TrackingUtils.trackClickEvent(pageName,"Edit",params);

                        Nav.from(view.getContext()).toUri(url);
                    }
                    break;
                    case OP_REPORT: {
                        final String finalReportUrl = reportUrl;
                        // With no logged-in user, the work is handed to LoginCallbackManager. The
                        // first Runnable repeats the same navigation and tracking, and the second
                        // does nothing. With a user, the work runs at once.
                        if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                            Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                                @Override
                                public void run() {
                                    String url = finalReportUrl + finalPostId;
                                    Nav.from(AppContextProvider.getApplication().getApplicationContext()).toUri(url);
                                    TrackingUtils.trackClickEvent(pageName, "Report", params);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            String url = reportUrl + finalPostId;
                            Nav.from(AppContextProvider.getApplication().getApplicationContext()).toUri(url);
                            TrackingUtils.trackClickEvent(pageName, "Report", params);
                        }
                    }
                    break;
                    case OP_DISINCLINE: {
                        // Same login deferral as report: the first Runnable runs disincline and
                        // tracking, and the second is empty.
                        if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                            Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                                @Override
                                public void run() {
                                    disincline(view.getContext(), paramJsonObject, finalPostId);
                                    TrackingUtils.trackClickEvent(pageName, "Dislike", params);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            disincline(view.getContext(), paramJsonObject, finalPostId);
                            TrackingUtils.trackClickEvent(pageName, "Dislike", params);
                        }
                    }
                    break;
                }
            }
        });

        // Tracked after the dialog is shown, even if pageName was never found in params.
        TrackingUtils.trackCustomEvent(pageName, "Menu.show", null);

        // The cell's tracking params are merged and the click reported after the dialog is
        // shown. Exceptions are printed and swallowed, such as when element 0 is not a
        // JSONObject, so the menu stays open.
        try {
            // Element 0 becomes clickObject; if the list is empty, the previous clickObject is
            // reused for the merge and report.
            if (data != null && data instanceof List && ((List) data).size() > 0) {
                clickObject = (JSONObject) ((List) data).get(0);
            }
            UtTrackUtils.mergeUtParams(cell.l, clickObject);
            ClickTracker.reportClick(clickObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false; doHandle reports its own click through ClickTracker.reportClick after merging
     * the cell's params.
     */
    @Override
    public boolean shouldTrackClick() {
        return false;
    }


    /**
     * Does nothing unless params is a JSONObject. Its contentType is read as an int, and fastjson
     * gives 0 when the key is absent. On success the feed is told DISINCLINE and the cell
     * refreshed; on failure the parsed error message is shown in a long toast.
     */
    private void disincline(Context context, Object params, final String postId) {
        if (!(params instanceof JSONObject)) {
            return;
        }
        JSONObject jsonObject = (JSONObject) params;
        int type = jsonObject.getIntValue("contentType");
        DataRepository.fetch(new DisinclinePostRequest(postId, type, null), new AbsMtopCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.DISINCLINE, context);
                actionHandler.refreshCell(cell);
            }

            @Override
            public void onFailure(JSONObject error) {
                String errorMsgString = parseRetValue(error);
                HomeToast.makeTextWithDuration(AppContextProvider.getApplication().getApplicationContext(), errorMsgString,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A matching id gives [delete, cancel]. Otherwise it gives [dislike, report, cancel], or
     * [report, cancel] on the UGC feeds page. Two null ids also count as a match under
     * TextUtils.equals.
     */
    public static List<BottomMenuDialog.MenuItem> buildMenuItems(String postId, boolean isUgcFeedPage) {
        List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();

        if (TextUtils.equals(postId, IHomeLogin.getInstance().getUserId())) {
            final BottomMenuDialog.MenuItem deleteMenu = new BottomMenuDialog.MenuItem(OP_DELETE, AppContextProvider.getApplication().getString(R.string.cmy_str_op_delete), "", "");
            menuItems.add(deleteMenu);
        } else {

            if (!isUgcFeedPage) {
                BottomMenuDialog.MenuItem disinclineMenu = new BottomMenuDialog.MenuItem(OP_DISINCLINE, AppContextProvider.getApplication().getString(R.string.cmy_str_op_careless), "", "");
                menuItems.add(disinclineMenu);
            }

            BottomMenuDialog.MenuItem reportMenu = new BottomMenuDialog.MenuItem(OP_REPORT, AppContextProvider.getApplication().getString(R.string.cmy_str_op_report), "", "");
            menuItems.add(reportMenu);
        }

        BottomMenuDialog.MenuItem closeMenu = new BottomMenuDialog.MenuItem(OP_CLOSE, AppContextProvider.getApplication().getString(R.string.cmy_str_op_cancle), "", "");
        menuItems.add(closeMenu);
        return menuItems;
    }

    /**
     * There are three outcomes: owned with status "true" gives [edit, delete, cancel], owned
     * otherwise gives [delete, cancel], and not owned gives [report, cancel]. deleteTitle and type
     * switch together, so the middle row's label always matches its action.
     */
    public static List<BottomMenuDialog.MenuItem> buildOwnedMenuItems(String postId, String status) {
        List<BottomMenuDialog.MenuItem> menuItems = new ArrayList<>();

        boolean owned = TextUtils.equals(postId, IHomeLogin.getInstance().getUserId());
        int deleteTitle = owned ? R.string.cmy_str_op_delete : R.string.cmy_str_op_report;
        String type = owned ? OP_DELETE : OP_REPORT;
        if (owned && "true".equals(status)) {
            BottomMenuDialog.MenuItem editMenu = new BottomMenuDialog.MenuItem(OP_EDIT, AppContextProvider.getApplication().getString(R.string.cmy_str_op_edit), "", "");
            menuItems.add(editMenu);
        }

        BottomMenuDialog.MenuItem deleteMenu = new BottomMenuDialog.MenuItem(type, AppContextProvider.getApplication().getString(deleteTitle), "", "");
        menuItems.add(deleteMenu);

        BottomMenuDialog.MenuItem closeMenu = new BottomMenuDialog.MenuItem(OP_CLOSE, AppContextProvider.getApplication().getString(R.string.cmy_str_op_cancle), "", "");
        menuItems.add(closeMenu);
        return menuItems;
    }

    /**
     * Requires params to be a JSONObject, though only the id is sent. On success the cell is
     * refreshed first and then REMOVE is broadcast; failures are ignored, with no message to the
     * user.
     */
    private void deletePost (final View view, final Object params, final String postId) {
        if (!(params instanceof JSONObject)) {
            return;
        }

        PostDeleteBridge.deletePost(false, postId, new PostDeleteBridge.PostDeleteCallback() {
            @Override
            public void onSuccess() {
                actionHandler.refreshCell(cell);
                FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, view.getContext());
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * 删除帖子
     */
    public class DeletePostRequest extends AbsProxyRequest {

        /**
         * getApiName returns this name; getMSCode returns null.
         */
        public String API_NAME = "mtop.taobao.aihome.feed.delete";
        public String id = null;
        public String VERSION = "1.0";
        public String namespace = "iHome";

        public DeletePostRequest(String id) {
            this.id = id;
        }

        @Override
        public String getMSCode() {
            return null;
        }

        @Override
        public String getApiName() {
            return API_NAME;
        }
    }

    /**
     * 不喜欢
     */

    public class DisinclinePostRequest extends AbsProxyRequest {

        /**
         * disincline builds it with a null extInfo and the params' contentType as type; getApiName
         * returns this name.
         */
        public String API_NAME = "mtop.taobao.aihome.feed.disincline";
        public String postId = null;
        public int type;
        public Map<String, String> extInfo;
        public String VERSION = "1.0";
        public String namespace = "ihome";

        public DisinclinePostRequest(String postId, int type, Map<String, String> extInfo) {
            this.postId = postId;
            this.type = type;
            this.extInfo = extInfo;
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
}
