/*
 * Shows the images picked earlier in a swipeable full-screen pager and lets the user uncheck and
 * recheck each one before confirming. onCreateView parses the image list from the fragment
 * arguments, builds a PreviewPagerAdapter over that same list, and wires the back area, the check
 * mark and the complete button. onPageSelected keeps mCurPosition, the title and the check mark in
 * step with the visible page. Unchecked images stay in the list while browsing and are only
 * collected in mCancelCheckItems; they are subtracted when leaving, either through the back area,
 * which returns the rest to the calling activity, or through the complete button, which compresses
 * the rest and sends them on. Most methods first hand the call, as a signature string plus
 * arguments, to the static $ipChange when it is non-null, and run their own body only when it is
 * null.
 */
package com.taobao.interact.publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.android.pissarro.photoview.PhotoView;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.ui.BubbleTextView;
import com.taobao.interact.publish.ui.BubbleTextViewImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tb.ImageLoader;
import tb.ImageCompressor;
import tb.IntentHelper;
import tb.PublishManager2;

/**
 * 选完图片后的预览。可以反选。
 */
public class ImagePreviewFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public static transient volatile IpChange $ipChange;
    private ViewPager mViewPager;
    private TextView mTextTitle;
    private Button mButtonComplete;
    private ViewGroup mBackLayout;
    private TextView mCheckImage;
    /**
     * Activity captured in onAttach; onBackToPrevious and the compression callback set results on
     * it and finish it, so both need the fragment to have been attached.
     */
    private Activity mActivity;

    private BubbleTextView mBubbleTextView;

    /**
     * The full list in display order, replaced in onCreateView by the parsed arguments and shared
     * by reference with the pager adapter, so index i here is page i in the pager.
     */
    private ArrayList<ImageSnapshot> mImages = new ArrayList<ImageSnapshot>();
    /**
     * Images the user has unchecked. As a set, toggling the same page twice adds the image and
     * then removes it; being linked, iteration follows the order of unchecking.
     */
    private Set<ImageSnapshot> mCancelCheckItems = new LinkedHashSet<ImageSnapshot>();
    /**
     * Index of the page on screen, read by the check-mark listener to know which image to toggle.
     */
    private int mCurPosition;
    /**
     * Size of the list as parsed; the selected count is this minus the number of unchecked images.
     */
    private int mTotalSize;

    /**
     * Glyph strings for the empty and the filled check icon, loaded in onCreateView before the
     * check view uses them.
     */
    private String mIconRoundCheck;
    private String mIconRoundCheckFill;

    /**
     * Static factory; the arguments must carry KEY_IMAGE as a JSON array of ImageSnapshot and may
     * carry position, both read in onCreateView.
     */
    public static ImagePreviewFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImagePreviewFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/interact/publish/fragment/ImagePreviewFragment;", new Object[]{args});
        } else {
            ImagePreviewFragment fragment = new ImagePreviewFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {

            super.onAttach(activity);
            mActivity = activity;
        }
    }

    /**
     * Drops the unchecked images from mImages itself, not from a copy, returns what remains under
     * KEY_IMAGESNAPSHOT with RESULT_OK, then closes the activity. For example, with 4 images and 1
     * unchecked, 3 go back. Unlike the complete button, nothing is compressed on this path.
     */
    public void onBackToPrevious() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackToPrevious.()V", new Object[]{this});
        } else {

            mImages.removeAll(mCancelCheckItems);

            Intent result = new Intent();
            result.putParcelableArrayListExtra("KEY_IMAGESNAPSHOT", mImages);
            mActivity.setResult(Activity.RESULT_OK, result);
            mActivity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange outerIpChange = $ipChange;
        if (outerIpChange != null) {
            return (View) outerIpChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {

            // Icons are loaded first because the check mark's text is set from them a few lines
            // down.
            mIconRoundCheck        = getString(R.string.uik_icon_round_check);
            mIconRoundCheckFill    = getString(R.string.uik_icon_round_check_fill);
            View view = inflater.inflate(R.layout.interact_preview_fragment, container, false);
            mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
            mTextTitle = (TextView) view.findViewById(R.id.text_title);
            mButtonComplete = (Button) view.findViewById(R.id.button_complete);
            TextView bubbleTextView = (TextView) view.findViewById(R.id.text_number);
            mBackLayout = (ViewGroup) view.findViewById(R.id.layout_back);
            mBackLayout.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {

                        onBackToPrevious();
                    }
                }
            });

            mBubbleTextView = new BubbleTextViewImpl(bubbleTextView);
            mCheckImage = (TextView) view.findViewById(R.id.image_checked);
            // Every image starts checked, so the mark starts selected and shows the filled icon.
            mCheckImage.setSelected(true);
            mCheckImage.setText(mCheckImage.isSelected() ? mIconRoundCheckFill : mIconRoundCheck);
            mCheckImage.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Toggle for the current page: unchecking adds its image to the cancelled
                        // set, and rechecking removes it.
                        if (mCheckImage.isSelected()) {
                            mCheckImage.setSelected(false);
                            mCancelCheckItems.add(mImages.get(mCurPosition));
                        } else {
                            mCheckImage.setSelected(true);
                            ImageSnapshot item = mImages.get(mCurPosition);
                            mCancelCheckItems.remove(item);
                        }

                        mCheckImage.setText(mCheckImage.isSelected() ? mIconRoundCheckFill : mIconRoundCheck);

                        // Count of still-checked images. With 5 images and 2 unchecked it is 3,
                        // and the badge shows 3. Unchecking all 5 gives 0, which hides the badge
                        // and disables the complete button so an empty selection cannot be
                        // confirmed.
                        int count = mTotalSize - mCancelCheckItems.size();
                        if (count != 0) {
                            mBubbleTextView.setVisibility(View.VISIBLE);
                            mButtonComplete.setEnabled(true);
                            // The badge text is parsed back as an integer. It starts as mTotalSize
                            // in onCreateView and is rewritten only when the count differs from
                            // it.
                            if (Integer.parseInt(mBubbleTextView.getText().toString()) != count) mBubbleTextView.setText(Integer.toString(count));
                        } else {
                            mBubbleTextView.setVisibility(View.GONE);
                            mButtonComplete.setEnabled(false);
                        }
                    }
                }
            });

            Bundle bundle = getArguments();
            // The field is replaced here, after the listeners above were created; they read the
            // field when clicked, so they act on this parsed list.
            mImages = (ArrayList<ImageSnapshot>) JSON.parseArray(bundle.getString("KEY_IMAGE"), ImageSnapshot.class);
            mTotalSize = mImages.size();

            // Start page, defaulting to 0. An out-of-range value leaves the pager on its first
            // page with mCurPosition 0 and no title until the first page change.
            int position = bundle.getInt("position", 0);

            mBubbleTextView.setVisibility(View.VISIBLE);
            mBubbleTextView.setText(Integer.toString(mTotalSize));
            PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(getActivity(), mImages);
            // The adapter holds the same list object as mImages.
            mViewPager.setAdapter(pagerAdapter);

            if (position >= 0 && position < mTotalSize) {
                mViewPager.setCurrentItem(position);
                // 监听器尚未设置，onPageSelected 不会被调用，需手动同步当前位置
                mCurPosition = position;
                // The title is 1-based: position 2 of 5 images reads "3/5".
                mTextTitle.setText(String.format("%d/%d", position + 1, mTotalSize));
            }

            // Attached only after the initial page is set, which is why the block above syncs the
            // position by hand.
            mViewPager.setOnPageChangeListener(this);

            mButtonComplete.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Works on a copy so that mImages, and with it the pager, keep every
                        // image; the cancelled ones are removed from the copy only.
                        ArrayList<ImageSnapshot> checkedImages = new ArrayList<ImageSnapshot>(mImages);
                        checkedImages.removeAll(mCancelCheckItems);
                        // The checked images are handed to ImageCompressor, and nothing is sent
                        // until its callback delivers the resulting list.
                        ImageCompressor task = new ImageCompressor(getActivity(), checkedImages);
                        task.compress(new ImageCompressor.ResultCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onResult(ArrayList<ImageSnapshot> images) {
                                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
                                    ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, images});
                                } else {

                                    // The list from the compressor goes out under
                                    // KEY_IMAGESNAPSHOT with the IMAGE_RESULT action through
                                    // IntentHelper, and then PublishManager2 is told to finish the
                                    // publish flow.
                                    Intent result = new Intent();
                                    result.putParcelableArrayListExtra("KEY_IMAGESNAPSHOT", images);
                                    result.setAction("com.taobao.interact.publish.action.IMAGE_RESULT");
                                    IntentHelper.sendResult(mActivity, result);

                                    PublishManager2.getInstance().finishPublish();
                                }
                            }
                        });
                    }
                }
            });
            return view;
        }
    }

    /**
     * Beyond the dispatch hook, scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }
    }

    /**
     * Beyond the dispatch hook, scroll offsets are ignored; all page tracking happens in
     * onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }
    }

    /**
     * The check mark is a single view shared by all pages, so each time a page becomes visible its
     * state is rebuilt from the cancelled set; the page index and the title are updated as well.
     */
    @Override
    public void onPageSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
        } else {

            mCurPosition = position;
            mTextTitle.setText(String.format("%d/%d", position + 1, mTotalSize));

            mCheckImage.setSelected(mCancelCheckItems.contains(mImages.get(position)) ? false : true);
            mCheckImage.setText(mCheckImage.isSelected() ? mIconRoundCheckFill : mIconRoundCheck);
        }
    }

    /**
     * Pager adapter that builds one PhotoView per page from each image's path.
     */
    public static class PreviewPagerAdapter extends PagerAdapter {
        public static transient volatile IpChange $ipChange;


        private Context mContext;
        private List<ImageSnapshot> mImages;

        /**
         * Keeps the list by reference, so its size and contents follow the fragment's mImages.
         */
        public PreviewPagerAdapter(Context context, List<ImageSnapshot> images) {
            mContext = context;
            mImages  = images;
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            } else {

                return mImages.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object});
            } else {

                // instantiateItem returns the PhotoView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            } else {

                // Pages are rebuilt on demand in instantiateItem, so removing the view from the
                // container is the only cleanup.
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
            } else {

                // Each call creates a fresh view that fills the page and fits the image inside it.
                // The view is added to the container before ImageLoader starts loading the image's
                // path into it.
                String path = mImages.get(position).getPath();
                PhotoView photoView = new PhotoView(mContext);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(photoView);

                ImageLoader.load(path, photoView);

                return photoView;
            }
        }
    }
}
