/*
 * Drives a multi-select album screen on top of the image grid held by the parent class. It listens
 * for selection changes from that grid and keeps the ensure button's enabled state and label in
 * step with the number of checked images. Tapping a cell shares the whole image list through a
 * static field on ImagePreviewFragment and opens the preview screen. Tapping the ensure button
 * opens the multi-image editor, or, when ConfigChecks.isAnyFeatureOn() is false, compresses the
 * checked images, broadcasts them and finishes the host activity. onViewCreated must run first,
 * since it creates the compressor and finds the button that the other methods use.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.ImageGalleryAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageCompressor;

public class MultipleAtlasFragment extends ImageAtlasFragment implements ImageGalleryAdapter.OnCheckedChangeListener {

  /**
   * When non-null, the methods below pass their signature string and arguments to this hook and
   * skip their own body; when null, the normal code runs.
   */
  public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Created in onViewCreated and used only by the ensure button's path when no feature is on.
     */
    private ImageCompressor mCompressManager;
  /**
   * Looked up in onViewCreated; updateActionBar dereferences it, so it must be set before any
   * selection change arrives.
   */
  private TextView mTextViewEnsure;
  /**
   * Called by the grid with the current checked list each time a selection changes; it only
   * refreshes the ensure button.
   */
  @Override
  public void onCheckedChanged(List<MediaImage> mediaImageList) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onCheckedChanged.(Ljava/util/List;)V", new Object[]{this, mediaImageList});
    } else {
      updateActionBar(mediaImageList);
    }
  }

  private void updateActionBar(List<MediaImage> mediaImageList) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("updateActionBar.(Ljava/util/List;)V", new Object[]{this, mediaImageList});
      return;
    }
    if (CollectionUtils.isEmpty(mediaImageList)) {
      //没有选中，不可以使用
      mTextViewEnsure.setEnabled(false);
      mTextViewEnsure.setText(getString(R.string.pissarro_continue));
    } else {
      mTextViewEnsure.setEnabled(true);
      mTextViewEnsure.setText(String.format(getString(R.string.pissarro_continue_with_number), mediaImageList.size()));
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
      return;
    }
    // The parent's onViewCreated runs before mImageGridFragment is used below.
    super.onViewCreated(view, savedInstanceState);
    mCompressManager = new ImageCompressor(getContext());
    // Registering this fragment routes every checked-state change to onCheckedChanged and so to
    // updateActionBar.
    mImageGridFragment.setOnCheckedChangeListener(this);
    mImageGridFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public static transient /* synthetic */ IpChange $ipChange;

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange1 = $ipChange;
        if (ipChange1 != null) {
          ipChange1.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
          return;
        }
        // The full image list is shared through this static field rather than the intent, and
        // toPreviewActivity gets null for its list argument.
        ImagePreviewFragment.mShareMemoryList = mImageGridFragment.getAll();
        toPreviewActivity(null, position);
      }
    });

    mTextViewEnsure = (TextView) view.findViewById(R.id.ensure);
    mTextViewEnsure.setOnClickListener(new View.OnClickListener() {
      public static transient /* synthetic */ IpChange $ipChange;

      @Override
      public void onClick(View v) {
        IpChange ipChange1 = $ipChange;
        if (ipChange1 != null) {
          ipChange1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (ConfigChecks.isAnyFeatureOn()) {
          // With any feature on, the checked images go to the multi-image editor instead of being
          // returned directly.
          toMultipleEditActivity();
        } else {//如果无特性开启状态
          // Otherwise the checked images are compressed, and the compressed list arrives in
          // onCompressed.
          mCompressManager.compress(mImageGridFragment.getChecked(),
              new ImageCompressor.CompressCallback() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onCompressed(List<Image> imageList) {
                  IpChange ipChange1 = $ipChange;
                  if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, imageList});
                    return;
                  }
                  // If the fragment is no longer attached, getActivity() is null and the result is
                  // dropped with no broadcast.
                  if (getActivity() == null) {
                    return;
                  }
                  // The result code is set first; then the broadcast carries the images and the
                  // host activity finishes.
                  getActivity().setResult(Activity.RESULT_OK);
                  ImagePickerUtils.sendResultBroadcast(getContext(), imageList);
                  getActivity().finish();
                }
              });
        }
      }
    });
  }

  @Override
  public void onActivityResult(int request, int response, Intent data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(request), new Integer(response), data});
      return;
    }
    super.onActivityResult(request, response, data);
    // Only RESULT_OK is acted on; 132 is the request code toPreviewActivity starts with, and on it
    // the host activity closes with RESULT_OK.
    if (response == Activity.RESULT_OK) {
      switch (request) {
        case 132:
          getActivity().setResult(Activity.RESULT_OK);
          getActivity().finish();
          break;
        default:
          break;
      }
    }
  }

  /**
   * 跳转到图片预览页面
   */
  private void toPreviewActivity(List<MediaImage> mediaImageList, int position) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("toPreviewActivity.(Ljava/util/List;I)V", new Object[]{this, mediaImageList, new Integer(position)});
      return;
    }
    Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
    // PREVIEW_ALL holds the JSON of the list argument and PREVIEW_CHECKED the JSON of the checked
    // images, so the preview can show both the images and their selection.
    intent.putExtra("PREVIEW_ALL", JSON.toJSONString(mediaImageList));
    intent.putExtra("PREVIEW_CHECKED", JSON.toJSONString(mImageGridFragment.getChecked()));
    intent.putExtra("PREVIEW_POSITION", position);
    startActivityForResult(intent, 132);
  }

  /**
   * 跳转到图片多图编辑页面
   */
  private void toMultipleEditActivity() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("toMultipleEditActivity.()V", new Object[]{this});
      return;
    }
    Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
    // The cast needs getChecked() to return an ArrayList, because putParcelableArrayListExtra
    // accepts only an ArrayList.
    intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<MediaImage>) mImageGridFragment.getChecked());
    startActivityForResult(intent, 138);
  }

  /**
   * Calls the superclass onActivityResult or onViewCreated by switching on the hash code of the
   * signature string; any other signature throws InstantReloadException naming the signature, its
   * hash and this class.
   */
  public static Object ipc$super(MultipleAtlasFragment fragment, String methodSignature, Object... args) throws InstantReloadException {
    switch (methodSignature.hashCode()) {
      case 1257714799:
        fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        break;
      case 1860817453:
        fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodSignature, Integer.valueOf(methodSignature.hashCode()),
            "com/taobao/android/pissarro/album/fragment/MultipleAtlasFragment"));
    }
    return null;
  }

  /**
   * Exposes super.onActivityResult so the static ipc$super can reach it through an instance.
   */
  private void super$onActivityResult(int request, int response, Intent data) {
    super.onActivityResult(request, response, data);
  }

  /**
   * Exposes super.onViewCreated for the same static ipc$super path.
   */
  private void super$onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
