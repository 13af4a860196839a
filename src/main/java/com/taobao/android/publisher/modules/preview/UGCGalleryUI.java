/*
 * Runs a full-screen photo preview screen: a ViewPager of images with an index label, a select
 * checkbox, a selected-count label, a next button and a horizontal strip of already-selected
 * photos. Taps, page changes and swipe-to-dismiss are passed to the presenter, which calls
 * showImages to refresh the labels, pager position and checkbox. restoreState must run before
 * showImages and the other view methods, because initViews is what binds the view fields they use.
 * currentIndex is shared by the page listener, the dismiss tracking and getCurrentImageView.
 */
package com.taobao.android.publisher.modules.preview;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.mediapick.media.ImageMedia;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.widget.PinchImageView;
import com.taobao.android.publisher.util.ScreenUtils;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;
import com.taobao.homeai.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UGCGalleryUI extends BaseUI<UGCGalleryPresenter> {

    private View backgroundView;
    private View foregroundView;
    public TextView indicatorView;
    private TextView selectedCountView;
    private TextView nextButton;
    private AppCompatCheckedTextView selectCheckBox;
    public ViewPager viewPager;
    private RecyclerView selectedRecycler;
    private SelectedPhotoAdapter selectedAdapter;

    public GalleryPagerAdapter pagerAdapter;
    /**
     * Page last reported by the page-change listener; it stays 0 until the first page change is
     * seen.
     */
    public int currentIndex;

    public UGCGalleryUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Views and listeners are bound here, so every method that reads a view field depends on
        // restoreState having run.
        initViews();
    }

    private void initViews() {
        activity.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackControlEvent(activity.getFirstValue(), "Button", "Back", null);
                getPresenter().goBack();
            }
        });

        backgroundView = activity.findViewById(R.id.v_background);
        foregroundView = activity.findViewById(R.id.fl_forground);
        indicatorView = (TextView) activity.findViewById(R.id.tv_index_indicate);
        selectedCountView = (TextView) activity.findViewById(R.id.tv_total_selected);
        nextButton = (TextView) activity.findViewById(R.id.action_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().confirmSelection();
            }
        });
        selectCheckBox = (AppCompatCheckedTextView) activity.findViewById(R.id.cb_photo_select);
        viewPager = (ViewPager) activity.findViewById(R.id.vp_grallery);
        selectedRecycler = (RecyclerView) activity.findViewById(R.id.rv_selected_photos);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The strip adapter is built from the model's selected-photo list, and a tap on a strip
        // item passes that item's strip position to locateInAlbum.
        selectedAdapter = new SelectedPhotoAdapter(activity, ((UGCGalleryModel) getPresenter().getModel()).getSelectedPhotos());
        selectedAdapter.setListener(new SelectedPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                getPresenter().locateInAlbum(position);
            }
        });
        selectedRecycler.setAdapter(selectedAdapter);

        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not toggle the checked state itself, so isChecked still holds the
                // old state and its negation is the state being requested. The presenter decides
                // whether to apply it, and showImages then sets the real state.
                getPresenter().updateSelection(!selectCheckBox.isChecked(), viewPager.getCurrentItem());
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The presenter gets both the previous and the new page, because currentIndex is
                // only overwritten after this call.
                getPresenter().onPageSelected(currentIndex, position);
                currentIndex = position;
            }
        });
        
        nextButton.setText(DynamicString.getDynamicString(DynamicString.Key.PICK_COMFIRM));
    }

    @Override
    public void onResume() {
        enterFullScreen();
    }

    public void enterFullScreen() {
        BaseActivity.setMiuiDarkStatusBar(activity.getWindow(), false);
        BaseActivity.setMeizuDarkStatusBar(activity.getWindow(), false);
        // These flags hide the navigation bar, with swipe-to-reveal, and let content lay out under
        // both system bars. LAYOUT_STABLE keeps the insets steady while the bars appear and
        // disappear.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View actionBar = activity.findViewById(R.id.include_actionbar);
        FrameLayout.LayoutParams actionBarLParams = (FrameLayout.LayoutParams) actionBar.getLayoutParams();
        // Content now draws under the transparent status bar, so the action bar is pushed down by
        // its height. The margin is assigned rather than added, so calling this on every onResume
        // does not accumulate.
        actionBarLParams.topMargin = BaseActivity.getStatusBarHeight(activity);
        actionBar.setLayoutParams(actionBarLParams);
    }

    @Override
    public void showToast(String message) {
        CustomToast.makeText(activity, message).show();
    }

    public void showImages(final List<ImageMedia> photos, List<ImageMedia> selectedPhotos, final int selectedIndex) {
        // A null or empty list returns before any view is touched, so the labels keep their
        // previous values.
        if (photos == null || photos.size() <= 0) return;

        // The adapter and its listeners are created on the first call only. Later calls reuse the
        // first photos list and only update the pager position and labels.
        if (pagerAdapter == null) {
            pagerAdapter = new GalleryPagerAdapter(activity, photos);
            pagerAdapter.setItemListener(new GalleryPagerAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(View imageView, int position) {
                    // Only a click report for the page that was selected on the first call resumes
                    // the postponed enter transition. The listener is then cleared so the
                    // transition is resumed once.
                    if (position == selectedIndex) {
                        waitForPreDraw(imageView);
                        pagerAdapter.setItemListener(null);
                    }
                }
            });
            pagerAdapter.setCallback(new SwipeDismissTouchListener.SwipeCallback() {
                @Override
                public void onDismiss() {
                    Map<String, String> propMap = new HashMap<>();
                    propMap.put("index", String.valueOf(currentIndex));
                    UtTracker.trackControlEvent(activity.getFirstValue(), "Button", "SlideToBack", propMap);
                    getPresenter().goBack();
                }

                @Override
                public void onTranslate(float alpha) {

                }

                @Override
                public void onScale(float scale) {
                    // The swipe scale drives the alpha of both layers, so the backdrop and
                    // controls fade as the image is dragged toward dismissal.
                    backgroundView.setAlpha(scale);
                    foregroundView.setAlpha(scale);
                }
            });

            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageMargin(ScreenUtils.dpToPx(activity, 10.0f));
        }

        int totalSelected = selectedPhotos == null ? 0 : selectedPhotos.size();
        // The pager is moved only when it shows a different page from the requested one.
        if (viewPager.getCurrentItem() != selectedIndex) {
            viewPager.setCurrentItem(selectedIndex);
        }
        
        selectedCountView.setVisibility(totalSelected > 0 ? View.VISIBLE : View.GONE);
        selectedCountView.setText(String.format(DynamicString.getDynamicString(DynamicString.Key.PICK_SELECTED_COUNT_TIP), totalSelected));
        nextButton.setVisibility(totalSelected > 0 ? View.VISIBLE : View.GONE);
        // The indicator is 1-based: selectedIndex 0 with 5 photos shows "1/5".
        indicatorView.setText(String.format("%d/%d", selectedIndex + 1, photos.size()));

        // selectedIndex must be a valid index into photos, or get throws.
        String selectedPath = photos.get(selectedIndex).path;
        int selectedItemIndex = -1;
        
        // Photos are matched by path, and the label shows the 1-based position in the selection
        // order. If the current photo is the third selected entry, i is 2 and the box shows "3".
        // With no match the index stays -1, so the box is unchecked and its text is empty.
        for (int i = 0; selectedPhotos != null && i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).path.equals(selectedPath)) {
                selectedItemIndex = i;
                break;
            }
        }
        
        selectCheckBox.setChecked(selectedItemIndex >= 0);
        selectCheckBox.setText(selectedItemIndex >= 0 ? String.format("%d", selectedItemIndex+1) : "");
    }

    // Resumes the postponed shared-element transition once the view is about to be drawn.
    private void waitForPreDraw(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the transition is started only once.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                activity.startPostponedEnterTransition();
                // Returning false cancels this frame's draw, and the view draws on the next frame
                // after the transition has started.
                return false;
            }
        });
    }

    public void bounceCheckBox() {
        // The keyframes 1.0, 1.3, 1.1, 0.8 and 1.0 are spread evenly over the 500 ms duration, so
        // the checkbox pops and settles back at normal size.
        ValueAnimator selectAnim = ValueAnimator.ofFloat(1.0f, 1.3f, 1.1f, 0.8f, 1.0f);
        selectAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        selectAnim.setDuration(500);
        selectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float scale = (float) animation.getAnimatedValue();
                selectCheckBox.setScaleX(scale);
                selectCheckBox.setScaleY(scale);
            }
        });
        selectAnim.start();
    }

    public SelectedPhotoAdapter getSelectedAdapter() {
        return selectedAdapter;
    }

    public RecyclerView getSelectedRecycler() {
        return selectedRecycler;
    }

    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public PinchImageView getCurrentImageView() {
        // The tag is the transition-name string formatted with currentIndex. findViewWithTag
        // returns null when no view in the pager carries that tag, and the cast then passes null
        // through.
        return (PinchImageView) viewPager.findViewWithTag(activity.getString(R.string.ugcpic_transition_name, currentIndex));
    }
}
