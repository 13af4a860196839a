/*
 * Builds a bottom action sheet for one feed post and carries out the action the user picks.
 * bindData reads the post JSON and its moreMenu config. show2 uses buildMenu to turn the
 * configured item keys into dialog rows, and one click listener dispatches on the chosen row's
 * type to navigation, sharing, collecting, deletion, group moderation or negative-feedback
 * requests. Results go out through the TextCallback listener, FeedOptBroadcast and StateHub
 * entries in the BottomPanel namespace. The shared clickParam gets a new arg1 and the merged
 * clickArgs before each tracking call, and bindData must run before show2.
 */
package com.taobao.android.cmykit.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.mtop.AbsMtopCallback;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;
import com.taobao.android.cmykit.mtop.DataRepository;
import com.taobao.android.cmykit.mtop.MtopRequestManager;
import com.taobao.android.cmykit.mtop.MtopResultCallback;
import com.taobao.android.cmykit.post.PostDeleteBridge;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.community.collection.component.CollectionBroadcaster;
import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.ActionCallbacks;
import app.media.Liquid;
import app.core.PublishTaskManager;
import app.media.RecommendFeedSender;
import app.media.RecommendInteractCell;
import app.media.ResultCallback2;
import app.media.Services2;
import app.media.StateHub;
import app.media.TextFormatter;

public class BottomPanel {

    /**
     * Used for the dialog, toasts, navigation, share and broadcasts; sharing only happens when
     * this is an Activity.
     */
    private Context context;
    /**
     * Extra tracking args merged into clickParam's "args" before each tracking call; the success
     * handlers put "mode" here ("1" for collect or set elite, "0" for uncollect or unset elite),
     * so later events in the same panel carry it too.
     */
    private JSONObject clickArgs = new JSONObject();
    /**
     * data is the bound post JSON, and moreMenu is its "moreMenu" object. panelConfig defaults to
     * moreMenu, but a dislike sub-panel replaces it with the dislike config, which is where the
     * notReadItem, notReadCategory and portrait titles and urls are read from.
     */
    private JSONObject clickParam, data, moreMenu, panelConfig;
    /**
     * groupId is only set when the post JSON has a "group" object; setElite, cancelElite and
     * hidePost refuse to run while it is empty.
     */
    private String groupId, postId;
    /**
     * Rows in dialog order; the click listener maps the dialog position straight back to an entry
     * here, so this list must stay as built when the dialog is shown.
     */
    private List<BottomMenuDialog.MenuItem> menuItems;
    private BottomMenuDialog menuDialog;
    /**
     * collected and collectNum are cached copies of data's "collect" and "collectNum".
     * toggleCollect re-reads them, and its success handlers write the flipped values back into
     * data.
     */
    private boolean collected;
    private int collectNum;
    private String pageName;

    private String contentTypeName;
    /**
     * Receives onResult after a delete succeeds and onResultWithKey after a dislike succeeds; it
     * may be null, and every call site checks for that.
     */
    private TextCallback listener;
    private String pendingPostId;

    /**
     * Item keys to render. bindData resets it to null, so setMenuItemsArray must be called after
     * bindData to override it, as the dislike sub-panel does.
     */
    private JSONArray menuItemsArray;

    /**
     * Namespace for every StateHub entry this class writes, except the collection state, which
     * goes under "collection".
     */
    public static final String STATE_NAME_SPACE = "BottomPanel";

    /**
     * Keys read from the post JSON: a boolean collect flag, and an int flag where 1 means the post
     * is currently elite.
     */
    public static final String KEY_IS_COLLECT = "collect",
            KEY_IS_ELITE = "groupPostOperation";

    /**
     * StateHub keys under STATE_NAME_SPACE written after a successful action; both dislike
     * branches write KEY_NOT_READ_ITEM. These keys also name the notReadItem and notReadCategory
     * sub-objects in the menu config.
     */
    public static final String KEY_ELITE = "elite",
            KEY_UN_ELITE = "unElite",
            KEY_HIDE = "hide",
            KEY_UNHIDE = "unhide",
            KEY_DELETE = "delete",
            KEY_NOT_READ_ITEM = "notReadItem",
            KEY_NOT_READ_CATEGORY = "notReadCategory";

    /**
     * Fallback moreMenu used by show2 when the post has none: it only offers "report". Before
     * parsing, show2 replaces every occurrence of the embedded digit string in the edit and report
     * urls with the bound postId.
     */
    public static final String JSON_DEFAULT_MENU = "{\"clickParam\":{\"args\":{}},\"editUrl\":\"ihome://m.taobao.com/ihome/publishEntry?flpPublishType=1&postId=263014417110\",\"menuItems\":[\"report\"],\"reportUrl\":\"https://h5.m.taobao.com/app/baqcenter/index.html?source=911#ihomeReport/forum/post/263014417110\"}";

