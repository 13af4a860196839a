/*
 * Shows a user's albums as a paged list of feed cells and keeps those cells in step with album
 * edits made elsewhere. Three inputs drive updates: album events from StateHub (acted on only for
 * the viewer's own list), publish-success callbacks from PublishTaskManager, and an album query
 * sent after an edit. Each update either patches a cell's data map and refreshes that one cell,
 * removes cells, or schedules a full reload. The album total is read from every refresh response.
 * Listeners added in onCreate are removed in onDestroy, so the two calls must stay paired.
 */
package com.taobao.homeai.myhome.fragments.album;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.view.ErrorViewFactory;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PublishTaskManager;
import app.media.FeedsContainer;
import app.media.StateHub;
import app.media.StateUpdateListener;
import tb.AlbumListItemCell;
import tb.EmptyAlbumCell;

/**
 * A list fragment whose cells carry their album data in the map cell.l, looked up by albumId.
 */
public class ContentAlbumListFragment extends SimpleLiquidFragment {

    public interface AlbumCountObserver{
    }

    /**
     * Read from the "targetUrl" param in onCreate. It stays null when there are no params, and
     * isSelf then returns false unless inMainTab is set.
     */
    private String mUserId;

    /**
     * Action names used both to register with StateHub and to dispatch in onStateUpdate. The sixth
     * action, "refresh", is written inline instead.
     */
    private static final String KEY_ADD = "add";
    private static final String KEY_REMOVE = "remove";
    private static final String KEY_UPDATE = "update";
    private static final String KEY_MANAGER = "manager";
    private static final String KEY_SORT="sort";

    /**
     * Keys into a cell's data map and into album JSON payloads.
     */
    private static final String KEY_ALBUM_ID = "albumId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENTS = "contents";
    private static final String KEY_CONTENT_NUM = "contentNum";

    private ContentAlbumListFragment.AlbumCountObserver mAlbumCountObserver;

    /**
     * Set from page.total on each refresh response, falling back to 0 on any failure. removeCell
     * lowers it by one, but only while an observer is set and the count is above zero, so it never
     * goes negative.
     */
    private int mAlbumCount;

    private PublishListener mPublishListener = null;

    private boolean inMainTab = false;//是否在首页的目录Tab下

    /**
     * Built in an instance initializer, so it binds to the Looper of the thread that constructs
     * the fragment. The publish callback uses it for its delayed refresh.
     */
    private Handler handler;

    {
        handler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mParams != null){
            mUserId = mParams.get("targetUrl");
        }

        // Runs whether or not the list is the viewer's own, so a publish into a shown album
        // reloads any album list.
        registerListener();

