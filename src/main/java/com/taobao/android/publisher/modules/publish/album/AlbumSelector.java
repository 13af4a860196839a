/*
 * Shows a bottom sheet listing the user's albums, lets the user tick albums or create a new one,
 * and reports the ticked albums through AlbumSelectListener when the confirm view is tapped. show
 * builds the dialog, and its view callback runs bindViews, which wires the views and calls
 * loadFirstPage; scrolling to the end calls loadNextPage, and both query RemoteService with the
 * shared pageInfo cursor. Server albums become BaseSearchItem rows framed by a header item at
 * index 0 and a footer item at the end. Row taps come back through handleAction to update
 * selectedItems. Albums created elsewhere arrive through the StateHub album/add listener
 * registered in the constructor and are inserted locally as already selected. Dismissing the
 * dialog clears the selection, pageInfo and view references, so network callbacks that land later
 * return early.
 */
package com.taobao.android.publisher.modules.publish.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.common.widget.LoadMoreScrollListener;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.android.publisher.modules.publish.ui.NoOpItemAnimator;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.SearchItemAdapter;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class AlbumSelector {

    public static transient volatile IpChange $ipChange;
    private View errorView;
    private View emptyView;
    private View confirmView;
    /**
     * Static, so every selector shares this limit; it starts at 40, and loadFirstPage overwrites
     * it with the server's maxAlbumsNum whenever the first page has albums.
     */
    private static int maxAlbumCount = 40;//限制最大专辑数量
    private RecyclerView albumListView;
    /**
     * Set while a next-page request is in flight so that loadNextPage does not start a second one;
     * every callback path of that request clears it again.
     */
    private boolean loading = false;
    /**
     * Paging cursor sent with each query; show creates it with a page size of 15, responses
     * replace it, and dismissal sets it to null, which makes hasNextPage false.
     */
    private PageInfo pageInfo;
    private String source;
    /**
     * Items the user has ticked, in tick order; confirm converts them to AlbumBean for the
     * listener. Rows that toSearchItem marks as selected from the post's album IDs join this list
     * only when a select action arrives for them.
     */
    private List<BaseSearchItem> selectedItems = new ArrayList<>();
    /**
     * Until setSelectListener replaces it, confirm and action 109 report to this empty handler.
     */
    private AlbumSelectListener selectListener = new AlbumSelectListener() {
        @Override
        public void onAlbumsSelected(List<AlbumBean> albums) {
        }
    };
    private BottomDialog bottomDialog;
    /**
     * 专辑创建成功
     */
    private StateUpdateListener albumAddListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            // The value must be a JSONObject carrying albumId and title; a newly created album has
            // no content yet, so contentNum is "0" and the cover is empty.
            JSONObject jo = (JSONObject) value;
            String id = jo.getString("albumId");
            String name = jo.getString("title");

            AlbumBean albumBean = new AlbumBean();
            albumBean.title = name;
            albumBean.albumId = id;
            albumBean.contentNum = "0";
            albumBean.coverImg = "";
            addAlbum(AlbumSelector.this, albumBean);
        }
    };

    /**
     * Static helpers from here on each read, set or call the named instance member of the given
     * selector and return its result, if any.
     */
    public static int setMaxAlbumCount(int count){
        maxAlbumCount = count;
        return maxAlbumCount;
    }

    public static PageInfo setPageInfo(AlbumSelector selector, PageInfo info){
        selector.pageInfo = info;
        return selector.pageInfo;
    }

    public static List getSelectedItems(AlbumSelector selector){
        return selector.selectedItems;
    }

    public static List toAlbumBeans(AlbumSelector selector, List list){
        return selector.toAlbumBeans(list);
    }

    public static void dispatchAction(AlbumSelector selector, int action, Object data) {
        selector.handleAction(action, data);
    }

    public static void initViews(AlbumSelector selector, View view, AppCompatActivity activity) {
            selector.bindViews(view,activity);
    }

    public static void addAlbum(AlbumSelector selector, AlbumBean albumBean) {
        selector.insertAlbum(albumBean);
    }

    public static boolean setLoading(AlbumSelector selector, boolean loading) {
        selector.loading = loading;
        return selector.loading;
    }

    public static BaseSearchItem toSearchItem(AlbumSelector selector, AlbumBean data) {
        return selector.toSearchItem(data);
    }

    public static AlbumSelectListener getSelectListener(AlbumSelector selector) {
        return selector.selectListener;
    }

    public static void showItems(AlbumSelector selector, List items) {
        selector.buildAlbumList(items);
    }

    public static BottomDialog getBottomDialog(AlbumSelector selector) {
        return selector.bottomDialog;
    }

    public static void appendFooter(AlbumSelector selector, List list) {
        selector.appendFooter(list);
    }

    public static void openCreatePage(AlbumSelector selector) {
        selector.openCreatePage();
    }

    public static void retryLoad(AlbumSelector selector) {
        selector.loadFirstPage();
    }

    public static void onReachEnd(AlbumSelector selector) {
        selector.loadNextPage();
    }

    public static View getErrorView(AlbumSelector selector) {
        return selector.errorView;
    }

    public static View getEmptyView(AlbumSelector selector) {
        return selector.emptyView;
    }

    public static RecyclerView getAlbumListView(AlbumSelector selector) {
        return selector.albumListView;
    }

    public AlbumSelector(){
        // The album/add listener stays registered with StateHub until release runs.
        StateHub.getInstance().registerListener("album", "add", albumAddListener);
    }

    public void release(){
        StateHub.getInstance().unregisterListener("album", "add", albumAddListener);
    }

    public void clearViews(){
        // The null checks in insertAlbum and in the RemoteService callbacks test these fields, so
        // results arriving after dismissal never touch detached views.
        albumListView = null;
        emptyView = null;
        errorView = null;
        confirmView = null;
    }

    /**
     * 本地添加专辑
     */
    private void insertAlbum(AlbumBean albumBean) {
        // Before bindViews or after dismissal there is no list, so the album is ignored and is not
        // added to selectedItems either.
        if (albumListView == null) {
            return;
        }
        BaseSearchItem newAlbum = toSearchItem(albumBean);
        newAlbum.selected = true;
        selectedItems.add(newAlbum);
        updateConfirmState();
        List<BaseSearchItem> items = ((SearchItemAdapter) albumListView.getAdapter()).getItems();
        // An empty adapter gets a fresh list holding the header item and the new album.
        if (items.size() <= 0) {
            items = new ArrayList<>();
            BaseSearchItem createItem = new BaseSearchItem();
            createItem.type = 110;
            items.add(0, createItem);
            items.add(newAlbum);
            ((SearchItemAdapter) albumListView.getAdapter()).updateItems(albumListView,items,true);
        } else {
            // Counts albums without header and footer, plus the new one: with 41 rows (header, 39
            // albums, footer) and a limit of 40, 39 + 1 = 40 is not below 40, so a type 111 footer
            // has canCreate turned off.
            boolean showCreateButton = items.size() - 2 + 1 < maxAlbumCount;
            if (!showCreateButton){
                if(items.get(items.size() - 1).type == 111) {
                    items.get(items.size() - 1).canCreate = false;
                }
            }

            // Inserting at size - 1 keeps the footer last, with the new album just above it.
            items.add(items.size() - 1, newAlbum);
            this.albumListView.getAdapter().notifyDataSetChanged();

        }
        // Albums are now present, so the empty and error states are hidden even if the first load
        // had shown one.
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        albumListView.setVisibility(View.VISIBLE);
    }

    public void setSelectListener(AlbumSelectListener album_select_listener) {
        this.selectListener = album_select_listener;
    }

    private void updateConfirmState() {
        // Confirm is enabled only when something is ticked; otherwise it is dimmed to 30% opacity
        // and disabled. Before bindViews sets confirmView this does nothing.
        boolean enable = selectedItems != null && selectedItems.size() > 0;
        if (confirmView != null) {
            confirmView.setAlpha(enable ? 1f : 0.3f);
            confirmView.setEnabled(enable);
        }
    }
    /**
     * 相册选择
     *
     * @param source   来源
     * @param activity 宿主容器
     */
    public void show(String source,AppCompatActivity activity) {
        // A fresh cursor for each show, so the first query asks for 15 rows.
        pageInfo = new PageInfo();
        pageInfo.pageSize = "15";
        this.source = source;
        // bottomDialog must be assigned before bindViews runs, because the rows built from
        // loadFirstPage's results go through toSearchItem, which reads the dialog's context.
        bottomDialog = BottomDialog.create(activity.getSupportFragmentManager());
        bottomDialog.setLayoutRes(R.layout.layout_publish_album_select)
                .setDimAmount(0.5f);

        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initViews(AlbumSelector.this, v,activity);
            }
        });

        bottomDialog.setTag("BottomDialog");
        bottomDialog.show();
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets state so a later show starts with no selection and no cursor; nulling the
                // views makes pending callbacks return early.
                getSelectedItems(AlbumSelector.this).clear();
                setPageInfo(AlbumSelector.this, null);
                clearViews();
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Remark", "Button","dismissAlbumList",null);
            }
        });
    }

    private boolean hasNextPage() {
        // parseBoolean is false for null and for any text other than "true" in any letter case, so
        // a missing flag means no more pages.
        return pageInfo != null && Boolean.parseBoolean(pageInfo.hasNextPage);
    }

    private void bindViews(View v,AppCompatActivity activity) {
        TextView titleView = (TextView) v.findViewById(R.id.tv_select_album_title);
        confirmView = v.findViewById(R.id.tv_confirm);

        titleView.setText(DynamicString.getDynamicString(DynamicString.Key.POST_SELECT_ALBUM_TITLE));

        //完成
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is converted before dismiss, because the dismiss listener clears
                // selectedItems.
                getSelectListener(AlbumSelector.this).onAlbumsSelected(toAlbumBeans(getSelectedItems(AlbumSelector.this)));
                getBottomDialog(AlbumSelector.this).dismiss();
            }
        });
        //关闭弹层
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomDialog(AlbumSelector.this).dismiss();
            }
        });

        SearchItemAdapter adapter = new SearchItemAdapter(activity);
        // Row callbacks go to handleAction, which switches on the action code.
        adapter.setListener(new SearchItemAdapter.ItemListener() {
            @Override
            public void onItemAction(int action, Object data) {
                AlbumSelector.dispatchAction(AlbumSelector.this, action, data);
            }
        });

        v.findViewById(R.id.btn_create_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreatePage(AlbumSelector.this);
            }
        });

        // Retry reruns loadFirstPage with whatever cursor pageInfo holds at that moment.
        v.findViewById(R.id.tv_click_to_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(AlbumSelector.this);
            }
        });
        emptyView = v.findViewById(R.id.ll_empty_album_view);
        errorView = v.findViewById(R.id.ll_connect_error);

        albumListView = (RecyclerView) v.findViewById(R.id.rv_album_list);
        // A one-column grid; NoOpItemAnimator replaces the default item animator.
        albumListView.setLayoutManager(new GridLayoutManager(activity,1));
        albumListView.setItemAnimator(new NoOpItemAnimator());
        albumListView.setAdapter(adapter);
        albumListView.setOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                onReachEnd(AlbumSelector.this);
            }
        });
        // The first query starts as soon as the views are bound; the confirm view starts disabled
        // because selectedItems is empty after construction and after every dismissal.
        loadFirstPage();
        updateConfirmState();
    }

    private void loadFirstPage() {
        // Resets to the list state before querying, which matters when retrying from the error
        // view.
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        albumListView.setVisibility(View.VISIBLE);
        RemoteService.queryAlbumList(source, pageInfo, new RemoteService.ResultListener() {
            @Override
            public void onSuccess2(JSONObject data) {
                // The dialog may have been dismissed while the request was pending; nulled views
                // mean the response is dropped.
                if (getAlbumListView(AlbumSelector.this) == null) {
                    return;
                }
                JSONObject jo = data.getJSONObject("data");
                AlbumListResponse response = jo.toJavaObject(AlbumListResponse.class);
                // A missing or empty album array shows the empty view and leaves pageInfo and the
                // album limit unchanged.
                if (response.data == null || response.data.size() <= 0) {
                    showEmptyView();

                } else {
                    // Limit and cursor are stored before showItems, because buildAlbumList reads
                    // maxAlbumCount and its footer reads hasNextPage from pageInfo.
                    setMaxAlbumCount(response.maxAlbumsNum);
                    setPageInfo(AlbumSelector.this, response.page);
                    List<BaseSearchItem> list = new ArrayList<>();
                    for (AlbumBean albumBean : response.data) {
                        list.add(toSearchItem(albumBean));
                    }
                    showItems(AlbumSelector.this, list);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // After dismissal the views are null and the failure is dropped; otherwise only
                // the error view stays visible.
                if (getErrorView(AlbumSelector.this) == null) {
                    return;
                }
                getErrorView(AlbumSelector.this).setVisibility(View.VISIBLE);
                getEmptyView(AlbumSelector.this).setVisibility(View.GONE);
                getAlbumListView(AlbumSelector.this).setVisibility(View.GONE);
            }

            private void showEmptyView() {
                getEmptyView(AlbumSelector.this).setVisibility(View.VISIBLE);
                getErrorView(AlbumSelector.this).setVisibility(View.GONE);
                getAlbumListView(AlbumSelector.this).setVisibility(View.GONE);
            }
        });
    }

    private void loadNextPage() {
        // Nothing happens when the last page is loaded or a request is already running.
        if (!hasNextPage()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // Next-page requests send a null source; only the pageInfo cursor differs from the
        // first-page request.
        RemoteService.queryAlbumList(null, pageInfo, new RemoteService.ResultListener() {
            @Override
            public void onSuccess2(JSONObject data) {
                if (getAlbumListView(AlbumSelector.this) == null) {
                    setLoading(AlbumSelector.this, false);
                    return;
                }
                JSONObject jo = data.getJSONObject("data");
                AlbumListResponse response = jo.toJavaObject(AlbumListResponse.class);
                // A response without page info keeps the old cursor, so hasNextPage answers as
                // before.
                if (response.page != null) {
                    AlbumSelector.setPageInfo(AlbumSelector.this, response.page);
                }
                List<BaseSearchItem> list = new ArrayList<>();
                if (response.data != null && response.data.size() > 0) {
                    for (AlbumBean albumBean : response.data) {
                        list.add(toSearchItem(albumBean));
                    }
                }
                // Even an empty page gets a footer, rebuilt from the updated cursor.
                appendFooter(list);
                setLoading(AlbumSelector.this, false);
            }

            @Override
            public void onFailure(int errorCode) {
                setLoading(AlbumSelector.this, false);

            }
        });
    }

    private void buildAlbumList(List<BaseSearchItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // With 15 albums and a limit of 40, 15 < 40 holds, so a last-page footer allows creation.
        boolean showCreateButton = items.size() < maxAlbumCount;

        BaseSearchItem createItem = new BaseSearchItem();
        createItem.type = 110;

        // The header goes in first so that albums start at index 1 and the footer is added last.
        items.add(0, createItem); //标题
        items.add(buildFooterItem(showCreateButton));

        ((SearchItemAdapter) albumListView.getAdapter()).updateItems(albumListView,items,true);
    }

    private BaseSearchItem buildFooterItem(boolean showCreateButton) {
        // A footer of type 106 when the cursor says more pages remain, else type 111 whose
        // canCreate carries the limit check; so the limit only shows once the last page is loaded.
        boolean hasNextPage = hasNextPage();
        BaseSearchItem baseSearchItem = new BaseSearchItem();
        if (hasNextPage) {
            baseSearchItem.type = 106;
            baseSearchItem.hasNextPage = hasNextPage;
        } else {
            baseSearchItem.type = 111;
            baseSearchItem.canCreate = showCreateButton;
        }
        return baseSearchItem;
    }

    /**
     * 添加分页数据
     */
    private void appendFooter(List<BaseSearchItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        //由于最大专辑数量的限制，专辑创建按钮标记为，除当前自己数据不替换，加多页数据
        boolean showCreateButton = ((SearchItemAdapter) albumListView.getAdapter()).getItems().size() - 2 + items.size()  < maxAlbumCount;
        items.add(buildFooterItem(showCreateButton));
        ((SearchItemAdapter) albumListView.getAdapter()).updateItems(albumListView,items,false);
    }

    private BaseSearchItem toSearchItem(AlbumBean albumBean) {
        // Needs the dialog's context to be a BaseActivity with a post; albums whose IDs that post
        // already lists start marked selected.
        List<String> albumsIds = ((BaseActivity)bottomDialog.getContext()).getUgcPost().getAlbumIds();
        boolean isContained = albumsIds != null && albumsIds.size() > 0;
        boolean contains = isContained?albumsIds.contains(albumBean.albumId):false;
        BaseSearchItem baseSearchItem = new BaseSearchItem();
        baseSearchItem.type = 109;
        baseSearchItem.albumId = albumBean.albumId;
        baseSearchItem.albumName = albumBean.title;
        // albumDesc holds display text, so a contentNum of "3" becomes "3篇内容".
        baseSearchItem.albumDesc = String.format("%s篇内容",albumBean.contentNum);
        baseSearchItem.albumLogo = albumBean.coverImg;
        baseSearchItem.selected = contains;
        return baseSearchItem;
    }

    private static AlbumBean toAlbumBean(BaseSearchItem searchItem) {
        AlbumBean albumBean = new AlbumBean();
        albumBean.albumId = searchItem.albumId;
        albumBean.title = searchItem.albumName;
        // contentNum receives the formatted albumDesc, not the plain count, so "3篇内容" comes back
        // rather than "3".
        albumBean.contentNum = searchItem.albumDesc;
        albumBean.coverImg = searchItem.albumLogo;
        return albumBean;
    }

    private List<AlbumBean> toAlbumBeans(List<BaseSearchItem> selectedSearchItems) {
        // Null gives null; an empty selection gives an empty list.
        if (selectedSearchItems == null) {
            return null;
        }
        List<AlbumBean> albums = new ArrayList<>();
        for (BaseSearchItem searchItem : selectedSearchItems) {
            albums.add(toAlbumBean(searchItem));
        }
        return albums;
    }


    public interface AlbumSelectListener {
        void onAlbumsSelected(List<AlbumBean> albums);
    }

    private void handleAction(int action, Object data) {
        // Analytics parameters for the select and deselect events below.
        HashMap<String, String> selected = new HashMap<>();
        switch (action) {
            case 107:
                // contains uses BaseSearchItem equality; an item already selected is not added
                // twice, but the select event is still logged.
                if (!selectedItems.contains(data)) {
                    BaseSearchItem albumItem = (BaseSearchItem) data;
                    albumItem.selected = true;
                    selectedItems.add(albumItem);
                }
                updateConfirmState();
                selected.put("select", "true");
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Remark", "Button", "selectAlbum", selected);

                break;
            case 108:
                // Only items in the list are unmarked and removed; the deselect event is logged in
                // either case.
                if (selectedItems.contains(data)) {
                    BaseSearchItem albumItem = (BaseSearchItem) data;
                    albumItem.selected = false;
                    selectedItems.remove(albumItem);
                }
                updateConfirmState();
                selected.put("select", "false");
                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_PostImage_Remark", "Button", "selectAlbum", selected);

                break;
            case 109:
                // Reports null instead of a list, then closes the dialog; the dismiss listener
                // clears the selection.
                selectListener.onAlbumsSelected(null);
                bottomDialog.dismiss();
                break;
            case 110:
                openCreatePage();
                break;
            default:
                break;
        }
    }

    private void openCreatePage() {
        Bundle bundle = new Bundle();
        // The page URL is built from the environment's Weex host and opened in a float layer, with
        // the publish biz type passed in the extras.
        String url = IHomeAppEnv.getInstance().getWeexHost() + "app/web-fe/main_app/pages/album?wh_weex=true&wx_navbar_hidden=true&biztype=publish";
        bundle.putString("url", url);
        bundle.putString("bizType","publish");
        bundle.putString("show_close_icon","false");
        Nav.from(bottomDialog.getContext()).withExtras(bundle).toUri("appnav://m.app.example/floatLayer");
    }
}