    /**
     * Menu item kinds. Each constant's type string is the key used in the moreMenu "menuItems"
     * array and the value stored in MenuItem.type; buildMenu maps config keys to constants by
     * upper-casing them, for example "notReadItem" to NOTREADITEM.
     */
    public enum PanelItem {
        NOTREADITEM("notReadItem"),
        NOTREADCATEGORY("notReadCategory"),
        PORTRAIT("portrait"), EDITELITE("editElite"), REMOVEGROUP("removeGroup"), EDIT("edit"), DELETE("delete"), SHARE("share"), COLLECT("collect"), DISLIKE("dislike"), REPORT("report"), CLOSE("close"),
        CANCELPUBLISH("cancelPublish"), CANCELRECOMMENDUSER("cancelRecommendUser"), DISLIKEAUTHOR("dislikeAuthor"), DISLIKECONTENT("dislikeContent");

        //添加String型成员变量
        private String type;

        //构造函数
        PanelItem(String t) {
            type = t;
        }

        /**
         * Returns a string equal to type; callers compare it with equals, so identity never
         * matters.
         */
        public String getType() {
            return type + "";
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Nothing is loaded here; bindData must be called before show2, which otherwise logs and
     * returns.
     */
    public BottomPanel(Context context, String pageName, TextCallback listener) {
        this.context = context;
        this.pageName = pageName;
        this.listener = listener;
    }

    /**
     * Caches the ids and menu config from a post, then picks the tracking parameter object. It
     * uses moreMenu.clickParam first, then data.exposureParam, and if neither exists it builds
     * {"args":{"contentType":..., "contentId": postId}}. Post-level UT params are then merged in
     * and pageName is set. moreMenu may be null here; show2 substitutes the default menu.
     */
    public void bindData(JSONObject data) {
        this.data = data;
        moreMenu = this.data.getJSONObject("moreMenu");
        panelConfig = moreMenu;
        postId = data.getString("postId");
        this.contentTypeName = data.getString("contentTypeName");
        if (data.containsKey("group")) {
            JSONObject group = data.getJSONObject("group");
            groupId = group.getString("groupId");
        }
        // Reset before re-reading, so that binding a new post does not keep the previous post's
        // item list.
        menuItemsArray = null;
        if (moreMenu != null)
            menuItemsArray = moreMenu.getJSONArray("menuItems");
        if (moreMenu != null && moreMenu.containsKey("clickParam")) {
            clickParam = moreMenu.getJSONObject("clickParam");
        } else {
            clickParam = data.getJSONObject("exposureParam");
            if (clickParam == null) {
                clickParam = new JSONObject();
                JSONObject clickparams = new JSONObject();
                clickparams.put("contentType", contentTypeName);
                clickparams.put("contentId", postId);
                clickParam.put("args", clickparams);
            }
        }

        // Runs on every path, including the freshly built object, so later trackClick and
        // trackExposure calls always have pageName and the post's UT params.
        UtTrackUtils.mergeUtParams(data, clickParam);
        clickParam.put("pageName", pageName);
    }

    public void setPanelConfig(JSONObject panelConfig) {
        this.panelConfig = panelConfig;
    }

    public void setMenuItemsArray(JSONArray menuItemsArray) {
        this.menuItemsArray = menuItemsArray;
    }

    /**
     * Rows only carry a type key and a title; the two empty strings leave the remaining MenuItem
     * fields blank.
     */
    private BottomMenuDialog.MenuItem createMenuItem(PanelItem item, String title) {
        return new BottomMenuDialog.MenuItem(item.getType(), title, "", "");
    }

    /**
     * Turns menuItemsArray into dialog rows. Most keys get a fixed Chinese title. collect and
     * editElite pick their title from the current flags in data, and the notRead and portrait
     * titles come from panelConfig. Some cases also fire a click-tracking event while the menu is
     * being built. A trailing cancel row is always appended.
     */
    private void buildMenu() {
        // Only reached when nothing was bound or set; show2 has already replaced a null moreMenu
        // with the default menu, so this read has a source.
        if (menuItemsArray == null)
            this.menuItemsArray = moreMenu.getJSONArray("menuItems");

        menuItems = new ArrayList<>();
        boolean removeGroup = false;
        for (int i = 0, N = menuItemsArray.size(); i < N; i++) {
            // Each key must upper-case to an enum constant name, or valueOf throws
            // IllegalArgumentException and no dialog is shown. For example, "cancelRecommendUser"
            // maps to CANCELRECOMMENDUSER.
            PanelItem panelItem = PanelItem.valueOf(menuItemsArray.getString(i).toUpperCase());
            switch (panelItem) {
                case DELETE:
                    menuItems.add(createMenuItem(panelItem, "删除"));
                    break;
                case EDIT:
                    menuItems.add(createMenuItem(panelItem, "编辑"));
                    break;
                case SHARE:
                    menuItems.add(createMenuItem(panelItem, "分享"));
                    break;
                case DISLIKE:
                    menuItems.add(createMenuItem(panelItem, "不感兴趣"));
                    break;
                case REPORT:
                    menuItems.add(createMenuItem(panelItem, "举报"));
                    break;

                // The label reflects the current flag: collect false gives "收藏", collect true
                // gives "取消收藏". The tapped row calls toggleCollect, which reads the flag again.
                case COLLECT:
                    collected = data.getBooleanValue(KEY_IS_COLLECT);
                    if (!collected)
                        menuItems.add(createMenuItem(panelItem, "收藏"));
                    else
                        menuItems.add(createMenuItem(panelItem, "取消收藏"));
                    break;

                // An elite post (flag 1) offers unsetting elite and also hides the
                // remove-from-group row; removeGroup ends up with the value from the last
                // editElite key seen.
                case EDITELITE:
                    int isElite = data.getIntValue(KEY_IS_ELITE);
                    if (isElite == 1) {
                        menuItems.add(createMenuItem(panelItem, "取消精华"));
                        removeGroup = true;
                    } else {
                        menuItems.add(createMenuItem(panelItem, "设为精华"));
                        removeGroup = false;
                    }
                    break;
                case REMOVEGROUP:
                    BottomMenuDialog.MenuItem menuItem = createMenuItem(panelItem, "移出圈子");
                    menuItem.subTitle = "发帖人不会收到任何通知";
                    menuItem.subTextColor = "#9E9E9E";
                    menuItems.add(menuItem);
                    break;
                case CANCELRECOMMENDUSER:
                    BottomMenuDialog.MenuItem menuItem1 = createMenuItem(panelItem, "不看TA的推荐");
                    menuItem1.subTitle = "在TA的个人主页点击右上角「...」可恢复接收推荐";
                    menuItem1.subTextColor = "#9E9E9E";
                    menuItems.add(menuItem1);
                    break;
                // The row title comes from panelConfig.notReadItem.title, so in a dislike
                // sub-panel it is the dislike config's entry. A DislikePost click event is sent as
                // soon as the row is built, before anything is tapped.
                case NOTREADITEM:
                    menuItems.add(createMenuItem(panelItem, panelConfig.getJSONObject(KEY_NOT_READ_ITEM).getString("title")));
                    clickParam.put("arg1", "DislikePost");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackClick(clickParam);
                    break;
                case NOTREADCATEGORY:
                    menuItems.add(createMenuItem(panelItem, panelConfig.getJSONObject(KEY_NOT_READ_CATEGORY).getString("title")));
                    clickParam.put("arg1", "DislikeTag");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                        // The tagId arg is the literal text "notReadTargetId", not a value looked
                        // up from the config.
                        clickParam.getJSONObject("args").put("tagId", "notReadTargetId");
                    }
                    UtTrackUtils.trackClick(clickParam);
                    break;
                case PORTRAIT:
                    menuItems.add(createMenuItem(panelItem, panelConfig.getJSONObject("portrait").getString("title")));
                    clickParam.put("arg1", "UserPortrait");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackClick(clickParam);
                    break;

                // Tracks with whatever arg1 clickParam currently holds, which is the previous
                // case's value or the one from an earlier show.
                case CANCELPUBLISH:
                    menuItems.add(createMenuItem(panelItem, "放弃发布"));
                    UtTrackUtils.trackClick(clickParam);
                    break;
                case DISLIKEAUTHOR:
                    menuItems.add(createMenuItem(panelItem, "不喜欢该作者"));
                    break;
                case DISLIKECONTENT:
                    menuItems.add(createMenuItem(panelItem, "不喜欢该内容"));
                    break;
            }
        }

        // Runs after the loop, so the remove-group row is dropped whatever order the keys came in.
        // For example, ["editElite","removeGroup","report"] with the elite flag 1 gives rows 取消精华,
        // 举报, 取消. Breaking right after remove stops iteration before the modified list is touched
        // again.
        if (removeGroup) {
            for (BottomMenuDialog.MenuItem bm : menuItems) {
                if ("移出圈子".equals(bm.title)) {
                    menuItems.remove(bm);
                    break;
                }
            }
        }

        // Always last. Its "close" type matches no branch in the click listener, so tapping it
        // only dismisses the dialog.
        menuItems.add(createMenuItem(PanelItem.CLOSE, "取消"));
    }

