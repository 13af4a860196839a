/*
 * Runs a multi-image editing screen: a pager shows one page per image, and bottom panels for
 * filters, stickers, pen graffiti, mosaic and crop act on whichever page is selected.
 * onPageSelected points mCurrentPageItem and mCurrentFeatureGPUImageView at the visible page, and
 * every panel callback reads those two fields. setupViewPager selects page 0 at the end of
 * onViewCreated, so both fields are set before any user action reaches a panel. Panels are swapped
 * inside bottom_container by fragment transactions. Showing or hiding the pen and mosaic panels
 * comes back through onHiddenChanged, which locks the pager and switches the image view's drawing
 * mode. The ensure button passes every page item to EffectProcessor and returns the first result
 * path to the calling activity.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.android.pissarro.album.adapter.ImageEditPagerAdapter;
import com.taobao.android.pissarro.album.adapter.PasterGroupPagerAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.entities.Paster;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.android.pissarro.view.CompatViewPager;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.LoadingDialog;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.core.DisplayOptions2;
import app.core.EffectProcessor;
import app.core.GraffitiFeature;
import app.core.ImageResult;
import app.core.LoadCallback2;
import app.core.MosaicTool;

/**
 * Acts as the listener for page changes, for the ensure button, for the adapter's bitmap-loaded
 * event and for the hidden-state changes of the pen and mosaic panels.
 */
