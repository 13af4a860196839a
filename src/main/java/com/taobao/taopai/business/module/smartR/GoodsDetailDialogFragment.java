/*
 * Shows the goods-detail list as a full-width dialog anchored to the bottom with no dimming. A
 * Builder puts an ObjectLocator into the arguments; onActivityCreated reads it back to find the
 * PublishViewModel, attaches the adapter and divider, then sizes the list to at most three rows.
 * onStart and onStop send EVENT_START and EVENT_STOP through sendResult with no payload.
 */
package com.taobao.taopai.business.module.smartR;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.ui.common.FragmentBuilder;
import com.taobao.taopai.business.ui.common.ResponseDialogFragment;
import com.taobao.taopai.business.view.DividerDecoration;

import app.core.PublishViewModel;

/**
 * 商品详情卡片列表
 */

public class GoodsDetailDialogFragment extends ResponseDialogFragment {
    /**
     * These result codes bracket each started period of the dialog.
     */
    public static final int EVENT_START = 1;
    public static final int EVENT_STOP = 2;

    /**
     * Builder.addExtras writes the locator under this key and onActivityCreated reads it back, so
     * both must use this constant.
     */
    private static final String KEY_LOCATOR = "locator";

    /**
     * This is null until onActivityCreated locates it.
     */
    private PublishViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style only if it is set before onCreateDialog, which is why
        // it is set in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Taopai_Dialog_CardList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        //没有背景灰色
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        // Window features must be requested before content is set, and the fragment's view becomes
        // the dialog content after this point.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Width and height are set on every start, after the dialog exists. Bottom gravity is set
        // again here as well.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // This is sent after super.onStart() and the window layout, and again each time the
        // fragment restarts.
        sendResult(EVENT_START, null);
    }

    @Override
    public void onStop() {
        // The stop event goes out before super.onStop(), mirroring onStart, where the start event
        // follows the super call.
        sendResult(EVENT_STOP, null);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_dialog_fragment_goodsdetail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // This needs an arguments bundle from Builder; without one, getArguments() returns null
        // and this line throws. The cast is unchecked.
        ObjectLocator<Context> locator = (ObjectLocator<Context>) args.getSerializable(KEY_LOCATOR);

        Context context = getContext();
        Resources resources = context.getResources();
        // The adapter below reads its rows from this model, so the model must be located first.
        model = locator.locate(context, PublishViewModel.class);
        RecyclerView view = getView().findViewById(R.id.rv_goods_detail);
        view.setAdapter(new GoodsDetailAdapter(resources , model));
        // A DividerDecoration is used as a DividerItemDecoration; the drawable set next replaces
        // its default divider.
        DividerItemDecoration itemDecoration = new DividerDecoration(context, DividerDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.taopai_goods_detail_item_divider));
        view.addItemDecoration(itemDecoration);

        // This runs after setAdapter because it reads the item count from the adapter.
        doConfigureViewHeight(view);
    }

    /**
     * This is the most rows shown at once; longer lists scroll inside that height.
     */
    private static final int VISIBLE_COUNT_MAX = 3;

    /**
     * Sets the container padding, the list background and the list height from the item count.
     */
    private void doConfigureViewHeight(RecyclerView view) {
        View container = getView();
        Resources resources = container.getResources();
        int itemCount = view.getAdapter().getItemCount();

        int paddingTop = resources.getDimensionPixelSize(R.dimen.taopai_goods_detail_dialog_padding);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.taopai_goods_detail_item_height);
        // The gap between rows reuses the dialog padding dimension.
        int itemDivider = resources.getDimensionPixelSize(R.dimen.taopai_goods_detail_dialog_padding);
        int visibleCount = Math.min(itemCount, VISIBLE_COUNT_MAX);

        int paddingBottom;
        int backgroundDrawable;
        // With 2 items the short background is used and the bottom padding equals the side
        // padding; with 5 items the long background is used and the bottom padding is 0.
        if (itemCount <= VISIBLE_COUNT_MAX) {
            backgroundDrawable = R.drawable.taopai_goods_detail_list_background_short;
            paddingBottom = paddingTop;
        } else {
            paddingBottom = 0;
            backgroundDrawable = R.drawable.taopai_goods_detail_list_background_long;
        }

        // The same value pads the left and right sides; the top gets no padding.
        container.setPadding(paddingTop, 0, paddingTop, paddingBottom);
        view.setBackgroundResource(backgroundDrawable);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With itemHeight 80, a gap of 16 and 3 visible rows, the height is 80*3 + 16*2 = 272 px.
        params.height = itemHeight * visibleCount + itemDivider * (visibleCount - 1);
        view.setLayoutParams(params);
    }

    /**
     * setLocator must be called before the arguments are built; otherwise addExtras stores null
     * and onActivityCreated fails when it calls locate.
     */
    public static class Builder extends FragmentBuilder {
        private ObjectLocator<Context> locator;

        @Override
        public Fragment newFragment() {
            return createDialogFragment();
        }

        /**
         * newFragment delegates here, so a subclass can override this to supply its own fragment.
         */
        public GoodsDetailDialogFragment createDialogFragment() {
            return new GoodsDetailDialogFragment();
        }

        public Builder setLocator(ObjectLocator<Context> locator) {
            this.locator = locator;
            return this;
        }

        @Override
        public void addExtras(@NonNull Bundle args) {
            super.addExtras(args);
            args.putSerializable(KEY_LOCATOR, locator);
        }
    }
}
