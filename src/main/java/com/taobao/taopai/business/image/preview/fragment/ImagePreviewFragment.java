/*
 * Shows a set of media images in a swipeable pager, where the user can check images, send one or
 * more to an edit page, and return the selection to the calling screen. onViewCreated must run
 * first: it builds the views, reads the full and checked image lists from the arguments, and wires
 * the pager, the bottom thumbnail fragment and the buttons. The checked list is shared with
 * CheckedBottomFragment through setCheckedList, and page changes, check taps and edit results all
 * keep it, the check badge and the ensure label in step. Edit pages are opened for result, and
 * onActivityResult either writes an edited path back into the current image or passes the result
 * on to the host activity and finishes it. When the static $ipChange hook is set, each method
 * hands its name and arguments to the hook and returns the hook's result instead of running its
 * own body.
 */
package com.taobao.taopai.business.image.preview.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.ActionBarFragment;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.external.ImageFeatureFlags;
import com.taobao.taopai.business.image.preview.ImagePreviewActivity;
import com.taobao.android.pissarro.photoview.PhotoViewAttacher;
import com.taobao.taopai.business.image.util.ActivityUtils2;
import com.taobao.taopai.business.image.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageCompressManager;
import app.core.ImageConfigManager;
import app.core.PhotoPagerAdapter;
import com.taobao.android.nav.Nav;
import app.core.VersionUtils;

