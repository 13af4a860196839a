/*
 * Runs the album gallery screen. It connects the embedded grid fragment's check and item-click
 * events to a preview button, an ensure button, and an "original" checkbox that mirrors the shared
 * PissarroSettings cropper flag. Preview and item taps open ImagePreviewActivity for a result with
 * request code 132. When that activity returns, the grid is patched with the edited images and
 * checked set it sent back. Ensure compresses the checked images, broadcasts the compressed list
 * and finishes the host activity with RESULT_OK. mImageGridFragment comes from the base class and
 * is dereferenced in onViewCreated, so it must be set by then.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.ImageGalleryAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageCompressor;

public class ImageGalleryFragment extends BasicGalleryFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ImageGalleryAdapter.OnCheckedChangeListener {

    /**
     * Hook read at the top of most methods here: when non-null, the method passes its
     * name-and-descriptor key and arguments to it and returns without running its own body;
     * value-returning methods return the hook's result instead.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Running set of every edited image returned from preview across all round-trips; a later edit
     * replaces an earlier one equal to it by MediaImage.equals, and the whole set is applied to
     * the grid on each return, not just the latest batch.
     */
    private List<MediaImage> mEditedImageSet = new ArrayList<>();

    private TextView mTextPreview;
    private TextView mTextEnsure;
    private CheckBox mArtworkCheckBox;
    /**
     * Captured once in the constructor from the settings singleton; its mode decides whether the
     * original checkbox appears.
     */
    private Config mConfig;
    private ImageCompressor mCompressManager;

    public ImageGalleryFragment() {
        mConfig = PissarroSettings.getInstance().getConfig();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        mTextPreview = (TextView) view.findViewById(R.id.preview);
        mTextPreview.setOnClickListener(this);

        mTextEnsure = (TextView) view.findViewById(R.id.ensure);
        mTextEnsure.setOnClickListener(this);

        // The grid fragment only stores these listeners and copies them into its adapter during
        // its own onViewCreated, so registering them after that point would not reach the adapter.
        mImageGridFragment.setOnCheckedChangeListener(this);
        mImageGridFragment.setOnItemClickListener(this);

        mArtworkCheckBox = (CheckBox) view.findViewById(R.id.original);
        mArtworkCheckBox.setOnCheckedChangeListener(this);

        // Mode 2 shows the checkbox and seeds it from the shared cropper flag; if that changes its
        // state, onCheckedChanged below writes the same value back. Other modes hide it and leave
        // the flag alone.
        if(mConfig.getMode() == 2){
            mArtworkCheckBox.setVisibility(View.VISIBLE);
            mArtworkCheckBox.setChecked(PissarroSettings.getInstance().isCropperActive());
        }else {
            mArtworkCheckBox.setVisibility(View.GONE);
        }

        // Used only by the ensure button in onClick.
        mCompressManager = new ImageCompressor(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the preview request closes the host with RESULT_OK; RESULT_FIRST_USER
        // from any request is passed on and closes the host; RESULT_CANCELED from preview keeps
        // the gallery open and resyncs it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 132:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                default:
            }
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            getActivity().finish();
        }else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 132:

                    // Without a result intent nothing is refreshed and the grid keeps its current
                    // state.
                    if (data != null) {
                        List<MediaImage> checkedImages = data.getParcelableArrayListExtra("PREVIEW_CHECKED");
                        List<MediaImage> editedResults = data.getParcelableArrayListExtra("PREVIEW_EDITED");

                        // Edits are merged into the running set first, then applied to a copy of
                        // the grid's items so the adapter's own list is not changed in place.
                        // Example: grid [A,B,C] with set [B'] where B'.equals(B) gives [A,B',C]
                        // for replaceWithDiff.
                        replaceOrAdd(mEditedImageSet, editedResults);

                        List<MediaImage> currentList = new ArrayList<>();
                        currentList.addAll(mImageGridFragment.getAll());
                        replaceEditItems(currentList, mEditedImageSet);

                        mImageGridFragment.replaceWithDiff(currentList);
                        // The bottom bar is refreshed directly from the returned checked list, not
                        // from the adapter.
                        mImageGridFragment.setChecked(checkedImages);
                        updateBottomBar(checkedImages);

                        // The cropper flag is global state outside this fragment, so the checkbox
                        // is re-read from it on return.
                        mArtworkCheckBox.setChecked(PissarroSettings.getInstance().isCropperActive());
                    }

                    break;
                default:
            }
        }
    }

    /**
     * Upsert by equals: each source item overwrites the first equal item in destinationList, or is
     * appended if none matches. If two equal items are in sourceList, the later one wins. Example:
     * destination [A,B] and source [B',C] give [A,B',C].
     */
    private void replaceOrAdd(List<MediaImage> destinationList, List<MediaImage> sourceList){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceOrAdd.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, destinationList, sourceList});
            return;
        }

        for(MediaImage sourceItem : sourceList){
            int index = destinationList.indexOf(sourceItem);
            if(index >= 0){
                destinationList.set(index, sourceItem);
            }else{
                destinationList.add(sourceItem);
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

        // Clears the shared flag so a later gallery reading isCropperActive in onViewCreated
        // starts from false unless something sets it again.
        PissarroSettings.getInstance().setCropper(false);
    }

    /**
     * Like replaceOrAdd but never appends: edit items with no equal entry in baseList are ignored,
     * so the grid's size and order stay the same.
     */
    private void replaceEditItems(List<MediaImage> baseList, List<MediaImage> editItems){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceEditItems.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, baseList, editItems});
            return;
        }
        for(MediaImage editItem : editItems){
            int index = baseList.indexOf(editItem);
            if(index >= 0){
                baseList.set(index, editItem);
            }
        }
    }


    @Override
    public void onCheckedChanged(List<MediaImage> checkedList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Ljava/util/List;)V", new Object[]{this, checkedList});
            return;
        }
        updateBottomBar(checkedList);
    }

    private void updateBottomBar(List<MediaImage> checkedList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBottomBar.(Ljava/util/List;)V", new Object[]{this, checkedList});
            return;
        }

        // An empty selection disables both buttons and shows the plain label. Otherwise the count
        // is put into the pissarro_ensure_number format, e.g. 3 checked images passes 3 to
        // String.format.
        if (CollectionUtils.isEmpty(checkedList)) {
            mTextPreview.setEnabled(false);
            mTextEnsure.setEnabled(false);
            mTextEnsure.setText(getString(R.string.pissarro_ensure));
        } else {
            mTextPreview.setEnabled(true);
            mTextEnsure.setEnabled(true);
            mTextEnsure.setText(String.format(getString(R.string.pissarro_ensure_number), checkedList.size()));
        }
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        int id = view.getId();

        // Preview from the bottom bar sends only the checked images, as both the list to page
        // through and the checked set, starting at index 0.
        if (id == R.id.preview) {
            toPreviewActivity(mImageGridFragment.getChecked(), 0);
        } else if (id == R.id.ensure) {
            List<MediaImage> resultList = mImageGridFragment.getChecked();
            // Compression completes through the callback, so the host finishes only after
            // onCompressed runs.
            mCompressManager.compress(resultList, new ImageCompressor.CompressCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onCompressed(List<Image> compressedImages) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, compressedImages});
                        return;
                    }
                    // The callback can arrive after the fragment is detached, when getActivity
                    // returns null; then nothing is set or broadcast. The result carries no data,
                    // and the images go to receivers through the broadcast.
                    if (getActivity() != null) {
                        Activity activity = getActivity();
                        activity.setResult(Activity.RESULT_OK);
                        ImagePickerUtils.sendResultBroadcast(getContext(), compressedImages);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    private void toPreviewActivity(List<MediaImage> checkedList, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toPreviewActivity.(Ljava/util/List;I)V", new Object[]{this, checkedList, position});
            return;
        }
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        // Both lists are sent as fastjson strings rather than parcelables. Item clicks pass null
        // for checkedList and rely on the shared static list set in onItemClick.
        intent.putExtra("PREVIEW_ALL", JSON.toJSONString(checkedList));
        intent.putExtra("PREVIEW_CHECKED", JSON.toJSONString(mImageGridFragment.getChecked()));
        intent.putExtra("PREVIEW_POSITION", position);
        // The request code 132 must match the cases in onActivityResult, or the returned edits and
        // checks are ignored.
        startActivityForResult(intent, 132);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, position, id});
            return;
        }
        //ImagePreviewFragment中静态变量，用于共享当前页数据
        ImagePreviewFragment.mShareMemoryList = mImageGridFragment.getAll();
        // position is the tapped cell's index in the grid, used as PREVIEW_POSITION into the full
        // page list.
        toPreviewActivity(null, position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, isChecked});
            return;
        }
        // The checkbox is the only writer of the cropper flag in this class apart from onDestroy's
        // reset.
        PissarroSettings.getInstance().setCropper(isChecked);
    }

    /**
     * Lets the hook reach superclass implementations: the key's hashCode picks one of the super$
     * helpers below, and int arguments are unboxed from Number. An unknown key throws
     * InstantReloadException. It returns null because all three targets are void.
     */
    public static Object ipc$super(ImageGalleryFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                break;
            case 1257714799:
                fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                break;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/ImageGalleryFragment"));
        }
        return null;
    }

    /**
     * Private wrappers so the static ipc$super can invoke the superclass versions on a given
     * instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
