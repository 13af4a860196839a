/*
 * Shows a swipeable full-screen preview of album images and lets the user check, edit and confirm
 * them before returning to the caller. onViewCreated reads the full and checked lists from the
 * arguments (falling back to the static mShareMemoryList), binds the full list to a ViewPager and
 * wires a CheckedBottomFragment that is handed the same checked list. Page changes update the
 * title counter and check badge, while taps toggle the toolbar and bottom bar. Edit results come
 * back through onActivityResult and update the shared lists in place. Confirming either opens
 * multi-image editing or compresses the checked images and broadcasts the result; back returns the
 * checked and edited lists with RESULT_CANCELED.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.PhotoPagerAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.taopai.business.image.util.ActivityUtils2;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.photoview.PhotoViewAttacher;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.util.SdkUtils;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageCompressor;

/**
 * The fragment of preview, show the contents of preview.
 */
public class ImagePreviewFragment extends ActionBarFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        PhotoViewAttacher.OnViewTapListener {
    private ViewPager mViewPager;
    private CheckableView mCheckableView;
    private PhotoPagerAdapter mPreviewAdapter;
    /**
     * Size of mAllMediaImages, set in onViewCreated before the first title update so the "n/total"
     * counter is right from the start.
     */
    private int mTotalCount;
    /**
     * Index of the page last reported to onPageSelected; handleCheckedState and the edit result
     * use it to find the image to change.
     */
    private int mCurrentPosition;
    private List<MediaImage> mAllMediaImages;

    /**
     * Images the user has checked, in check order. The same instance is passed to
     * mBottomFragment.setCheckedList, and its order gives the number shown on the check badge.
     */
    private List<MediaImage> mCheckedMediaImages;
    /**
     * Images changed by the single-image editor, each kept once (matched by equals); returned to
     * the caller on back.
     */
    private List<MediaImage> mEditedList;
    private TextView mTextEnsure;
    private View mBottomBar;
    /**
     * True while the toolbar and bottom bar are shown; each tap on a photo flips it.
     */
    private boolean mIsExpand = true;
    private ImageCompressor mCompressManager;

    private CheckedBottomFragment mBottomFragment;
    /**
     * Static fallback source for the full image list when the arguments carry no PREVIEW_ALL JSON;
     * cleared in onDestroy so the reference does not outlive this screen.
     */
    public static List<MediaImage> mShareMemoryList;
    private Config mConfig;

    /**
     * Settings are read from the singleton once, at construction, so later config changes do not
     * reach an existing fragment.
     */
    public ImagePreviewFragment() {
        mEditedList = new ArrayList<>();
        mBottomFragment = CheckedBottomFragment.newInstance();
        mConfig = PissarroSettings.getInstance().getConfig();
    }

    public static ImagePreviewFragment newInstance(Bundle bundle) {
        ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
        imagePreviewFragment.setArguments(bundle);
        return imagePreviewFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_image_preview_fragment;
    }

