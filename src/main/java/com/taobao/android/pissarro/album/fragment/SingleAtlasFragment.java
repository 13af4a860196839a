/*
 * Handles a single-choice album: the ensure button is hidden, and a tap on a grid cell acts on
 * that one image at once. Depending on ConfigChecks, the tap opens ImageClipActivity with the
 * image path, opens the multi-image editor with a one-item list, or compresses the image and
 * returns it by broadcast before finishing the host activity. A successful result from the clip
 * screen also finishes the host activity with RESULT_OK. onViewCreated creates the compressor that
 * the tap handler later uses.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.crop.ImageClipActivity;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageCompressor;

/**
 * 单选的相册页面
 */
public class SingleAtlasFragment extends ImageAtlasFragment {
    /**
     * When set, each method below forwards its signature and arguments to this hook and skips its
     * own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Set in onViewCreated and used only when neither ConfigChecks branch applies.
     */
    private ImageCompressor mCompressManager;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    mCompressManager = new ImageCompressor(getContext());
    // One tap completes the choice, so the ensure button is removed from the layout.
    view.findViewById(R.id.ensure).setVisibility(View.GONE);
    mImageGridFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public static transient /* synthetic */ IpChange $ipChange;

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange1 = $ipChange;
        if (ipChange1 != null) {
          ipChange1.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
          return;
        }
        // isMultiFeatureOn is checked only when isEnabled is false, and compression runs only when
        // both are false.
        MediaImage mediaImage = mImageGridFragment.getItem(position);
        //优先跳转到图片裁切页面
        if (ConfigChecks.isEnabled()) {
          Intent intent = new Intent(getContext(), ImageClipActivity.class);
          intent.putExtra("IMAGE_PATH", mediaImage.getPath());
          // Request code 136 is the one onActivityResult treats as a finished clip.
          startActivityForResult(intent, 136);
        } else if (ConfigChecks.isMultiFeatureOn()) {
          toMultipleEditActivity(mediaImage);
        } else {
          // The single image is wrapped in a list because compress takes a list.
          List<MediaImage> mediaImageList = new ArrayList<>();
          mediaImageList.add(mediaImage);
          mCompressManager.compress(mediaImageList, new ImageCompressor.CompressCallback() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onCompressed(List<Image> imageList) {
              IpChange ipChange1 = $ipChange;
              if (ipChange1 != null) {
                ipChange1.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, imageList});
                return;
              }
              // A detached fragment has no activity, so the compressed result is dropped without a
              // broadcast.
              if (getActivity() == null) {
                return;
              }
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
    // Only RESULT_OK for request 136 closes the host activity; any other code falls to default and
    // does nothing here.
    if (response == Activity.RESULT_OK) {
      switch (request) {
        case 136:
          getActivity().setResult(Activity.RESULT_OK);
          getActivity().finish();
          break;
        default:
          break;
      }
    }
  }

  /**
   * 跳转到多图编辑页面，核心逻辑就是把单一的图片，放入到新的列表地址中，传入到编辑页面作统一编辑
   */
  private void toMultipleEditActivity(MediaImage mediaImage) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("toMultipleEditActivity.(Lcom/taobao/android/pissarro/album/entities/MediaImage;)V", new Object[]{this, mediaImage});
      return;
    }
    List<MediaImage> mediaImageList = new ArrayList<>();
    mediaImageList.add(mediaImage);
    Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
    // The declared type must be ArrayList, because putParcelableArrayListExtra accepts only an
    // ArrayList.
    intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<MediaImage>) mediaImageList);
    startActivityForResult(intent, 138);
  }

  /**
   * Calls the superclass onActivityResult or onViewCreated by switching on the hash code of the
   * signature string; an unknown signature throws InstantReloadException.
   */
  public static Object ipc$super(SingleAtlasFragment fragment, String methodSignature, Object... args) throws InstantReloadException {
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
            "com/taobao/android/pissarro/album/fragment/SingleAtlasFragment"));
    }
    return null;
  }

  /**
   * Lets the static ipc$super reach super.onActivityResult through an instance.
   */
  private void super$onActivityResult(int request, int response, Intent data) {
    super.onActivityResult(request, response, data);
  }

  /**
   * Lets the static ipc$super reach super.onViewCreated through an instance.
   */
  private void super$onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

}