    /**
     * Builds a fresh dialog each time it is called, so the rows reflect the current flags in data.
     * It registers a click listener and then sends a "Menu" click event. The dialog is shown
     * before the listener is attached, and clicks go through menuItems by position.
     */
    public void show2() {
        if (data == null) {
            Log.e("PanelLog", "BottomPanel#show: data 空了！");
            return;
        }
        if (moreMenu == null) {
            Log.e("PanelLog", "BottomPanel#show: 菜单打底了！");
            // The default menu's urls get this post's id written into them; a null postId becomes
            // the text "null".
            moreMenu = JSONObject.parseObject(JSON_DEFAULT_MENU.replace("263014417110", String.valueOf(postId)));
        }

        buildMenu();
        menuDialog = new BottomMenuDialog(context, menuItems);
        menuDialog.show();

        menuDialog.setItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Dismissing first means every branch, including the early returns, closes the
                // sheet before acting.
                menuDialog.dismiss();
                final BottomMenuDialog.MenuItem item = menuItems.get(position);
                pendingPostId = null;
                // Delete, remove-from-group and cancel-publish first ask for confirmation through
                // BottomMenuHelper; the work runs only in onConfirm.
                if (PanelItem.DELETE.getType().equals(item.type)) {
                    BottomMenuHelper mMenuHelper = new BottomMenuHelper();
                    mMenuHelper.show(context, "确认删除", new BottomMenuHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            deletePost();
                        }
                    });
                } else if (PanelItem.EDIT.getType().equals(item.type)) {
                    if (moreMenu == null) {
                        return;
                    }
                    String editUrl = moreMenu.getString("editUrl");
                    Nav.from(context).toUri(editUrl);
                    clickParam.put("arg1", "Edit");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.DISLIKE.getType().equals(item.type)) {
                    JSONObject dislike = moreMenu.getJSONObject("dislike");
                    if (dislike == null) {
                        return;
                    }
                    BottomPanel panel = new BottomPanel(context, pageName, listener);
                    panel.bindData(data);
                    panel.setMenuItemsArray(dislike.getJSONArray("menuItems"));
                    panel.setPanelConfig(dislike);
                    panel.show2();
                    clickParam.put("arg1", "more");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.REPORT.getType().equals(item.type)) {
                    if (moreMenu == null) {
                        return;
                    }
                    final String reportUrl = moreMenu.getString("reportUrl");
                    if (!TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                        Nav.from(AppContextProvider.getInstance().getApplicationContext()).toUri(reportUrl);
                        clickParam.put("arg1", "Report");
                        if (clickArgs != null) {
                            clickParam.getJSONObject("args").putAll(clickArgs);
                        }
                        UtTrackUtils.trackExposure(clickParam);
                    } else {
                        Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                Nav.from(AppContextProvider.getInstance().getApplicationContext()).toUri(reportUrl);
                                clickParam.put("arg1", "Report");
                                if (clickArgs != null) {
                                    clickParam.getJSONObject("args").putAll(clickArgs);
                                }
                                UtTrackUtils.trackExposure(clickParam);
                            }
                        }, null);
                    }
                } else if (PanelItem.SHARE.getType().equals(item.type)) {
                    // Share data comes from data.shareInfo, falling back to
                    // data.clickParams.shareParam; if both are missing, the tap does nothing after
                    // closing the sheet.
                    JSONObject shareInfo = data.getJSONObject("shareInfo");
                    if (null == shareInfo) {
                        JSONObject clickParams = data.getJSONObject("clickParams");
                        if (null != clickParams)
                            shareInfo = clickParams.getJSONObject("shareParam");
                    }
                    ShareContent content = new ShareContent();
                    if (shareInfo != null) {
                        try {
                            content.businessId = "ihome_post";
                            content.title = TextFormatter.format(shareInfo.getString("title"));
                            content.description = TextFormatter.format(shareInfo.getString("description"));
                            content.imageUrl = shareInfo.getString("imageUrl");
                            content.url = shareInfo.getString("url");

                            // Without template params, build them from the post's author, text and images
                            Map<String, Object> params = new HashMap<>();
                            JSONObject templateParams = shareInfo.getJSONObject("templateParams");

                            // Server-supplied template params are used as given. Otherwise avatar,
                            // nick, text and each pic's "image" url are taken from the post, so
                            // that path needs the post to have pics and author.
                            if (templateParams != null) {
                                params = templateParams.getInnerMap();
                            } else {
                                JSONArray pics = data.getJSONArray("pics");

                                String[] images = new String[pics.size()];

                                for (int i = 0; i < pics.size(); i++) {
                                    images[i] = pics.getJSONObject(i).getString("image");
                                }
                                params.put("avatar", data.getJSONObject("author").getString("avatar"));
                                params.put("title", data.getString("content"));
                                params.put("nick", data.getJSONObject("author").getString("displayName"));
                                params.put("images", images);
                            }
                            content.templateParams = params;
                            content.wwMsgType = WWMessageType.WWMessageTypeDetail;
                            // Share only opens for an Activity context, but the Share tracking
                            // below still runs for other contexts.
                            if (context instanceof Activity) {
                                ShareBusiness.share((Activity) context, content);
                            }
                            clickParam.put("arg1", "Share");
                            if (clickArgs != null) {
                                clickParam.getJSONObject("args").putAll(clickArgs);
                            }
                            UtTrackUtils.trackExposure(clickParam);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (PanelItem.COLLECT.getType().equals(item.type)) {
                    // Logged-out users are sent to login, and toggleCollect runs from the
                    // ActionCallbacks start callback; stop and reset do nothing.
                    if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
                        IHomeLogin.getInstance().loginWithCallbackAndFlag(true, new ActionCallbacks() {
                            @Override
                            public void start() {
                                toggleCollect();
                            }

                            @Override
                            public void stop() {

                            }

                            @Override
                            public void reset() {

                            }
                        }, true);
                    } else {
                        toggleCollect();
                    }
                } else if (PanelItem.EDITELITE.getType().equals(item.type)) {
                    // Read at click time rather than from the row title; the elite success
                    // handlers write groupPostOperation back into data, so a later show2 and click
                    // see the new state.
                    int isElite = data.getIntValue(KEY_IS_ELITE);
                    if (isElite == 1)
                        cancelElite();
                    else
                        setElite();
                } else if (PanelItem.REMOVEGROUP.getType().equals(item.type)) {
                    BottomMenuHelper mMenuHelper = new BottomMenuHelper();
                    mMenuHelper.show(context, "确认移出圈子", new BottomMenuHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            hidePost();
                        }
                    });
                } else if (PanelItem.NOTREADITEM.getType().equals(item.type)) {

                    // Prefers the entry in moreMenu and falls back to panelConfig, which covers a
                    // dislike sub-panel whose moreMenu has no notReadItem. The chosen entry must
                    // have a "param" object with targetId and type.
                    JSONObject notReadItem = moreMenu.getJSONObject(KEY_NOT_READ_ITEM);
                    if (null == notReadItem)
                        notReadItem = panelConfig.getJSONObject(KEY_NOT_READ_ITEM);
                    JSONObject params = notReadItem.getJSONObject("param");
                    final String toast = notReadItem.getString("toast");
                    final JSONObject deleteParam = notReadItem.getJSONObject("delete");
                    final String targetId = params.getString("targetId");
                    final String type = params.getString("type");
                    JSONObject extraJson = params.getJSONObject("extra");
                    final Map<String, String> extraMap = new HashMap<>();
                    if (extraJson != null) {
                        // Extra values are flattened with toString, so {"source":1} becomes
                        // "source" -> "1"; a null value would fail here.
                        for (Map.Entry<String, Object> entry : extraJson.entrySet()) {
                            extraMap.put(entry.getKey(), entry.getValue().toString());
                        }
                    }
                    // The request is sent now when logged in, otherwise from the login callback.
                    // The DislikePost event is tracked right away in both cases, not after the
                    // request.
                    if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                        Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                sendDislike(targetId, type, extraMap, deleteParam, toast);
                            }
                        }, null);
                    } else {
                        sendDislike(targetId, type, extraMap, deleteParam, toast);
                    }
                    clickParam.put("arg1", "DislikePost");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.NOTREADCATEGORY.getType().equals(item.type)) {
                    // Same flow as notReadItem, but reads the notReadCategory config and tracks
                    // DislikeTag with the literal tagId.
                    JSONObject notReadCategory = moreMenu.getJSONObject(KEY_NOT_READ_CATEGORY);
                    if (null == notReadCategory)
                        notReadCategory = panelConfig.getJSONObject(KEY_NOT_READ_CATEGORY);
                    JSONObject params = notReadCategory.getJSONObject("param");
                    final JSONObject deleteParam = notReadCategory.getJSONObject("delete");
                    final String toast = notReadCategory.getString("toast");
                    final String targetId = params.getString("targetId");
                    final String type = params.getString("type");
                    JSONObject extraJson = params.getJSONObject("extra");
                    final Map<String, String> extraMap = new HashMap<>();
                    if (extraJson != null) {
                        for (Map.Entry<String, Object> entry : extraJson.entrySet()) {
                            extraMap.put(entry.getKey(), entry.getValue().toString());
                        }
                    }
                    if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                        Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                sendDislike(targetId, type, extraMap, deleteParam, toast);
                            }
                        }, null);
                    } else {
                        sendDislike(targetId, type, extraMap, deleteParam, toast);
                    }
                    clickParam.put("arg1", "DislikeTag");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                        clickParam.getJSONObject("args").put("tagId", "notReadTargetId");
                    }
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.PORTRAIT.getType().equals(item.type)) {

                    // The url is read from panelConfig.portrait when the navigation runs; a
                    // missing portrait entry navigates to an empty string.
                    if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                        Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                            @Override
                            public void run() {
                                String portraitUrl = panelConfig.containsKey("portrait") ?
                                        panelConfig.getJSONObject("portrait").getString("url") : "";
                                Nav.from(context.getApplicationContext()).toUri(portraitUrl);
                            }
                        }, null);
                    } else {
                        String portraitUrl = panelConfig.containsKey("portrait") ?
                                panelConfig.getJSONObject("portrait").getString("url") : "";
                        Nav.from(context.getApplicationContext()).toUri(portraitUrl);
                    }

                    clickParam.put("arg1", "UserPortrait");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.CANCELPUBLISH.getType().equals(item.type)) {

                    BottomMenuHelper mMenuHelper = new BottomMenuHelper();
                    mMenuHelper.show(context, "确认放弃", new BottomMenuHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Only a post with a localId, which is set for one still being
                            // published, can be cancelled; without it, confirming does nothing.
                            String localId = data.getString("localId");
                            if (localId != null) {
                                PublishTaskManager.getInstance().cancelTask(localId);
                            }
                        }
                    });

                } else if (PanelItem.CANCELRECOMMENDUSER.getType().equals(item.type)) {
                    JSONObject recommendUser = data.getJSONObject("recommendUser");
                    final String userId = recommendUser.getString("userId");
                    if (!TextUtils.isEmpty(userId)) {
                        // The second argument is passed as false. Recommend feeds are sent only
                        // when the call reports true, and errors are ignored. BlockRecommend is
                        // tracked whether or not a request was made.
                        MtopRequestManager.getInstance().blockRecommend(userId, false, new MtopResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                if (aBoolean != null && aBoolean) {
                                    RecommendFeedSender.sendRecommendFeeds(userId, false);
                                }
                            }

                            @Override
                            public void onError(int errorCode, MtopResponse errorInfo, Object object) {
                            }
                        });
                    }
                    clickParam.put("arg1", "BlockRecommend");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.DISLIKEAUTHOR.getType().equals(item.type)) {
                    JSONObject author = data.getJSONObject("author");
                    final String authorId = author.getString("userId");
                    if (!TextUtils.isEmpty(authorId)) {
                        // On success the current post, not the author, is removed from feeds
                        // through a REMOVE broadcast. A network error only shows a toast. The
                        // event name is the enum's type string and clickArgs are not merged,
                        // unlike the other branches.
                        MtopRequestManager.getInstance().dislikeAuthor(new MtopResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, context);
                                HomeToast.makeTextWithDuration(context, context.getString(R.string.dislike_success_tip), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(int errorCode, MtopResponse errorInfo, Object object) {
                                HomeToast.makeTextWithDuration(context, context.getString(R.string.net_error_tip), Toast.LENGTH_SHORT).show();
                            }
                        }, authorId);
                    }
                    clickParam.put("arg1", PanelItem.DISLIKEAUTHOR.getType());
                    UtTrackUtils.trackExposure(clickParam);
                } else if (PanelItem.DISLIKECONTENT.getType().equals(item.type)) {
                    if (!TextUtils.isEmpty(postId)) {
                        MtopRequestManager.getInstance().dislikeContent(new MtopResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, context);
                                HomeToast.makeTextWithDuration(context, context.getString(R.string.dislike_success_tip), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(int errorCode, MtopResponse errorInfo, Object object) {
                                HomeToast.makeTextWithDuration(context, context.getString(R.string.net_error_tip), Toast.LENGTH_SHORT).show();
                            }
                        }, postId);
                    }
                    clickParam.put("arg1", PanelItem.DISLIKECONTENT.getType());
                    UtTrackUtils.trackExposure(clickParam);
                }
            }
        });
        // Sent once per show2, after the listener is attached, and also fires for each dislike
        // sub-panel.
        clickParam.put("arg1", "Menu");
        if (clickArgs != null) {
            clickParam.getJSONObject("args").putAll(clickArgs);
        }
        UtTrackUtils.trackClick(clickParam);
    }

    /**
     * Adds or removes the post from collections depending on the collect flag read from data at
     * call time. A success updates data, the cached counters, tracking and the shared collection
     * state. For example, collectNum 5 and collect false become 6 and true after a successful add,
     * with mode "1". Users under a full ban may still uncollect but cannot collect.
     */
    private void toggleCollect() {
        collected = data.getBooleanValue(KEY_IS_COLLECT);
        collectNum = data.getIntValue("collectNum");
        if (IHomeLogin.getInstance().isForbiddenAll() && !collected) {
            HomeToast.makeTextWithDuration(context, context.getResources().getString(R.string.forbidden_operation), 1820)
                    .show();
            return;
        }

        // The collection type is looked up from the content type name, which is also the default
        // when no mapping exists.
        String postType = InteractionTypeConfig.getInstance().getTypeValue(contentTypeName, InteractType.COLLECTION, contentTypeName);
        if (!collected) {
            CollectionService.getInstance().addCollection(postType, postId, null, new ResultCallback2() {

                @Override
                public void onSuccess(Object result) {
                    // The service hands back an untyped result, cast here to the collection
                    // response; the handlers only use it to choose which toast to show.
                    handleSuccess((ApiResponse2<CollectionData>) result);
                }

                @Override
                public void onError(Object result) {
                    handleError((ApiResponse2<CollectionData>) result);
                }

                public void handleSuccess(ApiResponse2<CollectionData> response) {
                    HomeToast.makeTextWithDuration(context, "收藏成功", 1820).show();

                    collectNum++;
                    collected = !collected;
                    data.put("collectNum", collectNum);
                    data.put("collect", collected);
                    // Only the add path sends the selection broadcast; the remove path just
                    // updates state.
                    CollectionBroadcaster.sendSelectBroadcast(true);
                    clickParam.put("arg1", "Save");
                    clickArgs.put("mode", "1");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);

                    // Publishes the new selected flag and count so that other cells showing this
                    // post can update.
                    updateCollectionState(collected, collectNum);
                }

                public void handleError(ApiResponse2<CollectionData> response) {
                    HomeToast.makeTextWithDuration(context, "收藏失败", 1820).show();
                }
            });
        } else {
            CollectionService.getInstance().removeCollection(postType, postId, null, new ResultCallback2() {
                @Override
                public void onSuccess(Object result) {
                    handleSuccess((ApiResponse2<CollectionData>) result);
                }

                @Override
                public void onError(Object result) {
                    handleError((ApiResponse2<CollectionData>) result);
                }

                public void handleSuccess(ApiResponse2<CollectionData> response) {
                    HomeToast.makeTextWithDuration(context, "取消收藏成功", 1820).show();
                    collectNum--;
                    collected = !collected;
                    data.put("collectNum", collectNum);
                    data.put("collect", collected);

                    clickParam.put("arg1", "Save");
                    clickArgs.put("mode", "0");
                    if (clickArgs != null) {
                        clickParam.getJSONObject("args").putAll(clickArgs);
                    }
                    UtTrackUtils.trackExposure(clickParam);

                    updateCollectionState(collected, collectNum);
                }

                public void handleError(ApiResponse2<CollectionData> response) {
                    HomeToast.makeTextWithDuration(context, "取消收藏失败", 1820).show();
                }
            });
        }
    }

    /**
     * Deletes the post without showing a confirm step of its own; the caller confirms first. On
     * success it informs the listener, broadcasts REMOVE, records the post id under KEY_DELETE in
     * StateHub and tracks Delete. Failures are silent.
     */
    private void deletePost() {
        PostDeleteBridge.deletePost(false, postId, new PostDeleteBridge.PostDeleteCallback() {
            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onResult(postId);
                }
                FeedOptBroadcast.sendFeedBroadcast(postId, FeedOptBroadcast.TypeEnum.REMOVE, context);
                JSONObject state = new JSONObject();
                state.put("postId", postId);
                StateHub.getInstance().putState(STATE_NAME_SPACE, KEY_DELETE, state);
                clickParam.put("arg1", "Delete");
                if (clickArgs != null) {
                    clickParam.getJSONObject("args").putAll(clickArgs);
                }
                UtTrackUtils.trackExposure(clickParam);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Negative-feedback request built by sendDislike. The public fields hold the target, feedback
     * type and extra map for the request; getMSCode returns null.
     */
    public static class DisinclinePostRequest extends AbsProxyRequest {

        public String API_NAME = "mtop.taobao.aihome.user.portrait.negativeFeedback";
        public String targetId = null;
        public String VERSION = "1.0";
        public String namespace = "ihome";
        public String type;
        public Map<String, String> extra;

        public DisinclinePostRequest(String targetId, String type, Map<String, String> extra) {
            this.targetId = targetId;
            this.type = type;
            this.extra = extra;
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

    /**
     * Sends negative feedback and reacts to the result. On success, with a listener present, it
     * reports targetId and type and stores {id from deleteParam, type} under KEY_NOT_READ_ITEM;
     * only types other than "20006" also broadcast DISINCLINE for the target. The toast shows on
     * success even with no listener, and a failure shows the server's message.
     */
    private void sendDislike(final String targetId, final String type, Map<String, String> extra,
                             final JSONObject deleteParam, final String toast) {
        DataRepository.fetch(new DisinclinePostRequest(targetId, type, extra), new AbsMtopCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                String message = "onMtopSuccess: " + data.toString();
                if (null != listener) {
                    if ("20006".equalsIgnoreCase(type)) {
                        listener.onResultWithKey(targetId, type);
                        JSONObject jsonObject = new JSONObject();
                        if (null != deleteParam) {
                            jsonObject.put("id", deleteParam.getString("id"));
                        }
                        jsonObject.put("type", type);
                        StateHub.getInstance().putState(STATE_NAME_SPACE, KEY_NOT_READ_ITEM, jsonObject);

                        String stateMessage = "onMtopSuccess: id is : " + (deleteParam != null ? deleteParam.getString("id") : null) + " , type is : " + type;
                    } else {
                        listener.onResultWithKey(targetId, type);
                        JSONObject jsonObject = new JSONObject();
                        if (null != deleteParam) {
                            jsonObject.put("id", deleteParam.getString("id"));
                        }
                        jsonObject.put("type", type);
                        StateHub.getInstance().putState(STATE_NAME_SPACE, KEY_NOT_READ_ITEM, jsonObject);
                        String stateMessage = "onMtopSuccess: id is : " + (deleteParam != null ? deleteParam.getString("id") : null) + " , type is : " + type;
                        FeedOptBroadcast.sendFeedBroadcast(targetId, FeedOptBroadcast.TypeEnum.DISINCLINE, context);
                    }
                }
                if (!TextUtils.isEmpty(toast)) {
                    HomeToast.makeText(context, toast).show();
                }

            }

            @Override
            public void onFailure(JSONObject responseData) {
                // Failure text comes from the server's "ret" array; a null message still produces
                // a toast call.
                String errMsg = parseResult(responseData);
                HomeToast.makeTextWithDuration(AppContextProvider.getInstance().getApplicationContext(), errMsg, 1).show();
            }
        });
    }

    /**
     * Sends group action 1 for this group and post, then on success records KEY_ELITE, tracks
     * GroupFeature with mode "1" and sets groupPostOperation to 1 so the next menu offers
     * unsetting elite. Both ids must be numeric strings for parseLong.
     */
    private void setElite() {
        if (TextUtils.isEmpty(groupId)) {
            HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        long groupId4L = Long.parseLong(groupId);
        long postId4L = Long.parseLong(postId);
        FeedManagerService.getInstance().doAction(groupId4L, postId4L, 1, new ResultCallback2() {

            @Override
            public void onSuccess(Object result) {
                handleSuccess((ApiResponse2<ResponseData>) result);
            }

            @Override
            public void onError(Object result) {
                handleError((ApiResponse2<ResponseData>) result);
            }

            public void handleSuccess(ApiResponse2<ResponseData> response) {
                JSONObject state = new JSONObject();
                state.put("groupId", groupId);
                state.put("postId", postId);
                StateHub.getInstance().putState(STATE_NAME_SPACE, KEY_ELITE, state);
                clickArgs.put("mode", "1");
                clickParam.put("arg1", "GroupFeature");
                if (clickArgs != null) {
                    clickParam.getJSONObject("args").putAll(clickArgs);
                }
                UtTrackUtils.trackExposure(clickParam);
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                data.put("groupPostOperation", 1);
            }

            public void handleError(ApiResponse2<ResponseData> response) {
                HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirror of setElite that sends action 2, records KEY_UN_ELITE, tracks mode "0" and sets
     * groupPostOperation back to 0.
     */
    private void cancelElite() {
        if (TextUtils.isEmpty(groupId)) {
            HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        long groupId4L = Long.parseLong(groupId);
        long postId4L = Long.parseLong(postId);
        FeedManagerService.getInstance().doAction(groupId4L, postId4L, 2, new ResultCallback2() {

            @Override
            public void onSuccess(Object result) {
                handleSuccess((ApiResponse2<ResponseData>) result);
            }

            @Override
            public void onError(Object result) {
                handleError((ApiResponse2<ResponseData>) result);
            }

            public void handleSuccess(ApiResponse2<ResponseData> response) {
                JSONObject state = new JSONObject();
                state.put("groupId", groupId);
                state.put("postId", postId);
                StateHub.getInstance().putState(STATE_NAME_SPACE, KEY_UN_ELITE, state);

                clickArgs.put("mode", "0");
                clickParam.put("arg1", "GroupFeature");
                if (clickArgs != null) {
                    clickParam.getJSONObject("args").putAll(clickArgs);
                }
                UtTrackUtils.trackExposure(clickParam);
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                data.put("groupPostOperation", 0);
            }

            public void handleError(ApiResponse2<ResponseData> response) {
                HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends group action 5 to take the post out of the group, then records KEY_HIDE and tracks
     * GroupRemove. Unlike the elite actions, success shows no toast and data is not changed.
     */
    private void hidePost() {
        if (TextUtils.isEmpty(groupId)) {
            HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        long groupId4L = Long.parseLong(groupId);
        long postId4L = Long.parseLong(postId);
        FeedManagerService.getInstance().doAction(groupId4L, postId4L, 5, new ResultCallback2() {

            @Override
            public void onSuccess(Object result) {
                handleSuccess((ApiResponse2<ResponseData>) result);
            }

            @Override
            public void onError(Object result) {
                handleError((ApiResponse2<ResponseData>) result);
            }

            public void handleSuccess(ApiResponse2<ResponseData> response) {
                JSONObject state = new JSONObject();
                state.put("groupId", groupId);
                state.put("postId", postId);
                StateHub.getInstance().putState(STATE_NAME_SPACE, KEY_HIDE, state);
                clickParam.put("arg1", "GroupRemove");
                if (clickArgs != null) {
                    clickParam.getJSONObject("args").putAll(clickArgs);
                }
                UtTrackUtils.trackExposure(clickParam);
            }

            public void handleError(ApiResponse2<ResponseData> response) {
                HomeToast.makeTextWithDuration(context, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pulls a user-facing message from the first "ret" entry by taking the text after the first
     * "::". For example, "ERR_X::Try later" gives "Try later". A missing array, an empty first
     * entry or a message without "::" gives null.
     */
    private String parseResult(JSONObject data) {
        String errMsg = null;
        if (data != null) {
            JSONArray errCodes = data.getJSONArray("ret");
            if (errCodes != null && errCodes.size() > 0) {
                String msg = errCodes.getString(0);
                if (!TextUtils.isEmpty(msg)) {
                    String[] splitData = msg.split("::");
                    if (splitData.length > 1) {
                        errMsg = splitData[1];
                    }
                }
            }
        }
        return errMsg;
    }

    /**
     * Merges the post's collected flag and count into the shared "collection" StateHub entry for
     * this post, content type and interaction. Fields already stored there by others are kept, and
     * the count is skipped when it is negative. It returns false without writing when there is no
     * postId.
     */
    private boolean updateCollectionState(boolean collectionState, int collectionNum) {
        if (TextUtils.isEmpty(postId)) {
            return false;
        }

        JSONObject state = new JSONObject();

        Object dirtyState = StateHub.getInstance().getState("collection",
                RecommendInteractCell.buildStateKey(postId, contentTypeName, InteractType.COLLECTION));
        if (null != dirtyState) {
            // The stored value is reused and modified in place, so it must be a JSONObject; the
            // updated object is then written back under the same key.
            state = (JSONObject) dirtyState;
        }

        state.put("postId", postId);
        state.put("postSelected", collectionState);
        if (collectionNum >= 0) {
            state.put("postNumber", collectionNum);
        }
        StateHub.getInstance().putStateWithPolicy("collection", RecommendInteractCell
                .buildStateKey(postId, contentTypeName, InteractType.COLLECTION), state, 1);

        return true;
    }

}