    @Override
    public void onViewCreated(View convertView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(convertView, savedInstanceState);
        setHasOptionsMenu(true);
        setupToolbar();

        // The bottom fragment is added into this fragment's layout container;
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                     .add(R.id.preview_bar_container, mBottomFragment)
                     .commitAllowingStateLoss();
        mBottomFragment.setOnCheckedChangeListener(new CheckedBottomFragment.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MediaImage mediaImage) {
                // Tapping a thumbnail in the bottom strip jumps the pager to that image; indexOf
                // matches by equals.
                mViewPager.setCurrentItem(mAllMediaImages.indexOf(mediaImage));
            }
        });

        mCompressManager = new ImageCompressor(getContext());

        mBottomBar = convertView.findViewById(R.id.bottom_container);
        // 243 of 255 keeps the bottom bar background about 95% opaque.
        mBottomBar.getBackground().setAlpha(243);
        TextView textView = convertView.findViewById(R.id.edit);
        textView.setOnClickListener(this);
        // The edit button stays hidden unless an editing feature is enabled and the flow is not
        // the filter flow.
        if (ConfigChecks.isAnyFeatureOn() && !PissarroSettings.getInstance().isFilter()) {
            textView.setVisibility(View.VISIBLE);
        }
        mTextEnsure = convertView.findViewById(R.id.ensure);
        mTextEnsure.setOnClickListener(this);
        if (PissarroSettings.getInstance().isFilter()) {
            mTextEnsure.setText(getResources().getString(R.string.pissarro_continue));
        }
        CheckBox originCheckbox = convertView.findViewById(R.id.original);
        originCheckbox.setOnCheckedChangeListener(this);
        // The original checkbox is shown only when the config mode equals 2, starting from the
        // stored cropper flag; otherwise it is removed from layout.
        if (mConfig.getMode() == 2) {
            originCheckbox.setVisibility(View.VISIBLE);
            originCheckbox.setChecked(PissarroSettings.getInstance().isCropperActive());
        } else {
            originCheckbox.setVisibility(View.GONE);
        }
        // check if the image is checked
        mCheckableView = convertView.findViewById(R.id.media_check);
        mCheckableView.setOnClickListener(this);
        mViewPager = convertView.findViewById(R.id.viewpager);

        Bundle bundle = getArguments();
        String all = bundle.getString("PREVIEW_ALL");

        // Image lists arrive as JSON strings; a missing argument parses to null, which the
        // fallbacks below replace.
        mAllMediaImages = JSON.parseArray(all, MediaImage.class);

        if (mAllMediaImages == null) {
            mAllMediaImages = mShareMemoryList;
        }

        all = bundle.getString("PREVIEW_CHECKED");
        mCheckedMediaImages = JSON.parseArray(all, MediaImage.class);
        if (mCheckedMediaImages == null) {
            mCheckedMediaImages = new ArrayList<>();
        }

        // A list is guaranteed after this point, so the size and index checks below never see
        // null.
        if (mAllMediaImages == null) {
            mAllMediaImages = new ArrayList<>();
        }

        // Defaults to 0 when the caller gives no position.
        int currentPosition = bundle.getInt("PREVIEW_POSITION");
        mTotalCount = mAllMediaImages.size();

        mPreviewAdapter = new PhotoPagerAdapter(getActivity(), mAllMediaImages);
        mViewPager.setAdapter(mPreviewAdapter);
        mPreviewAdapter.setTapListener(this);
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(this);
        // The listener is registered after setCurrentItem, so the first page is reported by hand
        // to set the title, check badge and bottom selection.
        onPageSelected(currentPosition);

        // Sets the ensure label and shows or hides the bottom strip to match the initial checked
        // count.
        updateBottombar(mCheckedMediaImages);
        mBottomFragment.setCheckedList(mCheckedMediaImages);

    }

    /**
     * Setup some tools for the toolbar.
     */
    private void setupToolbar() {
        // On Lollipop and later the content is laid out behind the status bar, so the toolbar gets
        // a top margin equal to the status bar height to stay below it.
        Toolbar toolbar = getToolbar();
        if (SdkUtils.isLollipopOrLater()) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int statusBarHeight = ActivityUtils2.getStatusBarHeight(getActivity());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)toolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * With no checked images the ensure label is plain and the bottom strip fades out; otherwise
     * the label includes the count, e.g. 3 checked images format 3 into the numbered string, and
     * the strip fades in.
     */
    private void updateBottombar(List<MediaImage> checkedList) {
        if (CollectionUtils.isEmpty(checkedList)) {
            mTextEnsure.setText(PissarroSettings.getInstance().isFilter() ? getString(R.string.pissarro_continue)
                    : getString(R.string.pissarro_ensure));
            getActivity().getSupportFragmentManager()
                         .beginTransaction()
                         .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                         .hide(mBottomFragment)
                         .commitAllowingStateLoss();
        } else {
            mTextEnsure.setText(String.format(PissarroSettings.getInstance().isFilter() ? getString(
                    R.string.pissarro_continue_with_number)
                            : getString(R.string.pissarro_ensure_number), checkedList.size()));
            getActivity().getSupportFragmentManager()
                         .beginTransaction()
                         .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                         .show(mBottomFragment)
                         .commitAllowingStateLoss();
        }
    }

    /**
     * Shows a one-based counter, e.g. the third of 10 images gives "3/10".
     */
    private void updateActionBarTitle(int count) {
        if (getActionBar() != null) {
            getActionBar().setTitle(String.format("%d/%d", count, mTotalCount));
        }
    }

    public void onBackPressed() {
        backGalleryActivity();
    }

    /**
     * Returns to the caller with RESULT_CANCELED but still carries the checked and edited lists so
     * the caller can sync its own state. The casts need both lists to be ArrayList instances.
     */
    private void backGalleryActivity() {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED",
                (ArrayList<? extends Parcelable>)mCheckedMediaImages);
        intent.putParcelableArrayListExtra("PREVIEW_EDITED",
                (ArrayList<? extends Parcelable>)mEditedList);
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Also called directly from onViewCreated. A checked image shows its one-based order on the
     * badge (the second checked image shows 2); an unchecked one clears it. The bottom strip
     * receives indexOf, which is -1 when the image is not checked.
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        updateActionBarTitle(position + 1);
        if (position < mAllMediaImages.size()) {
            MediaImage mediaImage = mAllMediaImages.get(position);
            if (mCheckedMediaImages.contains(mediaImage)) {
                mCheckableView.setNumber(mCheckedMediaImages.indexOf(mediaImage) + 1);
            } else {
                mCheckableView.setChecked(false);
            }
            int position1 = mCheckedMediaImages.indexOf(mediaImage);
            mBottomFragment.setCheckedPosition(position1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeExpandState(!mIsExpand);
    }

    /**
     * Does nothing when the requested state equals the current one; otherwise it shows or hides
     * the action bar and slides the bottom bar by its own height.
     */
    private void changeExpandState(boolean shouldShrink) {
        if (mIsExpand != shouldShrink) {
            mIsExpand = shouldShrink;
            if (mIsExpand) {
                showActionBar();
                mBottomBar.animate().translationY(0).start();
            } else {
                hideActionBar();
                mBottomBar.animate().translationY(mBottomBar.getHeight()).start();
            }
            setStatusBarEnable(mIsExpand);
        }
    }

    /**
     * Only on Lollipop and later; the expanded state is passed on to the window helper.
     */
    private void setStatusBarEnable(boolean enable) {
        if (SdkUtils.isLollipopOrLater()) {
            ActivityUtils2.setFullScreen(getActivity().getWindow(), enable);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.media_check) {
            handleCheckedState(v);
        } else if (id == R.id.edit) {
            toEffectsActivity();
        } else if (id == R.id.ensure) {
            // Filter flow with an editing feature goes to multi-image editing; otherwise the
            // images are compressed and returned.
            if (PissarroSettings.getInstance().isFilter() && ConfigChecks.isAnyFeatureOn()) {
                toMultipleEditActivity();
            } else {
                // Confirming with nothing checked selects the image on screen, so at least one
                // image is returned.
                if (CollectionUtils.isEmpty(mCheckedMediaImages)) {
                    mCheckedMediaImages.add(getCurrentItem());
                }

                mCompressManager.compress(mCheckedMediaImages, new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressed(List<Image> result) {
                        // The compress callback may arrive after the fragment has left its
                        // activity, so a null activity skips the result.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.setResult(Activity.RESULT_OK);
                        ImagePickerUtils.sendResultBroadcast(activity, result);
                        activity.finish();
                    }
                });
            }
        }
    }

    /**
     * Toggles the checked state of the current image; checking is refused once the maximum count is reached.
     */
    private void handleCheckedState(View v) {
        CheckableView checkableView = (CheckableView)v;
        // Checking is refused at the limit but unchecking is not: with a maximum of 9 and 9
        // checked, tapping an unchecked image only shows the toast.
        if (!checkableView.isChecked() && mCheckedMediaImages.size() >= mConfig.getMaxSelectCount()) {
            ToastUtils.showToast(getContext(),
                    String.format(getContext().getString(R.string.pissarro_maximum_pic), mConfig.getMaxSelectCount()));
            return;
        }
        if (mCurrentPosition < mAllMediaImages.size()) {
            MediaImage mediaImage = mAllMediaImages.get(mCurrentPosition);
            if (!checkableView.isChecked()) {
                // mCheckedMediaImages is not changed directly here; it was handed to the bottom
                // fragment, and the index and size reads that follow come after addItem.
                mBottomFragment.addItem(mediaImage);
                mBottomFragment.setCheckedPosition(mCheckedMediaImages.size() - 1);
                // checkimage effect
                mCheckableView.setNumberWithAnimation(mCheckedMediaImages.indexOf(mediaImage) + 1);
            } else {
                mBottomFragment.removeItem(mediaImage);
                mCheckableView.setChecked(false);
            }
            // Refreshes the ensure label and strip visibility after every accepted toggle.
            updateBottombar(mCheckedMediaImages);
        }
    }

    /**
     * Sends only the image on screen to the editor; the edited path comes back under request code
     * 133.
     */
    private void toEffectsActivity() {
        List<MediaImage> mediaImages = new ArrayList<>();
        mediaImages.add(getCurrentItem());
        Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED",
                (ArrayList<? extends Parcelable>)mediaImages);
        startActivityForResult(intent, 133);
    }

    /**
     * Sends a copy of the checked list, or the image on screen when none is checked; request code
     * 138 ends this screen on success.
     */
    private void toMultipleEditActivity() {
        List<MediaImage> mediaImages = new ArrayList<>();
        mediaImages.addAll(mCheckedMediaImages);
        if (CollectionUtils.isEmpty(mediaImages)) {
            mediaImages.add(getCurrentItem());
        }
        Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED",
                (ArrayList<? extends Parcelable>)mediaImages);
        startActivityForResult(intent, 138);
    }

    /**
     * Get the current MediaImage in the ViewPager.
     *
     * @return MediaImage
     */
    public MediaImage getCurrentItem() {
        // Reads the pager's own current index rather than mCurrentPosition; an empty list makes
        // get throw.
        return mAllMediaImages.get(mViewPager.getCurrentItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled editors leave all lists untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 138:
                    // After multi-image editing succeeds, this screen finishes with RESULT_OK and
                    // no data.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();

                    break;
                case 133:
                    if (data != null) {
                        String imagePath = data.getStringExtra("IMAGE_PATH");
                        // The image at the current position is updated in place with the new path
                        // and edited flag, then recorded in the edited list and, if checked, in
                        // the checked list, before the pager redraws.
                        MediaImage mediaImage = mAllMediaImages.get(mCurrentPosition);
                        mediaImage.setPath(imagePath);
                        mediaImage.setEdited(true);
                        addToEditedList(mediaImage);
                        updateCheckedList(mediaImage);
                        mAllMediaImages.set(mCurrentPosition, mediaImage);
                        mPreviewAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pager listeners stops page callbacks from reaching this fragment after it
        // is destroyed.
        mViewPager.clearOnPageChangeListeners();
        mShareMemoryList = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back and consumes the event; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            backGalleryActivity();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Replaces an equal entry in place, otherwise appends, so an image edited twice is listed
     * once.
     */
    private void addToEditedList(MediaImage image) {
        int ind = mEditedList.indexOf(image);
        if (ind >= 0) {
            mEditedList.set(ind, image);
        } else {
            mEditedList.add(image);
        }
    }

    /**
     * Only images already checked are replaced; unchecked edited images leave the checked list and
     * bottom strip unchanged.
     */
    private void updateCheckedList(MediaImage image) {
        int ind = mCheckedMediaImages.indexOf(image);
        if (ind >= 0) {
            mCheckedMediaImages.set(ind, image);
            mBottomFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the original checkbox state in the settings singleton; setChecked in
        // onViewCreated also triggers this with the stored value.
        PissarroSettings.getInstance().setCropper(isChecked);
    }
}