        // The error view holds a network error view whose click reloads through the presenter. Its
        // height is set to the screen width in pixels.
        setErrorViewDecoration(new SimpleLiquidFragment.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                LinearLayout container = new LinearLayout(fragment.getContext());
                container.addView(ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().refresh();
                    }
                },mMSCode), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragment.getResources().getDisplayMetrics().widthPixels));
                return container;
            }
        });

        // Acts only on refresh responses, so loading more pages leaves the count alone. For
        // example, extra {"page":{"total":3}} gives 3. A missing page or total throws inside the
        // try and gives 0, and a count of 0 hides load-more.
        setResponseExtraDecoration(new SimpleLiquidFragment.ResponseExtraDecoration() {
            @Override
            public void decorateResponse(@NonNull JSONObject extra, boolean isRefresh) {
                if (isRefresh) {
                    try {
                        mAlbumCount = extra.getJSONObject("page").getInteger("total");
                    } catch (Throwable ignore) {
                        mAlbumCount = 0;
                    }

                    if (mAlbumCountObserver != null) {
                    }
                    if (mAlbumCount == 0) {
                        hideLoadMore();
                    }
                }
            }
        });


        // The isSelf check runs once, at creation, so setInMainTab(true) must be called before
        // onCreate for a main-tab list to receive these events.
        if(isSelf()){
            StateHub.getInstance().registerListener("album", KEY_ADD, mAlubmManagerStateListener);
            StateHub.getInstance().registerListener("album", KEY_REMOVE, mAlubmManagerStateListener);
            StateHub.getInstance().registerListener("album", KEY_UPDATE, mAlubmManagerStateListener);
            StateHub.getInstance().registerListener("album", KEY_MANAGER, mAlubmManagerStateListener);
            StateHub.getInstance().registerListener("album",KEY_SORT,mAlubmManagerStateListener);
            StateHub.getInstance().registerListener("album","refresh",mAlubmManagerStateListener);
        }
    }

    /**
     * The listener object is created only once, but each call adds it to the manager again.
     */
    private void registerListener() {
        if (mPublishListener == null)
            mPublishListener = new PublishListener() {

                @Override
                public void onStart(PublishTask task) {

                }

                @Override
                public void onPause(PublishTask task) {

                }

                @Override
                public void onResume(PublishTask task) {

                }

                @Override
                public void onSuccess(PublishTask task) {
                    // For each album id on the published post, the cells are scanned. On the first
                    // match a refresh is posted 200 ms later, and the scan moves on to the next
                    // id. A post that lands in two listed albums therefore schedules two
                    // refreshes.
                    UgcPost mUpPost = (UgcPost) task.getData();
                    if(mUpPost.getAlbumIds() != null && !mUpPost.getAlbumIds().isEmpty() && mLayoutContainer != null){
                        try {
                            for(String albumId : mUpPost.getAlbumIds()){
                                List<BaseCell> cellList = mLayoutContainer.getCells();
                                for(BaseCell cell:cellList){
                                    if(cell != null && cell.l != null && cell.l.containsKey(KEY_ALBUM_ID) && albumId.equals(cell.l.getString(KEY_ALBUM_ID))){
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refresh(true);
                                                Log.e("Album","ContentAlbumListFragment refresh");
                                            }
                                        },200);
                                        // Leaves only the inner cell loop. The outer loop still
                                        // checks the post's remaining album ids.
                                        break;
                                    }
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel(PublishTask task) {

                }

                @Override
                public void onTaskRemoved(PublishTask task) {

                }

                @Override
                public void onRetry(PublishTask task) {

                }

                @Override
                public void onProgress(PublishTask task, float progress) {

                }

                @Override
                public void onError(PublishTask task, PublishError publishError) {

                }
            };

        PublishTaskManager.getInstance().addListener(mPublishListener);
    }

    @Override
    public void builderInvoke(FeedsContainer.Builder builder) {
        super.builderInvoke(builder);
        // Links the component names in the response to the cell classes that render them.
        builder.registerComponent("ihome_album_list_item", new AlbumListItemCell());
        builder.registerComponent("ihome_empty_album_cell", new EmptyAlbumCell());
    }

    /**
     * Returns true whenever inMainTab is set. Otherwise it returns true only when mUserId equals
     * the logged-in user id, and false when mUserId is null.
     */
    public boolean isSelf() {

        String mUserLoginId = IHomeLogin.getInstance().getUserId();
        if(inMainTab){
            return true;
        }
        return mUserId != null && mUserId.equals(mUserLoginId);
    }

    public void setInMainTab(boolean bool){
        inMainTab = bool;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All six actions are unregistered even if isSelf was false at creation and none were
        // registered.
        StateHub.getInstance().unregisterListener("album", KEY_ADD, mAlubmManagerStateListener);
        StateHub.getInstance().unregisterListener("album", KEY_REMOVE, mAlubmManagerStateListener);
        StateHub.getInstance().unregisterListener("album", KEY_UPDATE, mAlubmManagerStateListener);
        StateHub.getInstance().unregisterListener("album", KEY_MANAGER, mAlubmManagerStateListener);
        StateHub.getInstance().unregisterListener("album",KEY_SORT,mAlubmManagerStateListener);
        StateHub.getInstance().unregisterListener("album","refresh",mAlubmManagerStateListener);
        PublishTaskManager.getInstance().removeListener(mPublishListener);
    }

    private StateUpdateListener mAlubmManagerStateListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String action, Object data) {
            // Ownership is checked again when each event arrives, and any payload that is not a
            // JSONObject is ignored.
            if(!isSelf()){
                return;
            }
            if(!(data instanceof JSONObject)){
                return;
            }
            JSONObject dataObject = (JSONObject) data;
            // The first four checks ignore case, while "refresh" must match exactly. Both "update"
            // and "manager" re-query the album's contents.
            if (KEY_ADD.equalsIgnoreCase(action)) {
                addCellToHead(dataObject);
            } else if (KEY_REMOVE.equalsIgnoreCase(action)) {
                removeCell(dataObject);
            } else if (KEY_UPDATE.equalsIgnoreCase(action) || KEY_MANAGER.equalsIgnoreCase(action)) {
                managerCell(dataObject);
            }else if(KEY_SORT.equalsIgnoreCase(action)){
                sort();
            }else if("refresh".equals(action)){
                refresh(true);
                Log.e("Album","refresh");
            }
        }
    };

    @Override
    public void updateCell(JSONObject albumCard) {
        // Edits only the title, with no network call. The payload must carry both title and
        // albumId, and every cell with that albumId is updated and redrawn on its own.
        if (albumCard != null && albumCard.containsKey(KEY_TITLE) && albumCard.containsKey(KEY_ALBUM_ID)) {
            // 编辑相册信息
            String albumId = albumCard.getString(KEY_ALBUM_ID);
            List<BaseCell> list = getAllCells();
            if (list != null) {
                for (BaseCell cell : list) {
                    if (cell.l != null && TextUtils.equals(albumId, cell.l.getString(KEY_ALBUM_ID))){
                        cell.l.put(KEY_TITLE, albumCard.getString(KEY_TITLE));
                        mLayoutContainer.refreshCell(cell);
                    }
                }
            }
        }
    }

    /**
     * Queries one album's contents and copies contents, title and contentNum into each matching
     * cell. The request is sent 200 ms after the event.
     */
    private void managerCell(JSONObject albumCard) {
        // 编辑相册内容、删除相册内容选择，更新
        final String albumIdNeedRequest = albumCard.getString(KEY_ALBUM_ID);
        String apiName = "2019092501";
        final MtopCallSender albumRequest = new MtopCallSender(apiName, new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest baseMtopRequest, String result, boolean b) {
                // The result may arrive after the view is gone. Returning here keeps the code from
                // touching cells that no longer exist.
                if(getUi() == null){
                    return;
                }
                JSONObject data;
                try {
                    JSONObject jsonResult = JSONObject.parseObject(result);

                    boolean success = jsonResult != null;
                    success &= jsonResult.containsKey("data");
                    if (success) { // 添加、删除相册内容成功
                        data = jsonResult.getJSONObject("data");
                        // Cells change only when the response's data holds a title. Any parse or
                        // cast error is swallowed, which leaves the cells as they were.
                        if (data != null && data.containsKey(KEY_TITLE)) {
                            List<BaseCell> list = getAllCells();
                            if (list != null) {
                                for (BaseCell cell : list) {
                                    if (cell.l != null && TextUtils.equals(albumIdNeedRequest, cell.l.getString(KEY_ALBUM_ID))){
                                        cell.l.put(KEY_CONTENTS, data.get(KEY_CONTENTS));
                                        cell.l.put(KEY_TITLE, data.getString(KEY_TITLE));
                                        cell.l.put(KEY_CONTENT_NUM, data.getString(KEY_CONTENT_NUM));
                                        mLayoutContainer.refreshCell(cell);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable ignore) {

                }
            }

            @Override
            public void onFailure(BaseMtopRequest baseMtopRequest, String s, boolean b) {

            }
        }, apiName);

        // Asks for the album's content, at most 6 items per page, for the album named in the
        // event.
        final HashMap<String, String> params = new HashMap<>();
        params.put("serviceCode", "album_query");
        params.put("type", "content");
        params.put("queryContent", "true");
        params.put("pageSize", "6");
        params.put("albumId", albumIdNeedRequest);

        // This local handler hides the field. The UI check runs again at send time because the
        // fragment may close during the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getUi() == null){
                    return;
                }
                albumRequest.send(params, false);
            }
        }, 200);
    }

    private void removeCell(JSONObject albumCard) {
        // 删除相册，更新
        if (mAlbumCountObserver != null && mAlbumCount > 0) {
            mAlbumCount--;
        }
        if (albumCard != null) {
            // 删除相册
            String albumId = albumCard.getString(KEY_ALBUM_ID);
            List<BaseCell> list = getAllCells();
            if (list != null) {
                for (BaseCell cell : list) {
                    if(cell.l == null){
                        continue;
                    }
                    // A removal frees space, so the create-album cell is marked not full and
                    // redrawn. It is never compared against the removed id.
                    if(TextUtils.equals("ihome_create_album_cell",cell.l.getString("componentName"))){//更新可创建状态
                        cell.l.put("albumFull","false");
                        mLayoutContainer.refreshCell(cell);
                        continue;
                    }
                    // Removes every cell whose albumId matches. A null albumId matches only cells
                    // that also lack one.
                    if (TextUtils.equals(albumId, cell.l.getString(KEY_ALBUM_ID))) {
                        mLayoutContainer.removeCell(cell);
                    }
                }
                // Calls getAllCells again so the size reflects the removals just made.
                if(getAllCells().size() <= 2){//2个cell,一个是创建一个是刚被删除的
                    refresh(false);//刷新重建一下emptyView
                }
            }
        }
    }

    /**
     * The payload is not used. The list simply reloads one second later to pick up the new album
     * from the server.
     */
    private void addCellToHead(JSONObject albumCard) {
        // 添加相册，更新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh(true);
            }
        },1000);
    }

    /**
     * Reordering is shown by reloading the list rather than by moving cells.
     */
    private void sort(){//修改后重新排序
        refresh(false);
    }

    /**
     * A non-null observer is what allows removeCell to lower the count.
     */
    public void setAlbumCountObserver(@NonNull ContentAlbumListFragment.AlbumCountObserver albumCountObserver) {
        mAlbumCountObserver = albumCountObserver;
    }

    /**
     * Returns the total from the last refresh, minus any removals counted since then.
     */
    public int getAlbumCount() {
        return mAlbumCount;
    }
}
