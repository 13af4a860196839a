/*
 * Drives the album screen's bottom bar and page navigation around the image grid held in the
 * inherited mImageGridFragment. Selection changes from the grid arrive through
 * onCheckedChanged(List) and go to updateBottomBar. The preview button, grid taps and the continue
 * button each open a page through the activity's BizRouter with request code 132. When that page
 * returns cancelled, onActivityResult folds its edited images into mEditedImageSet, swaps them
 * into the grid and restores its checked set; an OK result or result code 1 is passed on to the
 * host activity, which then finishes. The original-image checkbox writes the shared
 * ImageConfigManager adaptive-mode flag, and onDestroy resets that flag to false.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.BizRouter;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.album.adapter.GalleryAdapter2;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.preview.fragment.ImagePreviewFragment;
import com.taobao.taopai.business.image.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageCompressManager;
import app.core.ImageConfigManager;

/**
 * 相册页面UI控制
 */
public class ImageGalleryFragment extends BasicGalleryFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        GalleryAdapter2.OnSelectionChangedListener {

    /**
     * While this static field is non-null, every method of this class passes its name, signature
     * and arguments to it and returns at once without running the rest of its body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Preview and continue buttons; updateBottomBar enables both only while at least one image is
     * selected.
     */
    private TextView mTextPreview;
    private TextView mTextEnsure;
    //预览页编辑过的图片
    private List<MediaImage> mEditedImageSet = new ArrayList<>();

    /**
     * Visible only in config mode 2; its checked state mirrors the adaptive-mode flag on the
     * ImageConfigManager singleton.
     */
    private CheckBox mArtworkCheckBox;

    /**
     * Taken from the ImageConfigManager singleton when the fragment object is constructed;
     * onViewCreated reads only its mode.
     */
    private Config mConfig = ImageConfigManager.getInstance().getConfig();

    private ImageCompressManager mCompressManager;

