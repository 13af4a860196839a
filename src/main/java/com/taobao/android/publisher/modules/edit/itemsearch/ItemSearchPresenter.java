/*
 * Drives an item-search screen. It picks the first content from the launching intent, runs keyword
 * and password searches through the model, loads further result pages on request, and returns a
 * chosen TagModel to the caller as the activity result. restoreState() calls g(), which uses the
 * intent extras to start a password search, a keyword search, a load of the shared manager's
 * cached items, or an external picker page opened for request code 199. A first-page search saves
 * its query in searchParams and its paging state in pageInfo; loadNextPage() reuses both, and
 * a(List, boolean) reads them to build the footer. onResume2() schedules a delayed clipboard
 * password check, and onDestroy() removes the manager listener and any pending handler work.
 */
package com.taobao.android.publisher.modules.edit.itemsearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchQuery;
import com.taobao.android.publisher.modules.pick.PickPreferences;
import com.taobao.homeai.R;
import com.ut.share.business.ShareBusiness;

import app.media.AnalyticsTracker;
import app.media.ItemSearchManager;
import app.media.MapUtils;
import app.media.PublishConfig;
import app.media.PublishLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ItemSearchPresenter extends BasePresenter<ItemSearchUI, ItemSearchModel> {
   public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * Values of TagModel.searchFrom that g() branches on; FROM_SPU and any unknown value fall back
     * to l().
     */
    public static final int FROM_SEARCH = 0;
    public static final int FROM_HISTORY = 1;
    public static final int FROM_SPU = 2;
    public static final int FROM_MYSHOP = 3;
    public static final int FROM_MYORDER = 4;
    /**
     * Base address of the picker page opened for request code 199; a from query parameter of 0 or
     * 1 is appended to it.
     */
    private static final String SEARCH_URL = "http://m.shop.example/ihome/flipped_myitem.html";
    /**
     * Paging state from the latest response. Each first-page or next-page success replaces it, and
     * j() and loadNextPage() read it.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * True while a next-page request is pending; both callbacks in loadNextPage() clear it, so
     * calls made meanwhile are ignored.
     */
    private boolean loadingNextPage;
    /**
     * Query of the latest started search, created on first use by b() and reused for next pages;
     * it stays null until a search with a non-empty title starts.
     */
    private SearchQuery searchParams;
    /**
     * Set only by a(String); a later search with selected false and the same text is skipped.
     */
    private String lastKeyword;
    /**
     * Created on the first onResume2() and reused after that, so onDestroy() can clear everything
     * posted to it.
     */
    private Handler clipboardHandler;
    /**
     * Registered on the shared ItemSearchManager by l() only when the manager has no cached items;
     * success shows the delivered items, and failure only hides the loading indicator.
     */
    private ItemSearchManager.SearchCallback searchListener = new ItemSearchManager.SearchCallback() {
       public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    @Override
        public void onSuccess(List<BaseSearchItem> items) {
            if(null != $ipChange
                    && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{ this,items});
                return;
            }
            // Hides the loading indicator that l() showed before the manager's items replace the
            // list.
            getUi().hideLoading3();
            getUi().showResults(items,true);
        }

        @Override
        public void onError(String errorMessage) {
            if(null != $ipChange
                    && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{ this,errorMessage});
                return;
            }
            getUi().hideLoading3();
        }
    };

    /**
     * @param activity the activity
     * @param ui       the ui
     * @param model    the model
     */
    public ItemSearchPresenter(BaseActivity activity, ItemSearchUI ui, ItemSearchModel model) {
        super(activity, ui, model);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        if(null != $ipChange
                &&$ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{ this,savedInstanceState});
            return;
        }

        // The superclass restores first, then g() rebuilds the screen from the intent extras.
        super.restoreState(savedInstanceState);
        g();
    }

    /**
     * Checks the extras in order. A non-empty k_tpassword runs a password search and skips showing
     * the tab items. Otherwise the tab items are shown and the k_selected_tag extra picks the next
     * step. Example: a tag with searchFrom 1 and keyword "lamp" goes through a("lamp"), which sets
     * lastKeyword and searches with selected true.
     */
    public void g() {
        if(null != $ipChange
                &&$ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("g.()V", new Object[]{ this});
            return;
        }

        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.getString("k_tpassword"))) {
            a(extras.getString("k_tpassword"));
            return;
        }
        getUi().showResults(getModel().getSearchTabItems(),true);
        // A missing extra, or any value that is not a TagModel, counts as no tag and leads to l().
        TagModel selectedTagModel = extras != null && extras.getSerializable("k_selected_tag") instanceof TagModel ? (TagModel) extras.getSerializable("k_selected_tag") : null;
        if (selectedTagModel == null) {
            l();
            return;
        }
        // A FROM_SEARCH or FROM_HISTORY tag with an empty keyword matches no branch until the
        // final else, so it also loads l().
        if (selectedTagModel.searchFrom == FROM_SEARCH && !TextUtils.isEmpty(selectedTagModel.searchKeyword)) {
            getUi().setKeyword(selectedTagModel.searchKeyword);
            this.search(selectedTagModel.searchKeyword, null);
        } else if (selectedTagModel.searchFrom == FROM_HISTORY && !TextUtils.isEmpty(selectedTagModel.searchKeyword)) {
            this.a(selectedTagModel.searchKeyword);
        } else if (selectedTagModel.searchFrom == FROM_SPU) {
            l();
        } else if (selectedTagModel.searchFrom == FROM_MYORDER) {
            checkPermissionAndOpen();
        } else if (selectedTagModel.searchFrom == FROM_MYSHOP) {
            openHistory();
        } else {
            l();
        }
    }

    private void l() {
        if(null != $ipChange
                &&$ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("l.()V", new Object[]{ this});
            return;
        }

        // Cached items are shown at once. Otherwise the listener waits for the manager and loading
        // stays visible until it reports back. onDestroy() removes the listener.
        List<BaseSearchItem> cachedItems = ItemSearchManager.getInstance().getItems();
        if (cachedItems != null && cachedItems.size() > 0) {
            getUi().showResults(cachedItems, true);
            return;
        }
        ItemSearchManager.getInstance().addCallback(this.searchListener);
        getUi().showLoading3();
    }

    /**
     * Searches with what the UI holds, not with the argument itself. The keyword is written to the
     * UI and read back with getKeyword(), the brand id is passed as the hint, and selected is
     * true, so the repeat check in a(String, String, boolean) never skips it. The analytics event
     * is sent after the request has started.
     */
    public void a(String password) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{ this,password});
            return;
        }

        this.lastKeyword = password;
        getUi().setKeyword(password);
        a(getUi().getKeyword(), getUi().getBrandId(), true);
        HashMap<String, String> args = new HashMap();
        MapUtils.putValue(args, "keyword", password);
        AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(), "Button", "DoTaopasswordSearch", args);
    }

    /**
     * Reuses one SearchQuery and overwrites all three fields, so searchParams always matches the
     * latest first-page search.
     */
    private void b(String title, String hint, boolean selected) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{ this,title, hint, selected});
            return;
        }

        if (this.searchParams == null) {
            this.searchParams = new SearchQuery();
        }
        this.searchParams.title = title;
        this.searchParams.hint = hint;
        this.searchParams.selected = selected;
    }

    /**
     * Starts a first-page search. The log line is written first. A search with selected false that
     * repeats lastKeyword returns before the error view is hidden. An empty title hides the error
     * view and returns without changing searchParams. Example: after a("abc"), search("abc", null)
     * does nothing, while a("abc", hint, true) searches again.
     */
    public void a(String title, String hint, boolean selected) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{ this,title, hint, selected});
            return;
        }

        PublishLog.info("", String.format("start search keyword=%s", new Object[]{title}));
        if (!selected) {
        	if (!TextUtils.isEmpty(lastKeyword) && !TextUtils.isEmpty(title) && lastKeyword.equals(title)) {
        		return;
        	}
        }
        getUi().hideErrorView();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        b(title, hint, selected);
        getModel().searchItems(title, hint, selected, null, new ItemSearchModel.SearchCallback() {
           public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    @Override
            public void onSuccess(List<BaseSearchItem> items, PageInfo pageInfo) {
                if(null != $ipChange
                        && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                    $ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/PageInfo;)V", new Object[]{ this,items, pageInfo});
                    return;
                }

                // The new paging state is stored before a(items, true) builds the footer, because
                // j() reads it there.
                ItemSearchPresenter.this.pageInfo = pageInfo;
                ItemSearchPresenter.this.a(items, true);
            }

            @Override
            public void onError(String errorMessage) {
                if(null != $ipChange
                        && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                    $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{ this,errorMessage});
                    return;
                }

                // On failure the tab items replace the list and the error view is shown; pageInfo
                // keeps its earlier value, while searchParams already holds this request.
                getUi().showResults(getModel().getSearchTabItems(), true);
                getUi().showErrorView();
            }
        });
    }

    public void openHistory() {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("h.()V", new Object[]{ this});
            return;
        }

        // Uses the same request code, 199, as checkPermissionAndOpen(), but with from=1 instead of 0. The result is
        // handled in handleActivityResult.
        Nav.from(this.activity).forResult(199).toUri(String.format("%s?from=%d", new Object[]{SEARCH_URL, Integer.valueOf(1)}));
    }

    public void checkPermissionAndOpen() {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("i.()V", new Object[]{ this});
            return;
        }

        // The preference decides whether the dialog is shown first; once the grant entry is chosen
        // it is set to false, so later calls open the picker directly.
        boolean showTip = PickPreferences.getInstance().shouldShowAccessTip();
        if (!showTip) {
            Nav.from(this.activity).forResult(199).toUri(String.format("%s?from=%d", new Object[]{SEARCH_URL, Integer.valueOf(0)}));
            return;
        }
        com.taobao.android.publisher.common.widget.CommonDialog.CommonDialogBuilder builder = new com.taobao.android.publisher.common.widget.CommonDialog.CommonDialogBuilder(this.activity);
        builder.setMessage(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM_ORDER_PERMISSION));
        builder.setItems(new String[]{DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_PERMISSION_DENIED), DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_PERMISSION_GRANT)}, new DialogInterface.OnClickListener() {
           public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    public void onClick(DialogInterface dialogInterface, int which) {
                if(null != $ipChange
                        && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                    $ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{ this,dialogInterface, which});
                    return;
                }
                // Index 1 is the second entry passed to setItems, the grant text; index 0 only
                // dismisses the dialog.
                if (which == 1) {
                    Nav.from(ItemSearchPresenter.this.activity).forResult(199).toUri(String.format("%s?from=%d", new Object[]{SEARCH_URL, Integer.valueOf(0)}));
                    PickPreferences.getInstance().setShouldShowAccessTip(false);
                }
                dialogInterface.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
           public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    public void onDismiss(DialogInterface dialog) {
                if(null != $ipChange
                        && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                    $ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{ this,dialog});
                    return;
                }
                // Runs after any dismissal, including the one made in onClick, and restores the
                // activity's status bar style.
                ItemSearchPresenter.this.activity.applyStatusBarStyle();
            }
        });
        builder.create().show();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{ this,requestCode, resultCode, data});
            return;
        }

        // -1 is Activity.RESULT_OK; other result codes or a null Intent do nothing. Request 199
        // finishes with from 3, and request 200 with from 4.
        if (requestCode == 199 && resultCode == -1 && data != null) {
            TagModel tag = (TagModel) data.getSerializableExtra("selected_tag");
            if (tag != null) {
                finishWithTag(tag, 3);
            }
        } else if (requestCode == 200 && resultCode == -1 && data != null) {
            TagModel tag = (TagModel) data.getSerializableExtra("selected_tag");
            if (tag != null) {
                finishWithTag(tag, 4);
            }
        }
    }

    /**
     * True only when the list holds at least one item of type 103; a null or empty list gives
     * false.
     */
    private boolean a(List<BaseSearchItem> items) {
        boolean is103=null != $ipChange
                &&$ipChange instanceof com.android.alibaba.ip.runtime.IpChange;
        Object[] objsp={ this,items};

        if(is103){
            return ( boolean )$ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", objsp);
        }

        if (items == null || items.size() <= 0) {
            return false;
        }
        for (BaseSearchItem i : items) {
            if (i.type == 103) {
                return true;
            }
        }
        return false;
    }

    private void a(List<BaseSearchItem> items, boolean isNewSearch) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(Ljava/util/List;Z)V", new Object[]{ this,items, isNewSearch});
            return;
        }

        // Reads searchParams without a null check, so this may only run after b() has filled it.
        // Both callers meet this: a(String, String, boolean) calls b() before searching, and loadNextPage()
        // returns early when searchParams is null.
        String emptyText = this.activity.getString(this.searchParams.selected ? R.string.search_empty_taopassword_result : R.string.str_search_empty_result);
        // Four cases follow. A new search with a type 103 item shows the items plus the footer in
        // place of the list. A new search without one shows the tab items and the empty text. A
        // next page with one is shown with isNewSearch false and its own footer. A next page
        // without one changes nothing. The footer is added to the received list itself.
        boolean hasSpecialItem = a(items);
        if (hasSpecialItem || !isNewSearch) {
            if (hasSpecialItem || isNewSearch) {
                // footer item carrying the paging state
                BaseSearchItem nextItem = new BaseSearchItem();
                nextItem.type = 106;
                nextItem.hasNextPage = j();
                items.add(nextItem);
                getUi().showResults(items, isNewSearch);
                return;
            }
            return;
        }
        getUi().showResults(getModel().getSearchTabItems(), true);
        getUi().showEmptyView(emptyText);
    }

    /**
     * Plain keyword search. The from argument is passed on as the hint and selected is false, so
     * repeating lastKeyword is skipped.
     */
    public void search(String text, String from) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{ this,text, from});
            return;
        }
        a(text, from, false);
    }

    /**
     * hasNextPage is a string. Boolean.parseBoolean accepts only "true" in any letter case, so
     * "TRUE" gives true and "1" or "yes" gives false.
     */
    public boolean j() {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            return ( boolean )$ipChange.ipc$dispatch("j.()Z", new Object[]{ this});
        }

        return this.pageInfo != null && !TextUtils.isEmpty(this.pageInfo.hasNextPage) && Boolean.parseBoolean(this.pageInfo.hasNextPage);
    }

    /**
     * Does nothing unless the condition of j() holds, a first search has set searchParams and no
     * page request is pending. The saved query and the current pageInfo are passed to the model
     * together.
     */
    public void loadNextPage() {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("k.()V", new Object[]{ this});
            return;
        }
        if (this.pageInfo != null && !TextUtils.isEmpty(this.pageInfo.hasNextPage) && Boolean.parseBoolean(this.pageInfo.hasNextPage)) {
            if (this.searchParams == null || this.loadingNextPage) {
                return;
            }
            this.loadingNextPage = true;
            getModel().searchItems(this.searchParams.title, this.searchParams.hint, this.searchParams.selected, this.pageInfo, new ItemSearchModel.SearchCallback() {
               public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    @Override
                public void onSuccess(List<BaseSearchItem> items, PageInfo pageInfo) {
                    if(null != $ipChange
                            && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                        $ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/PageInfo;)V", new Object[]{ this,items, pageInfo});
                        return;
                    }

                    ItemSearchPresenter.this.loadingNextPage = false;
                    // Each response replaces pageInfo, so the next loadNextPage() or j() uses the newest
                    // paging state.
                    ItemSearchPresenter.this.pageInfo = pageInfo;
                    ItemSearchPresenter.this.a(items, false);
                }

                @Override
                public void onError(String errorMessage) {
                    if(null != $ipChange
                            && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                        $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{ this,errorMessage});
                    }
                    // Failure only clears the flag, so a later call retries with the unchanged
                    // pageInfo.
                    ItemSearchPresenter.this.loadingNextPage = false;
                }
            });
        }
    }

    /**
     * Puts the tag under the same selected_tag key that handleActivityResult reads, sets RESULT_OK
     * (-1) and then closes the screen through the UI.
     */
    public void finishWithTag(TagModel tagModel, int from) {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/base/data/TagModel;I)V", new Object[]{ this,tagModel, from});
            return;
        }
        Intent data = new Intent();
        data.putExtra("selected_tag", (Serializable) tagModel);
        this.activity.setResult(-1, data);
        getUi().closeSelf();
    }

    @Override
    public void onResume2() {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("x_.()V", new Object[]{ this});
            return;
        }

        AnalyticsTracker.trackPageAppear(this.activity, this.activity.getFirstValue(), "a212qk.13085641");
        // The Handler is bound to the looper of the thread calling onResume2(). The cached password is
        // read only after the configured delay. A non-empty value runs a password search, which
        // then also sets the keyword shown in the UI.
        if (clipboardHandler == null) {
            clipboardHandler = new Handler();
        }
        // Each call posts another delayed check; earlier pending checks are not removed here, only
        // in onDestroy().
        clipboardHandler.postDelayed(new Runnable() {
           public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    public void run() {
                if(null != $ipChange
                        && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
                    $ipChange.ipc$dispatch("run.()V", new Object[]{ this});
                    return;
                }

                String password = ShareBusiness.getCacheTaoPassword(ItemSearchPresenter.this.activity);
                if (!TextUtils.isEmpty(password)) {
                    ItemSearchPresenter.this.a(password);
                }
            }
        }, (long) PublishConfig.getClipboardDelay());
    }

    @Override
    public void onDestroy() {
        if(null != $ipChange
                && $ipChange instanceof com.android.alibaba.ip.runtime.IpChange){
            $ipChange.ipc$dispatch("f.()V", new Object[]{ this});
            return;
        }
        // Removing the listener stops the manager from calling into this presenter, and
        // removeCallbacksAndMessages(null) drops every pending clipboard check.
        ItemSearchManager.getInstance().removeCallback(this.searchListener);
        if (clipboardHandler != null) {
            clipboardHandler.removeCallbacksAndMessages(null);
        }
    }
}
