/*
 * Base screen for an album's detail page: it holds the page data, the album model, a feed fragment
 * and a bottom bar, and keeps them in step as posts in the album are deleted, edited or moved out.
 * Callers bind the album through bindAlbumModel. When the logged-in user owns the album, that call
 * registers albumListener for the remove, update and manager album events on StateHub and attaches
 * a publish plugin to the feed. Deletes and publish results remove or replace the post's feed cell
 * and its entry in pageModel's data items. The album is then recounted and a manager event is
 * posted carrying a sync marker, which this screen's own listener skips. This class never assigns
 * pageModel or bottomBar itself, and onDestroy unregisters the listeners and clears the handler's
 * queue.
 */
package com.taobao.homeai.album.detail;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.PublishProcessModel;
import com.taobao.homeai.publisher.SimpleIHomePublishListener;
import com.taobao.homeai.publisher.enums.ComponentType;
import com.taobao.homeai.publisher.enums.FeedContentType;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.publisher.post.NewPostDeleteUtil;
import com.taobao.homeai.utils.TrackingUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.AsyncEditPublishTask;
import app.media.PublishHandler;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.UgcPostPublishTask;

/**
 * 专辑详情页Activity基类
 *
 *
 */
public abstract class AlbumBaseActivity
    extends SupportActivity implements NewPostDeleteUtil.DeleteListener {
    /**
     * When set, each method that checks it hands its call, a signature string and its arguments to
     * ipc$dispatch and skips its own body; the nested listener classes keep their own field of the
     * same kind.
     */
    public static  transient volatile IpChange $ipChange;

    /**
     * Created with the activity, so its posts run on the looper of that thread; it is used only
     * for the delayed feed reload and is emptied in onDestroy.
     */
    public Handler mainHandler = new Handler();

    //页面数据
    public PageUiModel pageModel;
    //专辑信息
    public AlbumExtraUIModel albumModel;
    //专辑动态列表页面
    public LiquidFeedFragment feedFragment =new LiquidFeedFragment();
    /**
     * Not assigned here. The title update skips its refresh when this is null, and
     * updateAlbumCount then fails at its last step after the data has already been written.
     */
    public AlbumBottomBar bottomBar;

    /**
     * Set once the album listeners and publish plugin are attached, so repeated bindAlbumModel
     * calls don't register them twice. It stays false while the user is not the owner, so a later
     * owned model can still register.
     */
    private boolean bound =false;
    /**
     * Built on the first menu tap and reused afterwards, so it keeps the pageModel and albumModel
     * objects it was given at that moment.
     */
    private AlbumMoreHandler moreHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window above the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Takes the query parameters of the launch URI and adds a fixed liquidName, which overrides
     * any query parameter of that name; for example ?albumId=7&liquidName=x yields albumId=7 and
     * liquidName=liquid_myhome_content_album.
     */
    public HashMap<String, String> getPageParams() {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (HashMap<String, String>) AlbumBaseActivity.$ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
        }
        HashMap<String, String> pageParams = parseIntentParams();
        pageParams.put("liquidName", "liquid_myhome_content_album");
        return pageParams;
    }

    /**
     * Returns an empty map when the intent has no URI, and reads parameters only on API 11 and
     * above, where getQueryParameterNames exists. For a repeated name, getQueryParameter keeps the
     * first value.
     */
    private HashMap<String, String> parseIntentParams(){
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (HashMap<String, String>) AlbumBaseActivity.$ipChange.ipc$dispatch("c.()Ljava/util/HashMap;", new Object[]{this});
        }
        HashMap<String, String> pageParams = new HashMap<>();
        if (getIntent().getData() == null) {
            return  pageParams;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            Set<String> queryParameterNames = getIntent().getData().getQueryParameterNames();
            for (String p : queryParameterNames){
                pageParams.put(p, getIntent().getData().getQueryParameter(p));
            }
        }
        return pageParams;
    }

    /**
     * Stores the model on every call, but registration happens only for the owner and only once.
     * The model must not be null, since its userId is read without a check.
     */
    public void bindAlbumModel(AlbumExtraUIModel model) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/data/AlbumExtraUIModel;)V", new Object[]{this, model});
            return;
        }
        albumModel = model;
        if (isOwner(albumModel.userId)) {
            if (!bound) {
                // 注册专辑数据变更监听
                StateHub.getInstance().registerListener("album", "update", albumListener);
                StateHub.getInstance().registerListener("album", "manager", albumListener);
                StateHub.getInstance().registerListener("album", "remove", albumListener);
                // 注册发布器监听
                feedFragment.getLayoutContainer().addPlugin(createPublishTask());

                // Marked only after both the listeners and the plugin are attached.
                // createPublishTask returned a non-null plugin above, because albumModel is set
                // and ownership was just confirmed.
                bound = true;
            }
        }
    }

    /**
     * 专辑详情页更多菜单弹窗
     *
     * @param view 更多Icon
     */
    public void doActionBarMore(View view) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("doActionBarMore.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The click is tracked even when a model is missing and no menu opens.
        TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "AlbumMenu", null);
        if (albumModel != null && pageModel != null) {
            if (moreHandler == null) {
                moreHandler = new AlbumMoreHandler(pageModel, albumModel);
            }

            // The view's context is cast to Activity, so it must belong to an activity; ownership
            // is checked afresh on every tap.
            moreHandler.showMoreMenu((Activity)view.getContext(), hasAlbumOwner());

        }
    }

    @Override
    public void onDeleted(boolean success, String postId) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("a.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(success), postId});
            return;
        }
        // The success flag is never consulted, so an empty post id is the only input that stops
        // the refresh.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        // When the post still has a cell, the post leaves both the fragment and pageModel's data
        // items. The count update and the manager event follow even when no cell is found.
        BaseCell cell = findCellByPostId(postId);
        if (cell != null) {
            feedFragment.removeCell(cell);
            updateFeedItem(cell.l, true);
        }
        updateAlbumCount();
        notifyAlbumManager();
    }

    /**
     * Finds the first data item whose postId equals the item's, then drops it or swaps the item in
     * at the same index, so order is kept. For example, with [A, B, C] and an item carrying B's
     * postId, remove=false gives [A, B', C] and remove=true gives [A, C]. An item without a
     * postId, or with no match, changes nothing, so this never inserts a post.
     */
    private void updateFeedItem(JSONObject item, boolean remove) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, item, new Boolean(remove)});
            return;
        }
        if (item != null && item.containsKey("postId")
                && !TextUtils.isEmpty(item.getString("postId"))) {
            // Any failure, such as a null pageModel or data list, is printed and swallowed.
            try {
                JSONArray jsonArray = pageModel.getDataItems();
                int index = -1;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json != null && json.containsKey("postId")
                            && !TextUtils.isEmpty(json.getString("postId"))
                            && json.getString("postId").equals(item.getString("postId"))) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    return;
                }
                if (remove) {
                    jsonArray.remove(index);
                } else {
                    jsonArray.remove(index);
                    jsonArray.add(index, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the fragment's cells in order and returns the first whose cell.l has a postId equal to
     * the argument. It returns null for an empty id, a missing fragment or an empty cell list.
     */
    private BaseCell findCellByPostId(String postId) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (BaseCell) AlbumBaseActivity.$ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/tmall/wireless/tangram3/structure/BaseCell;", new Object[]{this, postId});
        }
        if (TextUtils.isEmpty(postId)) {
            return null;
        }
        if (feedFragment == null || feedFragment.getCells() == null
                || feedFragment.getCells().size() <= 0) {
            return null;
        }
        for (BaseCell cell : feedFragment.getCells()) {
            if (cell != null && cell.l != null && cell.l.containsKey("postId") && postId
                    .equals(cell.l.getString("postId"))) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Returns null unless the current user owns the album; otherwise it builds a MYHOME-scene
     * AlbumPublisher whose handler and listener both act on this activity.
     */
    public AsyncPublishPlugin createPublishTask() {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (AsyncPublishPlugin) AlbumBaseActivity.$ipChange.ipc$dispatch("b.()Lcom/taobao/homeai/publisher/c;", new Object[]{this});
        }
        if (!hasAlbumOwner()) {
            return null;
        }

        AlbumPublisher publishTask = new AlbumPublisher(this, PublishScene.MYHOME);
        publishTask.setDataHandler(new PublishHandler() {
            public static transient volatile IpChange $ipChange;

            // Fills the url_album_full_video resource with, in order, the compressed video width
            // and height, the post id, the logged-in user id and the item id. post.getVideo() must
            // be non-null.
            @Override
            public String buildDescription(UgcPost post, String itemId) {
                if ($ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/UgcPost;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, post, itemId});
                }
                return AlbumBaseActivity.this
                        .getString(R.string.url_album_full_video,
                                String.valueOf(post.getVideo().compressWidth),
                                String.valueOf(post.getVideo().compressHeight), post.getPostId(),
                                IHomeLogin.getInstance().getUserId(), itemId);
            }

            @Override
            public ComponentType getComponentType(FeedContentType contentType) {
                if ($ipChange instanceof IpChange) {
                    return (ComponentType) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/publisher/enums/FeedContentType;)Lcom/taobao/homeai/publisher/enums/ComponentType;", new Object[]{this, contentType});
                }
                // Every content type maps to the same component type.
                return ComponentType.DINAMIC;
            }

        });
        publishTask.setListener(new SimpleIHomePublishListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPublishSuccess(PublishProcessModel processModel) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPublishSuccess.(Lcom/taobao/homeai/publisher/PublishProcessModel;)V", new Object[]{this, processModel});
                    return;
                }

                // Only these two task types are handled, and their publish data is read as a
                // UgcPost.
                if ((processModel.publishTask instanceof UgcPostPublishTask)
                        || (processModel.publishTask instanceof AsyncEditPublishTask)) {
                    com.taobao.android.publisher.base.data.UgcPost post = (com.taobao.android.publisher.base.data.UgcPost) processModel.publishTask
                            .getPublishData();
                    if (albumModel != null) {
                        String albumId = String.valueOf(albumModel.albumId);
                        // Album ids are compared as strings, so albumId 12 must appear as "12". A
                        // post whose id list is null or lacks it has left this album: its cell is
                        // removed, the count is refreshed and a manager event is sent. For
                        // AlbumDynamicDetailActivity the data item is removed as well. When no
                        // cell matches, nothing changes.
                        if (post.getAlbumIds() == null || !post.getAlbumIds().contains(albumId)) {
                            BaseCell cell = findCell(AlbumBaseActivity.this, post.getPostId());
                            if (cell == null) {
                                return;
                            }
                            feedFragment.removeCell(cell);
                            refreshAlbumCount(AlbumBaseActivity.this);
                            if (AlbumBaseActivity.this instanceof AlbumDynamicDetailActivity) {
                                applyFeedItem(AlbumBaseActivity.this, cell.l, true);
                            }
                            sendManagerEvent(AlbumBaseActivity.this);
                            return;
                        }
                    }
                    // Reached when the post is still in this album or albumModel is null. The
                    // rebuilt feed JSON replaces the matching data item, and a post with no
                    // existing entry is not added.
                    if (post != null) {
                        BaseCell cell = findCell(AlbumBaseActivity.this, post.getPostId());
                        //如果是转发数据，则不处理
                        if (post.getExtraInfo() != null && post.getExtraInfo()
                                .containsKey("postInfo") && post.getExtraInfo()
                                .getJSONObject("postInfo") != null && post.getExtraInfo()
                                .getJSONObject("postInfo").containsKey("extra") && post.getExtraInfo()
                                .getJSONObject("postInfo").getJSONObject("extra") != null && post.getExtraInfo()
                                .getJSONObject("postInfo").getJSONObject("extra")
                                .containsKey("originId")) {
                            return;
                        }

                        // 用发布后的数据更新专辑动态列表
                        applyFeedItem(AlbumBaseActivity.this, processModel.feedModel.toFeedJSON(),
                                false);
                    }
                }
            }
        });

        return publishTask;
    }

    /**
     * Static entry points used by the publish listener; each forwards to the matching private
     * instance method on the given activity.
     */
    public static BaseCell findCell(AlbumBaseActivity activity, String postId) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (BaseCell) AlbumBaseActivity.$ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumBaseActivity;Ljava/lang/String;)Lcom/tmall/wireless/tangram3/structure/BaseCell;", new Object[]{activity, postId});
        }
        return activity.findCellByPostId(postId);
    }

    /**
     * Goes through updateAlbumCount, so on AlbumDynamicDetailActivity each call lowers the stored
     * total by one.
     */
    public static void refreshAlbumCount(AlbumBaseActivity activity) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumBaseActivity;)V", new Object[]{activity});
            return;
        }
        activity.updateAlbumCount();
    }

    public static void applyFeedItem(AlbumBaseActivity activity, JSONObject json, boolean remove) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumBaseActivity;Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{activity, json, new Boolean(remove)});
            return;
        }
        activity.updateFeedItem(json, remove);
    }

    /**
     * The event carries the sync marker, so this activity's own listener skips it.
     */
    public static void sendManagerEvent(AlbumBaseActivity activity) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/album/detail/AlbumBaseActivity;)V", new Object[]{activity});
            return;
        }
        activity.notifyAlbumManager();
    }

    /**
     * Reads the share total and lowers it by one only on AlbumDynamicDetailActivity, and only
     * while it is above zero. It then writes that total and the summary text into albumModel,
     * pageModel's extra share object and the bottom bar. For example, a total of 5 on the dynamic
     * detail screen becomes 4, and info is rebuilt with 4 after the display name; on other
     * subclasses 5 is written back as 5. Because the decrement starts from the stored value, it
     * must run once per removed post.
     */
    private void updateAlbumCount() {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // A missing object stops the update at that step while earlier writes are kept; for
        // example, a null bottomBar leaves the data updated but the bar stale.
        try {
            int total = albumModel.share.getIntValue("total");
            if (total > 0 && this instanceof AlbumDynamicDetailActivity) {
                total -= 1;
            }
            String albumSubTitle = getString(R.string.my_home_album_feeds_count, total);
            albumModel.subtitle = albumSubTitle;
            albumModel.share.put("total", total);
            String info = albumModel.displayName + "·" + total + "篇内容";
            albumModel.share.put("info", info);
            // 同步更新页面数据中用于分享的专辑动态总数
            pageModel.extra.getJSONObject("share").put("total", total);
            pageModel.extra.getJSONObject("share").put("info", info);

            bottomBar.updataUIModel(albumModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a manager state for this album on StateHub, with the album id as a string. The
     * key_album_sync_publish entry makes listeners that check it skip the event, this activity's
     * own listener included. albumModel must be set.
     */
    private void notifyAlbumManager() {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        JSONObject object = new JSONObject();
        object.put("albumId", "" + albumModel.albumId);
        object.put("key_album_sync_publish", "");
        StateHub.getInstance().putState("album", "manager", object);
    }

    @Override
    public void onDestroy() {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            AlbumBaseActivity.$ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Pending delayed reloads are dropped so they don't run after the activity is gone. The
        // listeners are unregistered whether or not bindAlbumModel ever registered them.
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        StateHub.getInstance().unregisterListener("album", "remove", albumListener);
        StateHub.getInstance().unregisterListener("album", "update", albumListener);
        StateHub.getInstance().unregisterListener("album", "manager", albumListener);
    }

    /**
     * Handles all three keys. It acts only when the current user owns the album and the event's
     * albumId matches this album, compared as strings ignoring case.
     */
    private StateUpdateListener albumListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            if (!isOwner(albumModel.userId)) {
                return;
            }

            if (!(value instanceof JSONObject)) {
                return;
            }

            // The value is copied through its JSON text into a new object before any field is
            // read.
            JSONObject valueObj = JSONObject.parseObject(value.toString());

            String changedAlbumId = valueObj.getString("albumId");
            if (!TextUtils.isEmpty(changedAlbumId)
                    && changedAlbumId.equalsIgnoreCase(String.valueOf(albumModel.albumId))) {
                if ("remove".equalsIgnoreCase(key)) {  //专辑删除
                    finish();
                } else if ("update".equalsIgnoreCase(key)) {  //专辑信息更新
                    // Entries carrying key_album_sync_publish are skipped for both the update and
                    // manager keys.
                    if (valueObj.containsKey("key_album_sync_publish")) {
                        return;
                    }
                    if (valueObj.containsKey("title") && !TextUtils
                            .isEmpty(valueObj.getString("title"))) {
                        if (albumModel == null) {
                            return;
                        }
                        // The new title is stored only when a bottom bar exists to show it; other
                        // fields of the update are ignored.
                        if (bottomBar != null) {
                            //更新专辑名称
                            albumModel.title = valueObj.getString("title");
                            bottomBar.updataUIModel(albumModel);
                        }
                    }

                } else if ("manager".equalsIgnoreCase(key)) { // 专辑管理页面动态变化触发的事件
                    if (valueObj.containsKey("key_album_sync_publish")) {
                        return;
                    }
                    mainHandler.removeCallbacks(null);
                    // After a 50 ms delay on mainHandler, the feed requests its first page again;
                    // onDestroy drops this if the activity closes first.
                    mainHandler.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            if ($ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            feedFragment.getPresenter().requestFirstPage();
                        }
                    }, 50);

                }
            }
        }
    };

    /**
     * False while no album model is bound.
     */
    private boolean hasAlbumOwner() {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (boolean) AlbumBaseActivity.$ipChange.ipc$dispatch("f.()Z", new Object[]{this});
        }
        if (albumModel == null) {
            return false;
        }
        return isOwner(albumModel.userId);
    }

    /**
     * Compares against the logged-in user's id; an empty id, or the absence of a logged-in id,
     * gives false.
     */
    public boolean isOwner(String userId) {
        if (AlbumBaseActivity.$ipChange instanceof IpChange) {
            return (boolean) AlbumBaseActivity.$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, userId});
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String currentUserId = IHomeLogin.getInstance().getUserId();

        return (userId != null && userId.equals(currentUserId));
    }

    /**
     * Lets a replacement body call the superclass onCreate or onDestroy. One of two hash values
     * selects which, and os[0] is the bundle for onCreate; any other name throws.
     */
    public static Object ipc$super(AlbumBaseActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1504501726) {
            if (hashCode != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/album/detail/AlbumBaseActivity"));
            }
            activity.super$onCreate((Bundle) os[0]);
            return null;
        }
        activity.super$onDestroy();
        return null;
    }

    /**
     * Bridges for ipc$super, which cannot call another instance's super methods directly.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