    /**
     * Registers this fragment as the grid's selection and item-click listener. ImageGridFragment
     * copies those listeners into its adapter only in its own onViewCreated, so they take effect
     * only if that has not run yet.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mTextPreview = (TextView) view.findViewById(R.id.preview);
        mTextPreview.setOnClickListener(this);

        mTextEnsure = (TextView) view.findViewById(R.id.ensure_t);
        mTextEnsure.setOnClickListener(this);

        mImageGridFragment.setOnCheckedChangeListener(this);
        mImageGridFragment.setOnItemClickListener(this);

        mArtworkCheckBox = (CheckBox) view.findViewById(R.id.original);
        mArtworkCheckBox.setOnCheckedChangeListener(this);

        // Mode 2 shows the checkbox seeded from the stored adaptive-mode flag; any other mode
        // hides it and leaves the flag untouched.
        if (2 == mConfig.getMode()) {
            mArtworkCheckBox.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked, so seeding the box can fire
            // onCheckedChanged, which writes the same value back to ImageConfigManager.
            mArtworkCheckBox.setChecked(ImageConfigManager.getInstance().isAdaptiveMode());
        } else {
            mArtworkCheckBox.setVisibility(View.GONE);
        }
        mCompressManager = new ImageCompressManager(getContext());
    }

    /**
     * Handles pages opened with request code 132. On RESULT_OK the returned intent is handed to
     * the host activity, and result code 1 is passed on without data; in both cases the host
     * activity finishes. RESULT_CANCELED from 132 instead updates the grid in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 132:
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // 预览页返回
                case 132:
                    // Nothing is restored when the returned intent is null. replaceOrAdd needs a
                    // non-null PREVIEW_EDITED list, since it iterates it directly.
                    if (data != null) {
                        ArrayList<MediaImage> checkedItemList = data.getParcelableArrayListExtra("PREVIEW_CHECKED");
                        ArrayList<MediaImage> editedItemList = data.getParcelableArrayListExtra("PREVIEW_EDITED");
                        // Example: with mEditedImageSet [A] and edited [A2, B2], where A2 equals
                        // A, the set becomes [A2, B2]; a grid of [A, B, C] where B2 equals B then
                        // becomes [A2, B2, C] after replaceEditItems. Matching uses
                        // MediaImage.equals through indexOf.
                        replaceOrAdd(this.mEditedImageSet, editedItemList);
                        // The swap happens on a new list, not on the list getAll returns; the
                        // result reaches the adapter through replaceWithDiff.
                        List<MediaImage> allItemList = new ArrayList<>();
                        allItemList.addAll(mImageGridFragment.getAll());
                        replaceEditItems(allItemList, this.mEditedImageSet);
                        mImageGridFragment.replaceWithDiff(allItemList);

                        // Checked state and the bottom bar are restored from the returned
                        // PREVIEW_CHECKED list, not from the grid's previous selection.
                        mImageGridFragment.setChecked(checkedItemList);
                        updateBottomBar(checkedItemList);
                        // Re-read so the checkbox matches the shared flag's current value after
                        // the other page closed.
                        mArtworkCheckBox.setChecked(ImageConfigManager.getInstance().isAdaptiveMode());
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 如果已存在则被替换，不存在的则添加
     */
    private void replaceOrAdd(List<MediaImage> originList, List<MediaImage> adds) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceOrAdd.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, originList, adds});
            return;
        }
        for (MediaImage item : adds) {
            int index = originList.indexOf(item);
            if (index >= 0) {
                originList.set(index, item);
            } else {
                originList.add(item);
            }
        }
    }

    /**
     * Clearing the shared flag means a later gallery in config mode 2 starts with the checkbox
     * unchecked, because onViewCreated seeds it from this flag.
     */
    @Override
    public void onDestroy() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();

        ImageConfigManager.getInstance().setAdaptiveMode(false);
    }

    /**
     * 替换已编辑的图片，未编辑的则不替换
     */
    private void replaceEditItems(List<MediaImage> originList, List<MediaImage> edits) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceEditItems.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, originList, edits});
            return;
        }
        for (MediaImage item : edits) {
            int index = originList.indexOf(item);
            if (index >= 0) {
                originList.set(index, item);
            }
        }
    }

    /**
     * Selection callback from the grid's adapter, registered in onViewCreated; it only refreshes
     * the bottom bar.
     */
    @Override
    public void onCheckedChanged(List<MediaImage> checkedList) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Ljava/util/List;)V", new Object[]{this, checkedList});
            return;
        }
        updateBottomBar(checkedList);
    }

    private void updateBottomBar(List<MediaImage> list) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBottomBar.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // With no selection, whether the list is null or empty, both buttons are disabled and the
        // plain continue label shows. Otherwise the numbered label is formatted with the count;
        // for example, three selected images fill its placeholder with 3.
        if (CollectionUtils.isNullOrEmpty(list)) {
            mTextPreview.setEnabled(false);
            mTextEnsure.setEnabled(false);
            mTextEnsure.setText(getString(R.string.taopai_pissarro_continue));
        } else {
            mTextPreview.setEnabled(true);
            mTextEnsure.setEnabled(true);
            mTextEnsure.setText(
                    String.format(
                            getString(R.string.taopai_pissarro_continue_with_number),
                            list.size()));
        }
    }

    @Override
    public void onClick(View v) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        // Preview shows only the checked images, starting at page 0.
        if (id == R.id.preview) {
            toPreviewActivity(mImageGridFragment.getChecked(), 0);
        } else if (id == R.id.ensure_t) {
            // Copied into a fresh ArrayList so the cast for putParcelableArrayList holds whatever
            // list type getChecked returns; with nothing selected the click does nothing.
            List<MediaImage> selectedList = new ArrayList<>();
            selectedList.addAll(mImageGridFragment.getChecked());
            if (selectedList.size() > 0) {
                String url = "http://h5.m.taobao.com/taopai/imageedit.html";
                // getArguments must be non-null here. A null TaopaiParams is still put into the
                // bundle and keeps the default edit page.
                TaopaiParams taopaiParams =
                        (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
                if (taopaiParams != null) {
                    // Scenes flagged by isOnionFittingRoomBizScene get a different edit page;
                    // every other case uses the default one.
                    if (taopaiParams.isOnionFittingRoomBizScene()) {
                        url = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("pissaro_taopai_param", taopaiParams);
                bundle.putParcelableArrayList("PREVIEW_CHECKED", (ArrayList<? extends Parcelable>) selectedList);
                FragmentActivity activity = getActivity();
                // Without an attached activity nothing opens. Request code 132 routes the edit
                // page's result into the same branch of onActivityResult as the preview page.
                if (activity != null) {
                    BizRouter bizRouter = ControllerHolder.getController(activity);
                    bizRouter.openPageWithCode(url, bundle, 132);
                }
            }
        }
    }

    // page 为预览的起始位置
    private void toPreviewActivity(List<MediaImage> data, int page) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toPreviewActivity.(Ljava/util/List;I)V", new Object[]{this, data, new Integer(page)});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("PREVIEW_ALL", JSON.toJSONString(data));
        bundle.putString("PREVIEW_CHECKED", JSON.toJSONString(mImageGridFragment.getChecked()));
        bundle.putSerializable("pissaro_taopai_param",
                getArguments().getSerializable("pissaro_taopai_param"));
        bundle.putInt("PREVIEW_POSITION", page);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BizRouter bizRouter = ControllerHolder.getController(activity);
            bizRouter.openPageWithCode("http://h5.m.taobao.com/taopai/image_preview.html", bundle, 132);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }
        // 从点击位置预览全部图片
        ImagePreviewFragment.mShareMemoryList = mImageGridFragment.getAll();
        // The full grid list travels through the static ImagePreviewFragment.mShareMemoryList
        // rather than the bundle, so data is null here and position is the start index. The static
        // is assigned before the page opens.
        toPreviewActivity(null, position);
    }

    /**
     * Registered only on mArtworkCheckBox, so each toggle writes straight to the shared
     * adaptive-mode flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
            return;
        }
        ImageConfigManager.getInstance().setAdaptiveMode(isChecked);
    }
}
