/*
 * Shows the device's images in a grid, lets the user pick one or several, and sends the pick on to
 * the next step. A config from PublishEnvironment, wrapped in PublishConfigCompat, sets the pick
 * limit, whether the bottom bar shows, and whether a single pick goes to crop, to filter, or
 * straight to SaveBitmapTask. Folders load asynchronously in onActivityCreated, and onPostExecute
 * puts them into both the drawer list and the grid. The adapter's check callback keeps
 * mCheckedItems and the bar in step. Child activities use request codes 2 to 5 and are answered in
 * onActivityResult, while multi picks are broadcast through IntentHelper.sendResult before the
 * host activity finishes.
 */
package com.taobao.interact.publish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.interact.publish.activity.ImageCaptrueActivity;
import com.taobao.interact.publish.activity.ImageCropActivity;
import com.taobao.interact.publish.activity.ImageFilterActivity;
import com.taobao.interact.publish.activity.ImagePreviewActivity;
import com.taobao.interact.publish.adapter.ImageAdapter;
import com.taobao.interact.publish.adapter.ImageCategoryAdapter;
import com.taobao.interact.publish.bean.ImageFolder;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.service.PublishConfigCompat;
import com.taobao.interact.publish.ui.BubbleTextView;
import com.taobao.interact.publish.ui.BubbleTextViewImpl;
import com.taobao.interact.publish.ui.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import tb.ImageCompressor;
import tb.ImageFolderLoadTask;
import tb.ImageUtil;
import tb.PublishEnvironment;
import tb.IntentHelper;

public class ImageMultiFragment extends Fragment {

    private static final String TAG = "ImageMultiFragment";
    private Activity mActivity;

    /**
     * Reused buffer for the title text; it is cleared and refilled each time a folder is shown.
     */
    private StringBuffer mStringBuffer;

    private PublishConfigCompat mConfig;

    private NavigationBar mNavigationBar;
    private DrawerLayout mDrawerLayout;

    /**
     * Holds the latest checked list from the adapter callback, and is refilled in place after
     * preview returns; the Complete and Preview buttons both read it.
     */
    private ArrayList<ImageSnapshot> mCheckedItems;

    private GridView mGridView;
    private ImageAdapter mImageAdapter;
    /**
     * Folders in the same order as they were added to mCategoryAdapter, so a drawer row position
     * indexes straight into this list.
     */
    private List<ImageFolder> mImageList;

    private ListView mCategoryListView;
    private ImageCategoryAdapter mCategoryAdapter;

    private Button mButtonComplete;
    private Button mButtonPreview;
    private BubbleTextView mBubbleTextView;

    /**
     * Read from config each time the view is created and passed to the adapter as its checked
     * limit.
     */
    private int mMaxMultiCount;

