/*
 * Drives a full-screen cart-cleanup popup built on CleanDialog, whose layout is inflated and
 * placed as soon as the object is constructed. The first show() call finds the views, creates the
 * CleanCartController list and wires the click handlers. Every show() then renders a state and
 * replaces the list, while append() adds a page only while the dialog is visible. Add-favor and
 * delete clicks take the controller's items, switch on a loading overlay and pass the items to the
 * registered listeners. A pull-up drag asks the load-more listener for the next page, using the
 * keyword and params saved from the most recent data.
 */
package com.taobao.homeai.trade.cart.clean;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.widget.CleanDialog;
import com.taobao.homeai.trade.cart.clean.widget.CleanStatusLayout;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import app.media.ActionsComponent;
import app.media.CleanCartController;
import app.media.ComponentListUtil;
import app.media.GlobalComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 购物车清理弹层
 */
public class CartCleanDialog {

    public static final String TAG = "CartCleanDialog";

    /**
     * Stays null when the constructor gets a null context; most entry points check it first and
     * then do nothing.
     */
    private CleanDialog dialog;

    private CleanStatusLayout statusLayout;
    private TextView addFavorView;
    private TextView deleteView;
    private View dividerView;
    private View closeView;
    private View deleteLoadingView;
    private View errorReloadButton;
    private TextView titleView;
    private TextView subTitleView;

    private OnAddFavorListener addFavorListener;
    private OnDeleteListener deleteListener;
    private OnLoadMoreListener loadMoreListener;
    private OnReloadListener reloadListener;

    // 回调给外部的参数
    private String source;
    /**
     * Set by setType() and passed back to the reload and load-more listeners; it is null until
     * setType() runs and again after clearType().
     */
    private String type;
    /**
     * keyword and params are overwritten from each CartCleanData bound, so load-more requests
     * always reflect the latest page.
     */
    private String keyword;
    private JSONObject params;

    /**
     * Created on first show in bindViews(); it owns the RecyclerView, its components and the items
     * handed out by collectSelected().
     */
    private CleanCartController listPresenter;

    // 是否还有更多数据
    private boolean hasMore;

    /**
     * renderState() treats any value other than EMPTY, ERROR or LOADING as SHOW_NORMAL through its
     * default branch.
     */
    public static final int SHOW_NORMAL = 1;
    public static final int SHOW_EMPTY = 2;
    public static final int SHOW_ERROR = 3;
    public static final int SHOW_LOADING = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

    /**
     * UPDATE_RESET replaces the whole list and UPDATE_APPEND adds to it; any other value leaves
     * the list as it is.
     */
    public static final int UPDATE_RESET = 1;

    public static final int UPDATE_APPEND = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {
    }

    /**
     * Hidden so that callers must supply a context and source.
     */
    private CartCleanDialog() {

    }