public class ImageMultipleEditFragment extends ActionBarFragment
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        ImageEditPagerAdapter.OnBitmapLoadedListener,
        BaseFragment.OnHiddenChangedListener {

    private CompatViewPager mViewPager;
    private ImageEditPagerAdapter mAdapter;
    /**
     * The panels are created with the fragment, so setupFragments can attach listeners to them
     * before any of them is added to a container.
     */
    private BottomMultipleBarFragment mBottomMultipleBarFragment = new BottomMultipleBarFragment();
    private BottomColorFragment mBottomPenFragment = new BottomColorFragment();
    private BottomMosaicFragment mBottomMosaicFragment = new BottomMosaicFragment();
    private ImageCropFragment mImageCropFragment = ImageCropFragment.newInstance();
    private BottomAdsorbFragment mBottomAdsorbFragment = new BottomAdsorbFragment();
    /**
     * Holds one entry per image, in pager order, so a pager position indexes this list directly.
     */
    private List<PageItem> mPageItems = new ArrayList<>();
    /**
     * Built in onViewCreated; handleEffect uses it to render every page's edits.
     */
    private EffectProcessor mEffectManager;
    private LoadingDialog mProgressDialog;
    private View mBottomBar;

    /**
     * Both current-page fields change only in onPageSelected and always describe the same page.
     */
    private PageItem mCurrentPageItem;
    private FeatureGPUImageView mCurrentFeatureGPUImageView;

    /**
     * Starts true to match the bottom bar's initial visible state, so the first hide request is
     * not skipped.
     */
    private boolean mIsExpand = true;
    private Config mConfig;
    private boolean mFromCameraPreview = false;

    /**
     * Hides the bottom bar while a sticker or feature is touched and restores it on release.
     * INVISIBLE keeps the bar's layout space, so the image area does not resize during a drag. The
     * early return drops repeated requests for the state already in place. The parameter shadows
     * the field, so the field is written through this.
     */
    private void showOrHideOperateArea(boolean mIsExpand) {
        if (this.mIsExpand == mIsExpand) {
            return;
        }
        this.mIsExpand = mIsExpand;
        if (this.mIsExpand) {
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setVisibility(View.INVISIBLE);
        }
    }

    public static ImageMultipleEditFragment newInstance(Bundle bundle) {
        ImageMultipleEditFragment fragment = new ImageMultipleEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImageMultipleEditFragment() {
        // The configuration is read once from the settings singleton and later supplies the
        // sticker limit.
        mConfig = PissarroSettings.getInstance().getConfig();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_multiple_edit_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments bundle set by newInstance; a missing flag reads as false.
        mFromCameraPreview = getArguments().getBoolean("FROM_CAMERA_PREVIEW");
        setupActionbar();
        setHasOptionsMenu(true);
        // Listeners are attached to the panel fragments before the pager and page items are built.
        setupFragments();
        setupViewPager(view);
        view.findViewById(R.id.ensure).setOnClickListener(this);
        mProgressDialog = new LoadingDialog(getActivity());
        mEffectManager = new EffectProcessor(getContext());
        // The bottom bar is looked up last; showOrHideOperateArea uses it only in later touch
        // events.
        mBottomBar = view.findViewById(R.id.bottom_container);
    }

    private void setupActionbar() {
        getToolbar().setTitleTextColor(Color.WHITE);
        Drawable upArrow = getToolbar().getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Shows the adsorb panel first, then wires each panel's callbacks to act on the current page
     * fields.
     */
    private void setupFragments() {
        // Bottom adsorb fragment
        showBottomAdsorbFragment();
        mBottomAdsorbFragment.setOnBottomClickListener(new BottomAdsorbFragment.OnBottomClickListener() {
            @Override
            public void onBottomItemClick(int pos) {
                showMultipleBarFragment();
                // Positions 1 to 3 pass the same number to setShowFlag. For example, pos 2 opens
                // the bar with flag 2. Any other position still opens the bar but leaves its flag
                // unchanged.
                switch (pos) {
                    case 1:
                        mBottomMultipleBarFragment.setShowFlag(1);
                        break;
                    case 2:
                        mBottomMultipleBarFragment.setShowFlag(2);
                        break;
                    case 3:
                        mBottomMultipleBarFragment.setShowFlag(3);
                        break;
                }
            }
        });
        // Bottom multiple bar fragment
        mBottomMultipleBarFragment.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomAdsorbFragment();
            }
        });
        mBottomMultipleBarFragment.getEditPanelFragment()
                .setOnPanelClickListener(new BottomEditPanelFragment.EditPanelListener() {
                    @Override
                    public void onPanelItemClick(BottomEditPanelFragment.Type type) {
                        switch (type) {
                            case CUT:
                                showCropFragment();
                                break;
                            case PEN:
                                showPenFragment();
                                break;

                            case MOSAIC:
                                showMosaicFragment();
                                break;
                        }
                    }
                });
        // PEN fragment
        mBottomPenFragment.setOnBottomClickListener(new BottomColorFragment.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Confirm hides the panel first, then tells the graffiti feature to clear its redo
                // record. Cancel calls redo instead. Both do nothing to the feature when the
                // current view has no graffiti feature.
                hidePenFragment();
                GraffitiFeature graffitiFeature = mCurrentFeatureGPUImageView.getGraffitiFeature();
                if (graffitiFeature != null) {
                    graffitiFeature.clearRedo();
                }
            }

            @Override
            public void onCancel() {
                hidePenFragment();
                GraffitiFeature graffitiFeature = mCurrentFeatureGPUImageView.getGraffitiFeature();
                if (graffitiFeature != null) {
                    graffitiFeature.redo();
                }
            }
        });
        // Registering this routes the panel's hide and show into onHiddenChanged, which switches
        // the view into or out of graffiti mode.
        mBottomPenFragment.setOnHiddenChangedListener(this);
        mBottomPenFragment.setColorCallback(new BottomColorFragment.ColorCallback() {
            @Override
            public void onUndo() {
                GraffitiFeature graffitiFeature = mCurrentFeatureGPUImageView.getGraffitiFeature();
                if (graffitiFeature != null) {
                    graffitiFeature.undo();
                }
            }

            @Override
            public void onColorSelected(int color) {
                GraffitiFeature graffitiFeature = mCurrentFeatureGPUImageView.getGraffitiFeature();
                if (graffitiFeature != null) {
                    graffitiFeature.setColor(color);
                }
            }
        });
        // Mosaic fragment
        mBottomMosaicFragment.setOnBottomClickListener(new BottomColorFragment.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Mosaic confirm keeps the current strokes through clearCurrentStrokes, while
                // cancel drops them through discardCurrentStrokes. In both cases the feature is
                // updated before the panel is hidden.
                MosaicTool mosaicFeature = mCurrentFeatureGPUImageView.getMosaicFeature();
                if (mosaicFeature != null) {
                    mosaicFeature.clearCurrentStrokes();
                }
                hideMosaicFragment();
            }

            @Override
            public void onCancel() {
                MosaicTool mosaicFeature = mCurrentFeatureGPUImageView.getMosaicFeature();
                if (mosaicFeature != null) {
                    mosaicFeature.discardCurrentStrokes();
                }
                hideMosaicFragment();
            }
        });
        mBottomMosaicFragment.setOnHiddenChangedListener(this);
        mBottomMosaicFragment.setMosaicCallback(new BottomMosaicFragment.MosaicCallback() {
            @Override
            public void onUndo() {
                MosaicTool mosaicFeature = mCurrentFeatureGPUImageView.getMosaicFeature();
                if (mosaicFeature != null) {
                    mosaicFeature.undo();
                }
            }

            @Override
            public void onSizeSelected(int size) {
                MosaicTool mosaicFeature = mCurrentFeatureGPUImageView.getMosaicFeature();
                if (mosaicFeature != null) {
                    mosaicFeature.setStrokeWidth(size);
                }
            }
        });
        // Filter fragment
        mBottomMultipleBarFragment.getFilterFragment()
                .setOnFilterChangedListener(new BottomFilterFragment.OnFilterChangedListener() {
                    @Override
                    public void onFilterChanged(GPUImageFilterTools.FilterType filter) {
                        // The filter is stored on the page item as well as applied, so
                        // onPageSelected can restore the panel's selection when the user pages
                        // back.
                        mCurrentPageItem.filterType = filter;
                        mCurrentFeatureGPUImageView.setFilter(
                                GPUImageFilterTools.createFilter(getContext(), filter)
                        );
                    }
                });
        // Paster fragment
        mBottomMultipleBarFragment.getPasterFragment().setOnPasterClickListener(
                new PasterGroupPagerAdapter.OnPasterSelectedListener() {
                    @Override
                    public void onPasterSelected(Paster imgPath) {
                        // Stickers are counted as SinglePointTouchView children of the current
                        // image view. For example, with a limit of 3 and three stickers already
                        // placed, the toast is shown and nothing is loaded.
                        if (getAddedStickerCount(mCurrentFeatureGPUImageView) >= mConfig.getMaxStickerCount()) {
                            ToastUtils.showToast(getContext(),
                                    String.format(getString(R.string.pissarro_maximum_sticker),
                                            mConfig.getMaxStickerCount()));
                            return;
                        }

                        DisplayOptions2 options = new DisplayOptions2.Builder()
                                .enableProgressive()
                                .build();
                        // The target view is read when the load completes, so the sticker lands on
                        // whichever page is current at that moment. The drawable is expected to be
                        // a BitmapDrawable.
                        PissarroSettings.getDelegate().loadImage(
                                imgPath.getImgUrl(),
                                options,
                                new LoadCallback2() {
                                    @Override
                                    public void onSuccess(ImageResult result) {
                                        showBottomAdsorbFragment();
                                        addStickerView(
                                                mCurrentFeatureGPUImageView,
                                                ((BitmapDrawable)result.getDrawable()).getBitmap()
                                        );
                                    }

                                    // A failed load shows nothing and leaves the panels unchanged.
                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                });
        // Crop Fragment
        mImageCropFragment.setCallback(new ImageCropFragment.Callback2() {
            @Override
            public void onCropped(Bitmap bitmap) {
                // The ratio is width over height. For example, an 800 by 600 crop gives 1.333.
                // Effects are then reset, because the existing strokes, stickers and filter were
                // placed on the uncropped image.
                mCurrentFeatureGPUImageView.setRatio(bitmap.getWidth() * 1.0f / bitmap.getHeight());
                mCurrentFeatureGPUImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                mCurrentFeatureGPUImageView.setImage(bitmap);
                resetEffect();
            }
        });
    }

    /**
     * Clears mosaic, graffiti and stickers on the current view and sets its filter back to NORMAL.
     * The page item, the view and the filter panel's selection are all updated, so the three stay
     * in agreement.
     */
    private void resetEffect() {
        mCurrentFeatureGPUImageView.getMosaicFeature().reset();
        mCurrentFeatureGPUImageView.getGraffitiFeature().clearAll();
        removeAllStickers(mCurrentFeatureGPUImageView);
        mCurrentPageItem.filterType = GPUImageFilterTools.FilterType.NORMAL;
        mCurrentFeatureGPUImageView.setFilter(
                GPUImageFilterTools.createFilter(getContext(), mCurrentPageItem.filterType));
        mBottomMultipleBarFragment.getFilterFragment().setSelected(mCurrentPageItem.filterType);
    }

    /**
     * Stickers are collected first and removed afterwards. Removing them inside the index loop
     * would shift later children down and skip some of them.
     */
    private void removeAllStickers(FeatureGPUImageView view) {
        List<View> stickers = new ArrayList<>();
        for (int i = 0, m = view.getChildCount(); i < m; i++) {
            View child = view.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                stickers.add(child);
            }
        }
        for (View sticker : stickers) {
            view.removeView(sticker);
        }
    }

    /**
     * The adsorb panel is added to the container only once and then toggled with hide and show.
     * commitAllowingStateLoss lets the transaction run even after the activity has saved its
     * state.
     */
    private void showBottomAdsorbFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(0, R.anim.pissarro_fragment_out_bottom);

        if (!mBottomAdsorbFragment.isAdded()) {
            ft.add(R.id.bottom_container, mBottomAdsorbFragment);
        }
        ft.hide(mBottomMultipleBarFragment).show(mBottomAdsorbFragment);
        ft.commitAllowingStateLoss();
    }

    private void setupViewPager(View view) {
        mViewPager = (CompatViewPager)view.findViewById(R.id.viewpager);
        // Sources are checked in order: a runtime bitmap from BitmapCache, then a single
        // IMAGE_PATH, then the PREVIEW_CHECKED list. Only one source is used.
        boolean isRuntimeBitmap = getArguments().getBoolean("RUNTIME_BITMAP", false);
        String path = getArguments().getString("IMAGE_PATH");
        if (isRuntimeBitmap) {
            PageItem bitmapWrapmer = new PageItem();
            bitmapWrapmer.bitmap = BitmapCache.getPrimaryBitmap();
            mPageItems.add(bitmapWrapmer);
        } else if (!TextUtils.isEmpty(path)) {
            PageItem bitmapWrapmer = new PageItem();
            MediaImage mediaImage = new MediaImage();
            mediaImage.setPath(path);
            bitmapWrapmer.mediaImage = mediaImage;
            mPageItems.add(bitmapWrapmer);
        } else {
            // When neither of the first two sources applies, this list must be present.
            List<MediaImage> images = getArguments().getParcelableArrayList("PREVIEW_CHECKED");
            for (int i = 0; i < images.size(); i++) {
                PageItem bitmapWrapmer = new PageItem();
                bitmapWrapmer.mediaImage = images.get(i);
                mPageItems.add(bitmapWrapmer);
            }
        }

        // The offscreen limit equals the page count, so every page's view stays alive and keeps
        // its edits while other pages are shown. For example, five images give a limit of 5.
        mViewPager.setOffscreenPageLimit(mPageItems.size());
        mViewPager.addOnPageChangeListener(this);
        mAdapter = new ImageEditPagerAdapter(getContext(), mPageItems);
        mAdapter.setListener(this);
        mViewPager.setAdapter(mAdapter);
        // On Huawei devices the bottom margin is removed. Those devices also hide the bottom bar
        // while features are touched, as set up in PageItem.
        if (ImagePickerUtils.isHuawei()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
            params.bottomMargin = 0;
            mViewPager.setLayoutParams(params);
        }
        // The listener is not called for the initial page, so page 0 is selected by hand to set
        // the title and the current-page fields.
        onPageSelected(0);
    }

    /**
     * The multiple bar slides in with an enter animation, replacing the adsorb panel in the same
     * container.
     */
    private void showMultipleBarFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.pissarro_fragment_in_bottom, 0);
        if (!mBottomMultipleBarFragment.isAdded()) {
            ft.add(R.id.bottom_container, mBottomMultipleBarFragment);
        }
        ft.hide(mBottomAdsorbFragment).show(mBottomMultipleBarFragment);
        ft.commitAllowingStateLoss();
    }

    private void showCropFragment() {
        try {
            // The current page is rendered with its effects into a bitmap for cropping. The crop
            // fragment is placed over the activity's content view. If it is already added, only
            // its source bitmap is replaced. Any exception is printed, and the crop screen is not
            // shown.
            mImageCropFragment.setSourceBitmap(EffectProcessor.renderBitmap(mCurrentPageItem));
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            if (!mImageCropFragment.isAdded()) {
                ft.add(android.R.id.content, mImageCropFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pen panel replaces the multiple bar. Its hide and show reach onHiddenChanged, which
     * enables graffiti mode.
     */
    private void showPenFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.pissarro_fragment_in_bottom, 0);

        if (!mBottomPenFragment.isAdded()) {
            ft.add(R.id.bottom_container, mBottomPenFragment);
        }
        ft.hide(mBottomMultipleBarFragment).show(mBottomPenFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * The mosaic panel replaces the multiple bar. Its visibility change enables mosaic mode
     * through onHiddenChanged.
     */
    private void showMosaicFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.pissarro_fragment_in_bottom, 0);

        if (!mBottomMosaicFragment.isAdded()) {
            ft.add(R.id.bottom_container, mBottomMosaicFragment);
        }
        ft.hide(mBottomMultipleBarFragment).show(mBottomMosaicFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hiding the pen panel brings back the multiple bar, and onHiddenChanged resets the view's
     * mode to NONE.
     */
    private void hidePenFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.pissarro_fragment_in_bottom, 0);
        ft.hide(mBottomPenFragment).show(mBottomMultipleBarFragment);
        ft.commitAllowingStateLoss();
    }

    private void hideMosaicFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.pissarro_fragment_in_bottom, 0);
        ft.hide(mBottomMosaicFragment).show(mBottomMultipleBarFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Counts only direct SinglePointTouchView children; other children of the image view are
     * ignored.
     */
    private int getAddedStickerCount(FeatureGPUImageView gpuImageView) {
        int count = 0;
        for (int i = 0, m = gpuImageView.getChildCount(); i < m; i++) {
            View child = gpuImageView.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                count++;
            }
        }
        return count;
    }

    /**
     * A null bitmap adds nothing. The sticker is centred on the view's current size. For example,
     * a 1080 by 1440 view gives a centre of (540, 720).
     */
    private void addStickerView(final FeatureGPUImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Point surCenter = new Point(view.getWidth() / 2, view.getHeight() / 2);
        final SinglePointTouchView sticker = new SinglePointTouchView(getContext());
        sticker.setImageBitmap(bitmap, surCenter);
        sticker.setEditable(true);
        // The shared touch listener hides the bottom bar while the sticker is pressed.
        sticker.setOnTouchListener(mSingleTouchViewListener);
        view.addView(sticker, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Detecting its region makes the sticker read-only. Deleting it removes it from the view
        // it was added to.
        sticker.setOnRegionDetectListener(new SinglePointTouchView.OnRegionDetectListener() {
            @Override
            public void onRegionDetected() {
                if (sticker.getEditable()) {
                    sticker.setEditable(false);
                }
            }
        });
        sticker.setOnDeleteListener(new SinglePointTouchView.OnDeleteListener() {
            @Override
            public void onDelete(View v) {
                view.removeView(v);
            }
        });
    }

    private void updateActionbarTitle(int position) {
        // Shows a one-based position over the total. For example, position 0 of three images shows
        // "1/3".
        getActionBar().setTitle((position + 1) + "/" + mPageItems.size());
    }

    private FeatureGPUImageView getCurrentGPUImageView(int position) {
        // Looks the view up inside the page item's inflated layout, so it works only for positions
        // inside mPageItems.
        return mPageItems.get(position).getGPUImageView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the pager so page changes no longer call back into it after
        // destruction.
        mViewPager.clearOnPageChangeListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updates the title, then the current-page fields, then the filter panel's selection from
        // that page's stored filter type.
        updateActionbarTitle(position);

        mCurrentPageItem = mPageItems.get(position);
        mCurrentFeatureGPUImageView = getCurrentGPUImageView(position);
        mBottomMultipleBarFragment.getFilterFragment().setSelected(mCurrentPageItem.filterType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tapping the image makes every sticker on it non-editable and returns to the adsorb panel.
     */
    private View.OnClickListener mGPUImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setStickerEditable((FeatureGPUImageView)v, false);
            showBottomAdsorbFragment();
        }
    };

    /**
     * Tapping the page area outside the image view only returns to the adsorb panel.
     */
    private View.OnClickListener mItemViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBottomAdsorbFragment();
        }
    };

    /**
     * Returns false, so the sticker still receives the event for its own dragging.
     */
    private View.OnTouchListener mSingleTouchViewListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showOrHideOperateArea(false);
                    break;
                case MotionEvent.ACTION_UP:
                    showOrHideOperateArea(true);
                    break;
    }
            return false;
        }
    };

    /**
     * Only stickers whose state differs from the requested one are updated.
     */
    private void setStickerEditable(FeatureGPUImageView view, boolean editable) {
        for (int i = 0, m = view.getChildCount(); i < m; i++) {
            View child = view.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                SinglePointTouchView spt = (SinglePointTouchView)child;
                boolean preEditable = spt.getEditable();
                if (editable != preEditable) {
                    spt.setEditable(editable);
                }
            }
        }
    }

    /**
     * While the pen or mosaic panel is visible, the pager is locked and the action bar hidden, so
     * swipes draw on the image instead of paging. When the panel hides, the view's mode returns to
     * NONE and the action bar comes back. Fragments other than these two panels are ignored.
     */
    @Override
    public void onHiddenChanged(Fragment fragment, boolean hidden) {
        if (fragment == mBottomMosaicFragment) {
            mViewPager.setLocked(!hidden);
            if (hidden) {
                mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.NONE);
                showActionBar();
            } else {
                hideActionBar();
                mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.MOSAIC);
            }
        } else if (fragment == mBottomPenFragment) {
            mViewPager.setLocked(!hidden);
            if (hidden) {
                mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.NONE);
                showActionBar();
            } else {
                mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.GRAFFITI);
                hideActionBar();
            }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (mAdapter.getCount() == 1) {
            mBottomMultipleBarFragment.getFilterFragment().setOriginalBitmap(bitmap);
        } else {
            Bitmap rawBmp = ((BitmapDrawable)getActivity().getResources().
                    getDrawable(R.drawable.pissarro_filter_origin)).getBitmap();
            mBottomMultipleBarFragment.getFilterFragment().setOriginalBitmap(rawBmp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ensure) {
            handleEffect();
        }
    }

    /**
     * Shows the progress dialog, then renders all pages. If the fragment has been detached when
     * the result arrives, nothing further happens. Otherwise the first image's path is returned to
     * the calling activity.
     */
    private void handleEffect() {
        mProgressDialog.show();
        mEffectManager.applyEffects(mPageItems, new EffectProcessor.ResultCallback() {
            @Override
            public void onResult(List<Image> images) {
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                Intent intent = new Intent();
                // Assumes the result list has at least one image; only the first path goes into
                // the intent.
                intent.putExtra("IMAGE_PATH", images.get(0).getPath());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                // All images are broadcast when filtering is on and the screen was not opened from
                // camera preview, or when the configuration is not in single mode.
                if ((PissarroSettings.getInstance().isFilter() && !mFromCameraPreview)
                        || !PissarroSettings.getInstance().getConfig().isSingleMode()) {
                    ImagePickerUtils.sendResultBroadcast(getContext(), images);
                }
            }
        });
    }

    /**
     * Wraps one pager page: its inflated view, its image source (a media path or a bitmap) and its
     * chosen filter. It is an inner class, so it reads the fragment's context and listeners and
     * must be built after the fragment is attached.
     */
    public class PageItem implements GraffitiFeature.StrokeListener, MosaicTool.StrokeListener {
        public View itemView;
        public MediaImage mediaImage;
        public Bitmap bitmap;
        public GPUImageFilterTools.FilterType filterType =
                GPUImageFilterTools.FilterType.NORMAL;

        public PageItem() {
            // Inflated without a parent; the pager adapter attaches the view when the page is
            // shown.
            itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.pissarro_multiple_edit_item, null);
            itemView.setOnClickListener(ImageMultipleEditFragment.this.mItemViewClickListener);
            FeatureGPUImageView view = getGPUImageView();
            view.setOnClickListener(mGPUImageClickListener);

            // On Huawei devices, touching a feature hides the bottom bar until the finger lifts.
            if (ImagePickerUtils.isHuawei()) {
                view.setOnFeatureTouchListener(new FeatureGPUImageView.OnFeatureTouchListener() {
                    @Override
                    public void onFeatureTouch(MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                showOrHideOperateArea(false);
                                break;
                            case MotionEvent.ACTION_UP:
                                showOrHideOperateArea(true);
                                break;
                        }
                    }
                });
            }

            // Each page owns its own mosaic and graffiti tools, so strokes stay with that image.
            // The page item receives their stroke-change events.
            MosaicTool mosaicFeature = new MosaicTool();
            mosaicFeature.setListener(this);
            view.addFeature(mosaicFeature);

            GraffitiFeature graffitiFeature = new GraffitiFeature();
            graffitiFeature.setListener(this);
            view.addFeature(graffitiFeature);
        }

        public FeatureGPUImageView getGPUImageView() {
            return (FeatureGPUImageView)itemView.findViewById(R.id.gpuImage);
        }

        @Override
        public void onGraffitiStrokesChanged(List<GraffitiFeature.Stroke> strokes) {
            // The undo button is dimmed to 0.3 alpha when no strokes remain and shown at full
            // alpha otherwise. There is one pen panel for all pages, so whichever page reports
            // last sets it.
            mBottomPenFragment.setUndoAlpha(strokes.isEmpty() ? 0.3f : 1.0f);
        }

        @Override
        public void onStrokesChanged(List<MosaicTool.Stroke> strokes) {
            // Gives the mosaic panel's undo button the same treatment, driven by this page's
            // mosaic strokes.
            mBottomMosaicFragment.setUndoAlpha(strokes.isEmpty() ? 0.3f : 1.0f);
        }
    }
}