    public ImageMultiFragment() {
        mStringBuffer = new StringBuffer();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mConfig = new PublishConfigCompat(PublishEnvironment.getInstance().getConfig());
        mMaxMultiCount = mConfig.getMaxMultiCount();

        View view = inflater.inflate(R.layout.interact_publish_multi_fragment, container, false);
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        mNavigationBar = (NavigationBar) view.findViewById(R.id.NavigationBar);
        mNavigationBar.setOnNavViewClickListener(new NavigationBar.OnNavViewClickListener() {
            @Override
            public void onNavViewClick(NavigationBar.NavIndex navIndex) {
                // LEFT cancels by finishing the host and notifying cancellation; MIDDLE, the
                // title, toggles the folder drawer. RIGHT is hidden further down, so it has no
                // case.
                switch ( navIndex ){
                    case LEFT:
                        getActivity().finish();
                        IntentHelper.notifyCancelled();
                        break;
                    case MIDDLE:
                        if(mDrawerLayout.isDrawerVisible(Gravity.START)){
                            mDrawerLayout.closeDrawer(Gravity.START);
                        }else{
                            mDrawerLayout.openDrawer(Gravity.START);
                        }
                        break;
                }
            }
        });

        // Only the title's right drawable is swapped for the "more" icon; slots 0, 1 and 3 (left,
        // top, bottom) are kept.
        mNavigationBar.getNavChildView(NavigationBar.NavIndex.RIGHT).setVisibility(View.GONE);
        TextView middleTextView = (TextView) mNavigationBar.getNavChildView(NavigationBar.NavIndex.MIDDLE);
        Drawable middleImage = getResources().getDrawable(R.drawable.interact_more);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon needs explicit
        // intrinsic bounds or it would not appear.
        middleImage.setBounds(0, 0, middleImage.getIntrinsicWidth(), middleImage.getIntrinsicHeight());
        Drawable drawable1 = middleTextView.getCompoundDrawables()[0];
        Drawable drawable2 = middleTextView.getCompoundDrawables()[1];
        Drawable drawable3 = middleTextView.getCompoundDrawables()[3];
        middleTextView.setCompoundDrawables(drawable1, drawable2, middleImage, drawable3);

        mGridView = (GridView) view.findViewById(R.id.image_grid);
        mGridView.setOnScrollListener(new PauseScrollListener());
        mImageAdapter = new ImageAdapter(getActivity());
        mImageAdapter.setMaxCheckedCount(mMaxMultiCount);
        mImageAdapter.bindGridView(mGridView);
        mImageAdapter.setOnCheckChangeListener(new ImageAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ArrayList<ImageSnapshot> checked) {
                // The adapter hands over its whole current checked list, and that reference is
                // what the buttons later act on.
                mCheckedItems = checked;
                updataSmartBar(checked);
            }
        });

        mImageAdapter.setOnTakePhotoListener(new ImageAdapter.OnTakePhotoListener() {
            @Override
            public void onTakePhoto() {
                Intent intent = new Intent(mActivity, ImageCaptrueActivity.class);
                // request code 2: image capture
                startActivityForResult(intent, 2);
            }
        });

        mImageAdapter.setOnItemClickListener(new ImageAdapter.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(AdapterView<?> parent, View view, int position, ImageSnapshot imageInfo) {
                // Tapping a grid item skips multi-select and treats that image as a single pick.
                handleSingleLogic(imageInfo);
            }
        });

        mGridView.setAdapter(mImageAdapter);

        mCategoryListView = (ListView) view.findViewById(R.id.end_drawer);
        mCategoryAdapter = new ImageCategoryAdapter(getActivity(), R.layout.interact_publish_category_item);
        mCategoryListView.setAdapter(mCategoryAdapter);

        mButtonComplete = (Button) view.findViewById(R.id.button_complete);
        mButtonPreview = (Button) view.findViewById(R.id.button_preview);
        TextView textNumber = (TextView) view.findViewById(R.id.text_number);
        mBubbleTextView = new BubbleTextViewImpl(textNumber);

        mButtonComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one checked image goes the single way (crop, filter or save); two or
                // more go to handleMultiLogic. updataSmartBar disables this button when nothing is
                // checked.
                if (mCheckedItems.size() == 1) {
                    handleSingleLogic(mCheckedItems.get(0));
                } else {
                    handleMultiLogic(mCheckedItems);
                }
            }
        });

        mButtonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each path is prepared before launch, and the list goes over as JSON under
                // KEY_IMAGE; the edited list comes back as request 5.
                for (ImageSnapshot pic:mCheckedItems) {
                    ImageUtil.preparePreview(pic.getPath());
                }

                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_IMAGE", JSON.toJSONString(mCheckedItems));
                intent.putExtras(bundle);
                // request code 5: image preview
                startActivityForResult(intent, 5);

            }
        });

        mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position lines up with mImageList because onPostExecute filled the category
                // adapter from that same list in the same order.
                ImageFolder folder = mImageList.get(position);
                mDrawerLayout.closeDrawer(Gravity.START);
                mImageAdapter.replaceAll(folder.getImages());
                mStringBuffer.delete(0, mStringBuffer.length());
                mStringBuffer.append(folder.getName());
                mNavigationBar.setTitle(mStringBuffer.toString());
            }
        });


        ViewGroup smartBar = (ViewGroup) view.findViewById(R.id.interact_smart_bar);
        // Without multi support the bar is hidden, so a grid tap is the only way to pick.
        if (!mConfig.isMultiable()) {
            smartBar.setVisibility(View.GONE);
        }

        return view;
    }

    private void callImageCropActivity(ImageSnapshot imageSnapshot) {
        // The snapshot is passed as a JSON string under KEY_IMAGE, and the result arrives as
        // request 3.
        Intent intent = new Intent(mActivity, ImageCropActivity.class);
        intent.putExtra("KEY_IMAGE", JSON.toJSONString(imageSnapshot));
        // request code 3: image crop
        startActivityForResult(intent, 3);
    }

    private void callImageFilterActivity(ImageSnapshot imageSnapshot) {
        // Same extra as the crop launch, but the result arrives as request 4.
        Intent intent = new Intent(mActivity, ImageFilterActivity.class);
        intent.putExtra("KEY_IMAGE", JSON.toJSONString(imageSnapshot));
        // request code 4: image filter
        startActivityForResult(intent, 4);
    }


    /**
     * True when any of crop, filter or sticker is requested; handleSingleLogic uses it to choose
     * between editing and saving directly.
     */
    private boolean isRequestProcess() {
        if (mConfig.isRequestCrop() || mConfig.isRequestFilter() || mConfig.isRequestSticker()) {
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK acts, so a cancelled child leaves the grid and its selection as they
        // were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 2:
                        // A successful capture finishes the host without this fragment setting any
                        // result.
                        mActivity.finish();
                        break;
                    case 3:
                    case 4:
                        // The crop or filter result intent is forwarded unchanged as the host's
                        // own result.
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                        break;
                    case 5:
                        if (data != null) {
                            final ArrayList<ImageSnapshot> items = data.getParcelableArrayListExtra("KEY_IMAGESNAPSHOT");
                            // Selection is rebuilt only when the count changed. For example, 3
                            // checked with 1 removed in preview gives 2 ≠ 3, so the adapter is
                            // reset and the bubble shows 2. A list of equal size is ignored even
                            // if its contents differ.
                            if (items != null && items.size() != mCheckedItems.size()) {
                                mImageAdapter.setCheckedItems(items);
                                // Clearing and refilling keeps the same list object in
                                // mCheckedItems instead of replacing it.
                                mCheckedItems.clear();
                                mCheckedItems.addAll(items);

                                updataSmartBar(items);
                            }
                        }

                        break;
                }
                break;
            case Activity.RESULT_CANCELED:

                break;
        }
    }

    private void updataSmartBar(List<ImageSnapshot> items) {
        // An empty list disables both buttons and hides the bubble. Otherwise the bubble shows the
        // count, so 4 items show "4".
        if (items.isEmpty()) {
            mButtonComplete.setEnabled(false);
            mButtonPreview.setEnabled(false);
            mBubbleTextView.setVisibility(View.GONE);
        } else {
            mButtonComplete.setEnabled(true);
            mButtonPreview.setEnabled(true);
            mBubbleTextView.setVisibility(View.VISIBLE);
            mBubbleTextView.setText(Integer.toString(items.size()));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The drawer starts closed. A null folder list from the load task is ignored, which leaves
        // the grid unfilled.
        mDrawerLayout.closeDrawer(Gravity.START);
        new ImageFolderLoadTask(getActivity()) {
            @Override
            public void onImagesLoaded(List<ImageFolder> folder) {
                super.onImagesLoaded(folder);
                if (folder != null) {
                    ImageMultiFragment.this.onPostExecute(folder);
                }
            }
        }.execute();

    }

    /**
     * Called from the load callback. The drawer gets every folder appended, the grid and title
     * show the first folder, and the title buffer is cleared before the name is written.
     */
    final void onPostExecute(List<ImageFolder> result) {
        mImageList = result;
        mCategoryAdapter.addAll(result);
        mImageAdapter.replaceAll(result.get(0).getImages());
        mStringBuffer.delete(0, mStringBuffer.length());
        mStringBuffer.append(result.get(0).getName());
        mNavigationBar.setTitle(mStringBuffer.toString());

    }

    public boolean isFinishable() {
        // Always true, whatever the current state.
        return true;
    }

    public static class PauseScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

    }



    public void AsyncSaveBitmap(String path) {
       // Passes this fragment, the host activity and the image path to SaveBitmapTask.
       new SaveBitmapTask(this,mActivity).execute(path);
    }


    public void handleSingleLogic(ImageSnapshot imageSnapshot) {
        // Crop takes priority. With both crop and filter requested, only the crop activity opens,
        // and filter or sticker is used only when crop is off. With nothing requested, the image
        // is saved directly.
        if (isRequestProcess()) {
            if (mConfig.isRequestCrop()) {
                callImageCropActivity(imageSnapshot);
            } else if (mConfig.isRequestFilter() || mConfig.isRequestSticker()) {
                callImageFilterActivity(imageSnapshot);
            }
        } else {
            AsyncSaveBitmap(imageSnapshot.getPath());
        }

    }

    public void handleMultiLogic(ArrayList<ImageSnapshot> snapshotList) {
        // When originals are requested the snapshots are broadcast as they are. Otherwise
        // ImageCompressor runs first and its callback broadcasts the compressed list.
        if (mConfig.isRequestOriginal()) {
            sendBroadcast(snapshotList);
        } else {
            new ImageCompressor(getActivity(), snapshotList).compress(new ImageCompressor.ResultCallback() {
                @Override
                public void onResult(ArrayList<ImageSnapshot> resultList) {
                    sendBroadcast(resultList);
                }
            });
        }
    }

    final void sendBroadcast(ArrayList<ImageSnapshot> snapshotList) {
        Intent intent = new Intent();
        // Results travel as a parcelable list under KEY_IMAGESNAPSHOT with the IMAGE_RESULT
        // action.
        intent.putParcelableArrayListExtra("KEY_IMAGESNAPSHOT", snapshotList);
        intent.setAction("com.taobao.interact.publish.action.IMAGE_RESULT");
        IntentHelper.sendResult(getActivity(), intent);

        // The activity is looked up again because this can run from the compressor callback, when
        // getActivity may return null after the fragment detaches. It is finished only if it is
        // present and not already finishing.
        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

}