public class ImagePreviewFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoViewAttacher.OnViewTapListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Every image the pager can show, in page order; page indexes and the title total refer to
     * this list.
     */
    private List<MediaImage> mAllMediaImages;
    private View mBottomBar;
    private CheckableView mCheckableView;
    /**
     * Images the user has checked, in check order; a badge number is an image's index here plus
     * one.
     */
    private List<MediaImage> mCheckedMediaImages;
    private CheckedBottomFragment mBottomFragment = CheckedBottomFragment.newInstance();
    private Config mConfig = ImageConfigManager.getInstance().getConfig();
    private ImageCompressManager mCompressManager;
    private int mCurrentPosition;
    /**
     * Images whose path was replaced by an edit result, each held once, and returned to the caller
     * on back navigation.
     */
    private List<MediaImage> mEditedList = new ArrayList();
    /**
     * Starts true, so the first tap hides the toolbar and bottom bar.
     */
    private boolean mIsExpand = true;
    private PhotoPagerAdapter mPreviewAdapter;
    private TextView mTextEnsure;
    /**
     * Fixed when the view is created, so it stays the denominator of the page title.
     */
    private int mTotalCount;
    private ViewPager mViewPager;
    /**
     * Fallback source for the full image list when the arguments carry no PREVIEW_ALL JSON;
     * onDestroy sets it back to null.
     */
    public static List<MediaImage> mShareMemoryList = null;

    public static ImagePreviewFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImagePreviewFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/taopai/business/image/preview/fragment/ImagePreviewFragment;", new Object[]{args});
        }
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue() : R.layout.taopai_image_preview_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setupToolbar();
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.preview_bar_container, this.mBottomFragment).commitAllowingStateLoss();
        // When an image is picked in the bottom strip, the pager jumps to that image's index in
        // the full list.
        this.mBottomFragment.setOnCheckedChangeListener(new CheckedBottomFragment.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onImageChecked(MediaImage exportImage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, exportImage});
                } else {
                    ImagePreviewFragment.this.mViewPager.setCurrentItem(ImagePreviewFragment.this.mAllMediaImages.indexOf(exportImage));
                }
            }
        });
        // Created here and used only by the ensure button path in onClick.
        this.mCompressManager = new ImageCompressManager(getContext());
        this.mBottomBar = view.findViewById(R.id.bottom_container);
        this.mBottomBar.getBackground().setAlpha(243);
        ((TextView) view.findViewById(R.id.edit)).setOnClickListener(this);
        if (ImageFeatureFlags.isAnyFlagSet()) {
            ImageConfigManager.getInstance().isDebugMode();
        }
        this.mTextEnsure = (TextView) view.findViewById(R.id.ensure);
        this.mTextEnsure.setOnClickListener(this);
        if (ImageConfigManager.getInstance().isDebugMode()) {
            this.mTextEnsure.setText(getResources().getString(R.string.taopai_pissarro_continue));
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.original);
        checkBox.setOnCheckedChangeListener(this);
        if (this.mConfig.getMode() == 2) {
            checkBox.setVisibility(View.VISIBLE);
            // The listener is already attached, so when the stored adaptive mode is on, this call
            // fires onCheckedChanged, which stores the same value back.
            checkBox.setChecked(ImageConfigManager.getInstance().isAdaptiveMode());
        } else {
            checkBox.setVisibility(View.GONE);
        }
        this.mCheckableView = (CheckableView) view.findViewById(R.id.media_check);
        this.mCheckableView.setOnClickListener(this);
        this.mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        Bundle args = getArguments();
        // The full list comes from the PREVIEW_ALL JSON, then the static shared list, then an
        // empty list, so the pager always gets a non-null list.
        this.mAllMediaImages = JSON.parseArray(args.getString("PREVIEW_ALL"), MediaImage.class);
        if (this.mAllMediaImages == null) {
            this.mAllMediaImages = mShareMemoryList;
        }
        this.mCheckedMediaImages = JSON.parseArray(args.getString("PREVIEW_CHECKED"), MediaImage.class);
        if (this.mCheckedMediaImages == null) {
            this.mCheckedMediaImages = new ArrayList();
        }
        if (this.mAllMediaImages == null) {
            this.mAllMediaImages = new ArrayList();
        }
        // A missing PREVIEW_POSITION reads as 0, so the first page is shown.
        int position = args.getInt("PREVIEW_POSITION");
        this.mTotalCount = this.mAllMediaImages.size();
        this.mPreviewAdapter = new PhotoPagerAdapter(getActivity(), this.mAllMediaImages);
        this.mViewPager.setAdapter(this.mPreviewAdapter);
        this.mPreviewAdapter.setTapListener(this);
        // The page change listener is added after setCurrentItem, so the first page gets no
        // callback; the direct onPageSelected call below fills in the title and check state
        // instead. With an empty list the title reads "1/0", and the bounds check in
        // onPageSelected skips the rest.
        this.mViewPager.setCurrentItem(position);
        this.mViewPager.addOnPageChangeListener(this);
        onPageSelected(position);
        updateBottombar(this.mCheckedMediaImages);
        this.mBottomFragment.setCheckedList(this.mCheckedMediaImages);
    }

    /**
     * On Lollipop and later, ORs two fixed flags into the decor view's system UI visibility and
     * sets the toolbar's top margin to the status bar height.
     */
    private void setupToolbar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupToolbar.()V", new Object[]{this});
            return;
        }
        Toolbar toolbar = getToolbar();
        if (VersionUtils.isLollipopOrLater()) {
            View decordView = getActivity().getWindow().getDecorView();
            int uiOptions = decordView.getSystemUiVisibility();
            decordView.setSystemUiVisibility(uiOptions | 1024 | 256);
            int statusBarHeight = ActivityUtils2.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            marginParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(marginParams);
        }
    }

    /**
     * With nothing checked, the ensure button shows the plain label and the thumbnail strip is
     * hidden. Otherwise the label is formatted with the count (three checked images give the
     * numbered label with 3), and the strip is shown. The debug mode flag picks between the
     * continue and ensure strings.
     */
    private void updateBottombar(List<MediaImage> mCheckList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBottombar.(Ljava/util/List;)V", new Object[]{this, mCheckList});
        } else if (CollectionUtils.isNullOrEmpty(mCheckList)) {
            this.mTextEnsure.setText(ImageConfigManager.getInstance().isDebugMode() ? getString(R.string.taopai_pissarro_continue) : getString(R.string.taopai_pissarro_ensure));
            getActivity().getSupportFragmentManager().beginTransaction().setTransition(4099).hide(this.mBottomFragment).commitAllowingStateLoss();
        } else {
            this.mTextEnsure.setText(String.format(ImageConfigManager.getInstance().isDebugMode() ? getString(R.string.taopai_pissarro_continue_with_number) : getString(R.string.taopai_pissarro_ensure_number), Integer.valueOf(mCheckList.size())));
            getActivity().getSupportFragmentManager().beginTransaction().setTransition(4099).show(this.mBottomFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The page number is one-based, so page index 4 of 10 images shows "5/10". Nothing happens
     * when there is no action bar.
     */
    private void updateActionBarTitle(int pageNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateActionBarTitle.(I)V", new Object[]{this, Integer.valueOf(pageNumber)});
        } else if (getActionBar() != null) {
            getActionBar().setTitle(String.format("%d/%d", Integer.valueOf(pageNumber), Integer.valueOf(this.mTotalCount)));
        }
    }

    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            backGalleryActivity();
        }
    }

    /**
     * Returns the checked and edited lists to the caller under the same keys the screen reads,
     * with the fixed result code passed to setResult, and then finishes the activity. Both the
     * back press and the toolbar item use this path.
     */
    private void backGalleryActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("backGalleryActivity.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList) this.mCheckedMediaImages);
        intent.putParcelableArrayListExtra("PREVIEW_EDITED", (ArrayList) this.mEditedList);
        getActivity().setResult(0, intent);
        getActivity().finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
        }
    }

    /**
     * Records the page, updates the title and sets the badge. A checked image shows its one-based
     * place in check order, and any other image is shown unchecked. The bottom strip gets the
     * image's checked index, which is -1 when it is not checked.
     */
    @Override
    public void onPageSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        this.mCurrentPosition = position;
        updateActionBarTitle(position + 1);
        if (position < this.mAllMediaImages.size()) {
            MediaImage exportImage = this.mAllMediaImages.get(position);
            if (this.mCheckedMediaImages.contains(exportImage)) {
                this.mCheckableView.setNumber(this.mCheckedMediaImages.indexOf(exportImage) + 1);
            } else {
                this.mCheckableView.setChecked(false);
            }
            this.mBottomFragment.setCheckedPosition(this.mCheckedMediaImages.indexOf(exportImage));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, Integer.valueOf(state)});
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewTap.(Landroid/view/View;FF)V", new Object[]{this, view, Float.valueOf(x), Float.valueOf(y)});
        } else {
            changeExpandState(!this.mIsExpand);
        }
    }

    /**
     * Does nothing when the requested state matches the current one. Hiding slides the bottom bar
     * down by its own height and showing slides it back to zero, so the bar must already be laid
     * out for the hide to move it fully off screen. The status bar follows the same state.
     */
    private void changeExpandState(boolean expand) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeExpandState.(Z)V", new Object[]{this, Boolean.valueOf(expand)});
        } else if (this.mIsExpand != expand) {
            this.mIsExpand = expand;
            if (this.mIsExpand) {
                showActionBar();
                this.mBottomBar.animate().translationY(0.0f).start();
            } else {
                hideActionBar();
                this.mBottomBar.animate().translationY((float) this.mBottomBar.getHeight()).start();
            }
            setStatusBarEnable(this.mIsExpand);
        }
    }

    private void setStatusBarEnable(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatusBarEnable.(Z)V", new Object[]{this, Boolean.valueOf(enable)});
        } else if (VersionUtils.isLollipopOrLater()) {
            ActivityUtils2.setFullScreen(getActivity().getWindow(), enable);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        // Three buttons share this listener, and the view id picks the action.
        if (id == R.id.media_check) {
            handleCheckedState(v);
        } else if (id == R.id.edit) {
            toEffectsActivity();
        } else if (id == R.id.ensure) {
            // With debug mode and any feature flag set, the ensure button opens the edit page
            // directly and skips compression.
            if (ImageConfigManager.getInstance().isDebugMode() && ImageFeatureFlags.isAnyFlagSet()) {
                toMultipleEditActivity();
                return;
            }
            // If nothing is checked, the current image is added to the checked list itself, so
            // compression always gets at least one image and that image stays checked afterwards.
            if (CollectionUtils.isNullOrEmpty(this.mCheckedMediaImages)) {
                MediaImage currentItem = getCurrentItem();
                if (currentItem != null) {
                    this.mCheckedMediaImages.add(currentItem);
                }
            }
            // The compression callback turns each result into a new MediaImage carrying only the
            // path and an id parsed as a long. A non-numeric Image id makes Long.parseLong throw.
            this.mCompressManager.compressAll(this.mCheckedMediaImages, new ImageCompressManager.CompressCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompressed(List<Image> images) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, images});
                        return;
                    }
                    List<MediaImage> compressedList = new ArrayList<>();
                    for (Image image : images) {
                        MediaImage gImage = new MediaImage();
                        gImage.setPath(image.getPath());
                        gImage.setId(Long.parseLong(image.id));
                        compressedList.add(gImage);
                    }
                    // The default edit page is used unless the params report the onion fitting
                    // room scene, which switches to the pose edit page.
                    String str = "http://h5.mall.example/photo/imageedit.html";
                    Bundle arguments = ImagePreviewFragment.this.getArguments();

                    TaopaiParams mTaopaiParams = (TaopaiParams) arguments.getSerializable("pissaro_taopai_param");
                    if (mTaopaiParams.isOnionFittingRoomBizScene()) {
                        str = "http://h5.mall.example/photo/pose-photo-edit.html";
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pissaro_taopai_param", mTaopaiParams);
                    bundle.putParcelableArrayList("PREVIEW_CHECKED", (ArrayList) compressedList);
                    Context context = ImagePreviewFragment.this.getContext();
                    // getContext() returns null once the fragment is detached, so a late callback
                    // opens nothing.
                    if (context != null) {
                        // Request code 138 brings the edit page's result back to onActivityResult,
                        // which passes it on to the host activity.
                        Nav.from(context).forResult(138).withExtras(bundle).toUri(str);
                    }
                }
            });
        }
    }

    /**
     * A new check is refused with a dialog once the checked count reaches the config maximum, for
     * example 9 of 9, while unchecking is always allowed because the limit test needs an unchecked
     * box. The checked list is handed to the bottom fragment by setCheckedList, and this method
     * changes it only through addItem and removeItem, then reads its size and index afterwards.
     */
    private void handleCheckedState(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleCheckedState.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        CheckableView checkbox = (CheckableView) v;
        if (!checkbox.isChecked() && this.mCheckedMediaImages.size() >= this.mConfig.getMaxCount()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(String.format(getContext().getString(R.string.taopai_pissarro_maximum_pic), Integer.valueOf(this.mConfig.getMaxCount())));
            builder.setPositiveButton(getContext().getString(R.string.taopai_pissarro_permission_dialog_ok), null);
            builder.show();
        } else if (this.mCurrentPosition < this.mAllMediaImages.size()) {
            MediaImage item = this.mAllMediaImages.get(this.mCurrentPosition);
            if (!checkbox.isChecked()) {
                this.mBottomFragment.addItem(item);
                this.mBottomFragment.setCheckedPosition(this.mCheckedMediaImages.size() - 1);
                this.mCheckableView.setNumberWithAnimation(this.mCheckedMediaImages.indexOf(item) + 1);
            } else {
                this.mBottomFragment.removeItem(item);
                this.mCheckableView.setChecked(false);
            }
            updateBottombar(this.mCheckedMediaImages);
        }
    }

    /**
     * Sends only the image on screen, or an empty list when there is none, to the edit page,
     * together with the same params bundle this fragment received.
     */
    private void toEffectsActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toEffectsActivity.()V", new Object[]{this});
            return;
        }
        List<MediaImage> newPhotos = new ArrayList<>();
        MediaImage currentItem = getCurrentItem();
        if (currentItem != null) {
            newPhotos.add(currentItem);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pissaro_taopai_param", getArguments().getSerializable("pissaro_taopai_param"));
        bundle.putParcelableArrayList("PREVIEW_CHECKED", (ArrayList) newPhotos);
        Nav.from(getContext()).forResult(138).withExtras(bundle).toUri("http://h5.mall.example/photo/imageedit.html");
    }

    /**
     * Works on a copy of the checked list, so unlike the ensure path, falling back to the current
     * image does not change mCheckedMediaImages.
     */
    private void toMultipleEditActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toMultipleEditActivity.()V", new Object[]{this});
            return;
        }
        List<MediaImage> editList = new ArrayList<>();
        editList.addAll(this.mCheckedMediaImages);
        if (CollectionUtils.isNullOrEmpty(editList)) {
            MediaImage currentItem = getCurrentItem();
            if (currentItem != null) {
                editList.add(currentItem);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pissaro_taopai_param", getArguments().getSerializable("pissaro_taopai_param"));
        bundle.putParcelableArrayList("PREVIEW_CHECKED", (ArrayList) editList);
        Nav.from(getContext()).forResult(138).withExtras(bundle).toUri("http://h5.mall.example/photo/imageedit.html");
    }

    /**
     * Reads the pager's own position rather than mCurrentPosition. Returns null when the position
     * is outside the list, which includes every position of an empty list.
     */
    @Nullable
    public MediaImage getCurrentItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaImage) ipChange.ipc$dispatch("getCurrentItem.()Lcom/taobao/taopai/business/image/edit/entities/MediaImage;", new Object[]{this});
        }
        int position = this.mViewPager.getCurrentItem();
        return (position < 0 || position >= this.mAllMediaImages.size()) ? null : this.mAllMediaImages.get(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this one code are handled, and everything else is ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 133:
                    if (data != null) {
                        String imagePath = data.getStringExtra("IMAGE_PATH");
                        // The current image object is changed in place, so the pager, the edited
                        // list and the checked list all see the new path and edited flag.
                        MediaImage exportImage = this.mAllMediaImages.get(this.mCurrentPosition);
                        exportImage.setPath(imagePath);
                        exportImage.setEdited(true);
                        addToEditedList(exportImage);
                        updateCheckedList(exportImage);
                        this.mAllMediaImages.set(this.mCurrentPosition, exportImage);
                        this.mPreviewAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                // The edit flow's result is passed unchanged to whoever started this activity, and
                // the activity then closes.
                case 138:
                    getActivity().setResult(-1, data);
                    getActivity().finish();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Clearing mShareMemoryList means a later preview whose arguments lack PREVIEW_ALL shows
        // an empty pager instead of reusing this screen's list.
        this.mViewPager.clearOnPageChangeListeners();
        mShareMemoryList = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, item})).booleanValue();
        } else if (item.getItemId() == 16908332) {
            backGalleryActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps at most one entry per image, using equals, so editing the same image twice replaces
     * its entry instead of adding a second one.
     */
    private void addToEditedList(MediaImage mediaImage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addToEditedList.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, mediaImage});
            return;
        }
        int index = this.mEditedList.indexOf(mediaImage);
        if (index >= 0) {
            this.mEditedList.set(index, mediaImage);
        } else {
            this.mEditedList.add(mediaImage);
        }
    }

    /**
     * Replaces the image only if it is already checked, and then refreshes the bottom strip.
     * Editing an unchecked image does not check it.
     */
    private void updateCheckedList(MediaImage mediaImage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateCheckedList.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, mediaImage});
            return;
        }
        int index = this.mCheckedMediaImages.indexOf(mediaImage);
        if (index >= 0) {
            this.mCheckedMediaImages.set(index, mediaImage);
            this.mBottomFragment.notifyDataSetChanged();
        }
    }

    /**
     * Only the original checkbox uses this listener, and its state is stored as the adaptive mode
     * in the shared config manager.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, Boolean.valueOf(isChecked)});
        } else {
            ImageConfigManager.getInstance().setAdaptiveMode(isChecked);
        }
    }
}