    /**
     * cartFrom is kept as source and returned to listeners as redirectFrom; with a null context
     * nothing is inflated.
     */
    public CartCleanDialog(Context context, String cartFrom) {
        LogFacade.logInfo(TAG, "createDialog");
        source = cartFrom;
        if (context != null) {
            dialog = new CleanDialog(context, R.style.Dialog_Cart_Clean);
            dialog.showWithGravity(R.layout.cart_dialog_clean, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        }
    }

    /**
     * Catching Throwable means a missing view aborts binding but not the show; the fields assigned
     * before the failure stay set and the rest stay null.
     */
    private void initDialog(@ShowType int showType, final CartCleanData data) {
        LogFacade.logInfo(TAG, "initDialog");
        if (dialog != null) {
            try {
                bindViews(data);
                bindListeners();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lookups assume the cart_dialog_clean layout has been inflated; a null data starts the
     * controller with a null component list.
     */
    private void bindViews(CartCleanData data) throws NullPointerException {
        statusLayout = (CleanStatusLayout) dialog.findViewById(R.id.cart_clean_lem_layout);
        titleView = (TextView) dialog.findViewById(R.id.cart_clean_title);
        subTitleView = (TextView) dialog.findViewById(R.id.cart_clean_sub_title);

        TRecyclerView recyclerView = (TRecyclerView) dialog.findViewById(R.id.cart_clean_recycler_view);
        List components = null;
        if (data != null) {
            components = data.getComponents();
        }
        // 初始化RecyclerView和Adapter
        listPresenter = new CleanCartController(source, recyclerView, components);
        listPresenter.attach();

        addFavorView = (TextView) dialog.findViewById(R.id.cart_clean_add_favor);
        dividerView = dialog.findViewById(R.id.cart_clean_divider);
        deleteView = (TextView) dialog.findViewById(R.id.cart_clean_delete);
        closeView = dialog.findViewById(R.id.cart_close);

        deleteLoadingView = dialog.findViewById(R.id.cart_clean_delete_loading);
        errorReloadButton = dialog.findViewById(R.id.cart_clean_error_reload_btn);
    }

    /**
     * Text comes from the handler's title and subtitle; without a handler the previous text is
     * left unchanged.
     */
    private void bindTitle(CartCleanData data) {
        if (dialog != null && data != null && data.getHandler() != null) {
            String title = "购物车快满了";
            String subTitle = "这些宝贝在您的购物车沉睡很久了";
            GlobalComponent globalComponent = data.getHandler();
            if (globalComponent != null) {
                title = globalComponent.getTitle();
                subTitle = globalComponent.getSubTitle();
            }
            titleView.setText(title);
            subTitleView.setText(subTitle);
        }
    }

    /**
     * Buttons follow the callback's operates list, matched case-insensitively, so
     * ["ADDFAVOR","delete"] shows both buttons with the divider, while ["delete"] shows only
     * delete and hides the divider; unknown entries are ignored.
     */
    private void bindButtons(CartCleanData data) {
        if (dialog != null && data != null && data.getCallback() != null) {
            ActionsComponent callback = data.getCallback();
            boolean isShowAddFavor = false;
            boolean isShowDelete = false;
            if (callback != null && callback.getOperates() != null) {
                List<String> operates = callback.getOperates();
                for (String operate : operates) {
                    if ("addFavor".equalsIgnoreCase(operate)) {
                        isShowAddFavor = true;
                    } else if ("delete".equalsIgnoreCase(operate)) {
                        isShowDelete = true;
                    }
                }
            }

            addFavorView.setVisibility(isShowAddFavor ? View.VISIBLE : View.GONE);
            addFavorView.setEnabled(isShowAddFavor);
            deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            deleteView.setEnabled(isShowDelete);

            // The divider is shown only when both buttons are visible.
            if (isShowAddFavor & isShowDelete) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EMPTY, ERROR and LOADING only switch the status layout, leaving the list, buttons and titles
     * as they were.
     */
    private void renderState(@ShowType int showType, @UpdateType int updateType, CartCleanData data) throws NullPointerException {
        switch (showType) {
            case SHOW_NORMAL:
            default:
                statusLayout.showContentView();
                if (listPresenter != null) { // 列表可能尚未初始化
                    // Ends any pull-up or pull-down indicator so the list accepts the next drag.
                    listPresenter.finishRefresh();
                }
                // Clearing the loading state enables both buttons first, so that bindButtons() can
                // then disable whichever button is hidden; swapping these steps would re-enable a
                // hidden button.
                setLoading(false);
                if (dialog != null && data != null) {
                    bindTitle(data);
                    bindButtons(data);

                    switch (updateType) {
                        case UPDATE_RESET:
                            listPresenter.replaceComponents(data.getComponents());
                            break;
                        case UPDATE_APPEND:
                            listPresenter.addComponents(data.getComponents());
                            break;
                    }
                }
                break;

            case SHOW_EMPTY:
                statusLayout.showEmptyView();
                break;

            case SHOW_ERROR:
                statusLayout.showErrorView();
                break;

            case SHOW_LOADING:
                statusLayout.showLoadingView();
                break;
        }
    }

    /**
     * Pairs with the click-swallowing listener on the overlay, and the buttons are disabled while
     * it is up; only a later SHOW_NORMAL render turns it off.
     */
    private void setLoading(boolean show) {
        deleteLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        addFavorView.setEnabled(!show);
        deleteView.setEnabled(!show);
    }

    /**
     * A non-empty list turns on loading before the listener runs. A null or empty list shows a
     * toast and is still passed on, so listeners must handle both.
     */
    private List<CartItem> collectSelected() {
        List<CartItem> items = null;
        if (listPresenter != null) {
            items = listPresenter.getCartItems();
        }
        if (!ComponentListUtil.isEmpty(items)) { // 有选中的宝贝
            setLoading(true);
        } else { // 没有选择任何宝贝
            CartUtil.showToast((dialog != null ? dialog.getContext() : null), "您还没有选择宝贝哦", Toast.LENGTH_SHORT, Gravity.CENTER);
        }
        return items;
    }

    /**
     * Must run after bindViews(), because it registers on the fields that method fills and on
     * listPresenter.
     */
    private void bindListeners() throws NullPointerException {
        if (dialog != null) {
            errorReloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFacade.logInfo(TAG, "onClick", "errorReload");
                    if (reloadListener != null) {
                        // An error-page retry reports only source and type, not keyword or params.
                        reloadListener.onReload(source, type);
                    }
                }
            });
            // 加载中拦截点击
            deleteLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            addFavorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFacade.logInfo(TAG, "onClick", "addFavor");
                    if (addFavorListener != null) {
                        addFavorListener.onAddFavor(collectSelected());
                    }
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFacade.logInfo(TAG, "onClick", "btnDelete");
                    if (deleteListener != null) {
                        deleteListener.onDelete(collectSelected());
                    }
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFacade.logInfo(TAG, "onClick", "close");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Only the pull-up drag reaches outside code; pull-down is logged and nothing else.
            listPresenter.setListener(new CleanCartController.DragListener() {
                @Override
                public void onPositiveDrag() {
                    // 下拉刷新不把意图返回给外部
                    LogFacade.logInfo(TAG, "onPullDownToRefresh");
                }

                @Override
                public void onNegativeDrag() {
                    LogFacade.logInfo(TAG, "onPullUpToRefresh");
                    if (loadMoreListener != null) {
                        // Sends the keyword and params from the last bindData() call; the caller
                        // is expected to answer with append().
                        loadMoreListener.onLoadMore(keyword, params, source, type);
                    }
                }
            });
        }
    }

    /**
     * Has no effect when the dialog was never created.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setAddFavorListener(OnAddFavorListener addFavorListener) {
        this.addFavorListener = addFavorListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the result of CartCleanData.buildLastDeleteJson(retType), which is then sent with
     * later reload and load-more callbacks until clearType().
     */
    public void setType(int retType) {
        type = CartCleanData.buildLastDeleteJson(retType);
    }

    public void clearType() {
        type = null;
    }

    /**
     * Reflects the last bound data that had a callback; data without one leaves the previous
     * value.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 显示弹层并刷新数据
     */
    public void show(@ShowType int showType, CartCleanData data) {
        // Initialization runs only while the dialog is not showing, so calling show() again on a
        // visible dialog just rebinds data.
        if (dialog != null && !dialog.isShowing()) {
            initDialog(showType, data); // 首次显示时初始化
            dialog.show();
        }
        // Always a reset, so the list is replaced even on the first display.
        bindData(showType, UPDATE_RESET, data); // 每次都刷新数据
    }

    /**
     * Metadata extraction is guarded so a failure there still lets the state render; with null
     * data the stored keyword, params and hasMore stay unchanged.
     */
    private void bindData(@ShowType int showType, @UpdateType int updateType, CartCleanData data) {
        if (data != null) {
            try {
                keyword = data.toPageMetaJson();
                params = data.getExtInfo();

                ActionsComponent callback = data.getCallback();
                if (callback != null) {
                    hasMore = callback.isMultiAction();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        renderState(showType, updateType, data);
    }

    /**
     * 追加分页数据
     */
    public void append(CartCleanData data) {
        // A page that arrives after the dialog is closed is logged and dropped rather than bound
        // to a hidden list.
        if (dialog != null && dialog.isShowing()) {
            bindData(SHOW_NORMAL, UPDATE_APPEND, data);
        } else {
            Log.e(CartCleanDialog.class.getSimpleName(), "you should call showDialog() first, when you want append data");
        }
    }

    // ======================================
    // 暴露给外部的回调
    // ======================================

    public interface OnAddFavorListener {
        /**
         * items may be null or empty when nothing was returned by the controller.
         */
        void onAddFavor(List<CartItem> items);
    }

    public interface OnDeleteListener {
        void onDelete(List<CartItem> items);
    }

    public interface OnLoadMoreListener {
        /**
         * redirectFrom is the constructor's cartFrom, and retType is whatever setType() last
         * stored, possibly null.
         */
        void onLoadMore(String keyword, JSONObject params, String redirectFrom, String retType);
    }

    public interface OnReloadListener {
        void onReload(String redirectFrom, String retType);
    }
}
