/*
 * Runs the item-search screen. It binds the search input, result grid, empty panel and error panel
 * from the hosting activity. It sends searches, paging and result taps to the presenter, which
 * calls back into showResults, showEmptyView, showErrorView and the loading methods. Typed
 * searches are debounced through a main-looper handler, so only the last request within 200 ms
 * reaches the presenter. The views are looked up in restoreState, so every other method that
 * touches inputLayout, resultList or the panels depends on restoreState having run first.
 */
package com.taobao.android.publisher.modules.edit.itemsearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.LoadMoreScrollListener;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BrandDetail;
import com.taobao.android.publisher.modules.edit.itemsearch.view.ItemSearchInputLayout;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.ImageFileUtils;
import app.media.MapUtils;
import app.media.SearchItemAdapter;
import app.media.SoftKeyboardWatcher;

/**
 * Also acts as the keyboard listener for the SoftKeyboardWatcher created in initViews, which
 * reports keyboard visibility changes back to onKeyboardHidden and onKeyboardShown.
 */
public class ItemSearchUI extends BaseUI<ItemSearchPresenter> implements SoftKeyboardWatcher.KeyboardListener {
    private ItemSearchInputLayout inputLayout;
    private RecyclerView resultList;
    private View emptyView;
    private View errorView;

    // Handle the search event
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads the keyword and brand when it runs, not when it is posted, so a delayed search uses
     * the text as it stands once the 200 ms delay ends, together with the brand chip selected at
     * that moment.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String keyword = getKeyword();
            HashMap<String, String> tagMap = new HashMap<String, String>();
            MapUtils.putValue(tagMap, "keyword", keyword);
            MapUtils.putValue(tagMap, "brandId", getBrandId());
            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "DoSearch", tagMap);
            getPresenter().search(keyword, getBrandId());
        }
    };

    public ItemSearchUI(BaseActivity activity) {
        super(activity);
    }

    /**
     * This is the only place initViews is called, so until the base state is restored every view
     * field here stays null and any public method that uses them would fail.
     */
    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.applyStatusBarStyle();
    }

    /**
     * Get brand id, if not exists, return null.
     *
     * @return brand id;
     */
    public String getBrandId() {
        // Returns null when no brand chip is selected, and that null is passed straight on to the
        // analytics map and to the presenter's search.
        BrandDetail brand = inputLayout.getBrand();
        return brand != null ? brand.brandId : null;
    }

    /**
     * Created lazily by showLoading3 and set back to null by hideLoading3, so each show after a
     * hide builds a new dialog.
     */
    private LoadingDialog loadingDialog3;

    private void initViews() {
        // Init views
        View backView = activity.findViewById(R.id.action_back);
        inputLayout = (ItemSearchInputLayout)activity.findViewById(R.id.set_search_input);
        resultList = (RecyclerView)activity.findViewById(R.id.rv_search_result);
        emptyView = activity.findViewById(R.id.ll_empty_result);
        errorView = activity.findViewById(R.id.ll_connect_error);
        // The retry button is looked up inside errorView rather than the activity, so the error
        // layout must contain it.
        View errorRetryView = errorView.findViewById(R.id.tv_click_to_retry);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before closing; closeSelf hides it again, so this call could
                // go without changing behavior.
                ImageFileUtils.hideKeyboard(inputLayout.getEditText());
                closeSelf();
            }
        });

        inputLayout.setHint(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_HINT));
        inputLayout.setSearchActionListener(new ItemSearchInputLayout.SearchActionListener() {
            @Override
            public void onSearch(String value) {
                // Passing null clears every pending callback on this handler, not only
                // searchRunnable. For example, onSearch at 0 ms and again at 150 ms gives a single
                // search at 350 ms. The value argument is ignored because the runnable reads the
                // edit text itself.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(searchRunnable, 200);
            }
        });

        // Every tap inside a result row is reported as an action code and routed through
        // handleAction.
        SearchItemAdapter itemAdapter = new SearchItemAdapter(activity);
        itemAdapter.setListener(new SearchItemAdapter.ItemListener() {
            @Override
            public void onItemAction(int action, Object item) {
                handleAction(action, item);
            }
        });
        resultList.setAdapter(itemAdapter);

        // Grid
        resultList.setLayoutManager(new GridLayoutManager(activity, 1));

        // Paging logs brandId only when a brand is selected, whereas doSearch always passes
        // getBrandId(), null included. The paging itself is left to the presenter's loadNextPage.
        resultList.setOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                HashMap<String, String> tagMap = new HashMap<String, String>();
                MapUtils.putValue(tagMap, "keyword", inputLayout.getEditText().getText().toString());
                if (inputLayout.getBrand() != null) {
                    MapUtils.putValue(tagMap, "brandId", inputLayout.getBrand().brandId);
                }
                AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "LoadNextPage",
                    tagMap);
                getPresenter().loadNextPage();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change, including settling to idle, hides the keyboard and
                // reapplies the status bar style.
                super.onScrollStateChanged(recyclerView, newState);
                // Hide the keyboard while scrolling
                hideKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager == null) return;
            }
        });

        // Other views
        errorRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry searches at once with the current text and brand, bypassing the 200 ms
                // debounce.
                doSearch();
            }
        });

        // Watches the activity's root view and reports keyboard changes back to this object.
        new SoftKeyboardWatcher(activity.findViewById(R.id.rootview_activity), this);
    }

    // Do search action
    private void doSearch() {
        // Does the same work as searchRunnable, but synchronously on the caller's thread.
        HashMap<String, String> tagMap = new HashMap<String, String>();
        MapUtils.putValue(tagMap, "keyword", inputLayout.getEditText().getText().toString());
        MapUtils.putValue(tagMap, "brandId", getBrandId());
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "DoSearch", tagMap);
        getPresenter().search(inputLayout.getEditText().getText().toString(), getBrandId());
    }

    public void closeSelf() {
        ImageFileUtils.hideKeyboard(inputLayout.getEditText());
        activity.finish();
    }

    // Handle views' action
    private void handleAction(int action, Object item) {
        // The keyboard is hidden for every action, including 101 and unknown codes, which
        // otherwise do nothing.
        hideKeyboard();
        // Handle result actions
        switch (action) {
            // Codes 100, 102 and 103 cast the item to BaseSearchItem, so the adapter must send
            // that type for them; passing another type throws ClassCastException.
            case 100:
                selectItem((BaseSearchItem)item);
                break;
            case 102:
                selectSpu((BaseSearchItem)item);
                break;
            case 101:
                break;
            case 103:
                showItemDetail(((BaseSearchItem)item).tagModel);
                break;
            case 104:
                getPresenter().openHistory();
                break;
            case 105:
                getPresenter().checkPermissionAndOpen();
                break;
            default:
                break;
        }
    }

    // Select an item
    private void selectItem(BaseSearchItem item) {
        // Unless the whole chain from item to tagModel.extra.item exists, the method returns
        // silently without logging or finishing.
        if (item == null || item.tagModel == null || item.tagModel.extra == null ||
            item.tagModel.extra.item == null) {
            return;
        }
        HashMap<String, String> tagMap = new HashMap<String, String>();
        MapUtils.putValue(tagMap, "itemId", item.tagModel.extra.item.itemId);
        MapUtils.putValue(tagMap, "skuId", item.tagModel.extra.item.skuId);
        MapUtils.putValue(tagMap, "Tag_Name", item.tagModel.displayName);
        MapUtils.putValue(tagMap, "source", String.valueOf(item.tagModel.searchFrom));
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "SelectItem", tagMap);
        // Item selection finishes with mode 0, the same mode used by the add button in the detail
        // dialog. SPU selection uses mode 2.
        getPresenter().finishWithTag(item.tagModel, 0);
    }

    // Select an spu
    private void selectSpu(BaseSearchItem item) {
        // The spu map is optional: without it no analytics event is sent, but the screen still
        // finishes with mode 2.
        if (item == null || item.tagModel == null || item.tagModel.extra == null) {
            return;
        }
        if (item.tagModel.extra.spu != null) {
            HashMap<String, String> tagMap = new HashMap<String, String>();
            // Copies every SPU entry into a fresh map, so the map handed to the tracker is never
            // the model's own map.
            tagMap.putAll(item.tagModel.extra.spu);
            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "SelectSPU",
                tagMap);
        }
        getPresenter().finishWithTag(item.tagModel, 2);
    }

    // Show item detail
    private void showItemDetail(final TagModel model) {
        if (model == null || model.extra == null || model.extra.item == null) {
            return;
        }

        HashMap<String, String> tagMap = new HashMap<String, String>();
        MapUtils.putValue(tagMap, "itemId", model.extra.item.itemId);
        MapUtils.putValue(tagMap, "skuId", model.extra.item.skuId);
        MapUtils.putValue(tagMap, "Tag_Name", model.displayName);
        MapUtils.putValue(tagMap, "source", String.valueOf(model.searchFrom));
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "ShowItemDetail",
            tagMap);
        // The dialog inflates layout_item_search_item_detail and hands the inflated view to
        // bindItemDetailView through the view listener.
        final BottomDialog dialog = BottomDialog.create(activity.getSupportFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                bindItemDetailView(model, dialog, view);
            }
        }).setLayoutRes(R.layout.layout_item_search_item_detail)
              .setDimAmount(0.5f)
              .setTag("BottomDialog")
              .show();
    }

    // Bind itemdetail view
    private void bindItemDetailView(final TagModel model, final BottomDialog dialog, View view) {
        TUrlImageView ivItemPic = (TUrlImageView)view.findViewById(R.id.iv_tag_item_pic);
        TextView tvItemName = (TextView)view.findViewById(R.id.tv_tag_item_name);
        TextView tvItemPrice = (TextView)view.findViewById(R.id.tv_tag_item_price);
        LinearLayout skuLayout = (LinearLayout)view.findViewById(R.id.ll_item_sku_container);
        View btnClose = view.findViewById(R.id.btn_close);
        View tvAddToTag = view.findViewById(R.id.fl_add_tag);
        TextView tvAddTagTitle = (TextView)view.findViewById(R.id.tv_add_item_tag);

        // The placeholder is set first, so a missing image URL leaves the default picture. Empty
        // title or price fields keep whatever text the layout defines.
        ivItemPic.setPlaceHoldImageResId(R.drawable.icon_common_image_default_big);
        if (!TextUtils.isEmpty(model.extra.item.image)) {
            ivItemPic.setImageUrl(model.extra.item.image);
        }
        if (!TextUtils.isEmpty(model.extra.item.title)) {
            tvItemName.setText(model.extra.item.title);
        }
        if (!TextUtils.isEmpty(model.extra.item.price)) {
            // Prefixes the raw price string with the yuan sign; for example, "39.9" becomes
            // "¥39.9".
            tvItemPrice.setText(String.format("¥%s", model.extra.item.price));
        }
        tvAddTagTitle.setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_ITEM));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvAddToTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the tag first and logs afterwards. The dialog is not dismissed
                // here.
                getPresenter().finishWithTag(model, 0);
                HashMap<String, String> tagMap = new HashMap<String, String>();
                MapUtils.putValue(tagMap, "itemId", model.extra.item.itemId);
                MapUtils.putValue(tagMap, "skuId", model.extra.item.skuId);
                MapUtils.putValue(tagMap, "Tag_Name", model.displayName);
                MapUtils.putValue(tagMap, "source", String.valueOf(model.searchFrom));
                AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "SelectInItemDetail", tagMap);
            }
        });

        // Create item SKU dynamically here
        if (model.extra.item.infos != null && model.extra.item.infos.size() > 0) {
            // Add a SKU view here
            for (HashMap<String, String> skuMap : model.extra.item.infos) {
                // Each info map becomes one key/value row. It is inflated with a null parent, so
                // the root layout_ attributes of the row layout are ignored when it is added to
                // skuLayout.
                View skuView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_item_search_item_detail_sku, null);
                TextView key = (TextView)skuView.findViewById(R.id.iv_item_tag_detai_sku_property);
                TextView value = (TextView)skuView.findViewById(R.id.iv_item_tag_detai_sku_value);
                // A map without "key" or "value" sets null text on that view.
                key.setText(skuMap.get("key"));
                value.setText(skuMap.get("value"));
                skuLayout.addView(skuView);
            }
        }
    }

    // Show results in resultList
    public void showResults(List<BaseSearchItem> items, boolean append) {
        // Only the empty panel is hidden here; the error panel stays as it was until hideErrorView
        // is called. The cast assumes the SearchItemAdapter set in initViews. The append flag
        // chooses between adding to and replacing the list.
        emptyView.setVisibility(View.GONE);

        // Update the list data source
        SearchItemAdapter adapter = (SearchItemAdapter)resultList.getAdapter();
        adapter.updateItems(resultList, items, append);
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the reason text without touching the result list or the error panel, so stale rows can
     * remain beneath it.
     */
    public void showEmptyView(final String reason) {
        emptyView.setVisibility(View.VISIBLE);
        TextView tipsView = (TextView)emptyView.findViewById(R.id.tv_empty_tips);
        tipsView.setText(reason);
    }

    @Override
    public void showToast(String msg) {
        HomeToast.makeTextWithDuration(activity, msg, 1).show();
    }

    public void showLoading3() {
        // Reuses the existing dialog and checks isShowing, so repeated calls never stack a second
        // dialog.
        if (loadingDialog3 == null) {
            loadingDialog3 = new LoadingDialog(activity);
            loadingDialog3.setCanceledOnTouchOutside(false);
        }

        if (!loadingDialog3.isShowing()) {
            loadingDialog3.show();
        }
    }

    public void hideLoading3() {
        if (loadingDialog3 != null) {
            // The reference is dropped after dismissing, so calling hide twice is harmless and the
            // next show starts fresh.
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
    }

    /**
     * Hide the keyboard if visible
     */
    public void hideKeyboard() {
        ImageFileUtils.hideKeyboard(inputLayout.getEditText());
        // The status bar style is reapplied every time the keyboard is hidden, matching what
        // onResume and onKeyboardHidden do.
        activity.applyStatusBarStyle();
    }

    /**
     * Gets the keyword
     * 
     * @return The keyword
     */
    public String getKeyword() {
        return inputLayout.getEditText().getText().toString();
    }

    public void setKeyword(String keyword) {
        // The brand chip is removed first, so the new keyword is searched without a brand. The
        // keyword must not be null, because its length places the cursor at the end of the text.
        inputLayout.removeBrand();
        inputLayout.getEditText().setText(keyword);
        inputLayout.getEditText().setSelection(keyword.length());
    }

    @Override
    public void onKeyboardHidden() {
        // Restores the activity's status bar style once the watcher reports that the keyboard has
        // closed.
        activity.applyStatusBarStyle();
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }
}
