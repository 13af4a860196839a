/*
 * Turns the gallery from BasicGalleryFragment into a tap-to-pick screen: the bottom bar is hidden
 * and this fragment takes the grid's clicks itself. A tap sends the image path to
 * ImageClipActivity when ConfigChecks.isEnabled(), otherwise to ImageMultipleEditActivity when
 * isMultiFeatureOn(). With both off, the tapped image is handed to an AsyncTask. Either screen
 * returning RESULT_OK finishes the host activity with RESULT_OK.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.crop.ImageClipActivity;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.homeai.R;

public class UnityGalleryFragment extends BasicGalleryFragment implements AdapterView.OnItemClickListener {

  /**
   * When set, each method below forwards its signature and arguments to this hook and skips its
   * own body.
   */
  public static transient /* synthetic */ IpChange $ipChange;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
      return;
    }
    // The parent's onViewCreated runs before the bottom bar and mImageGridFragment are used below.
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
    // Registers this fragment so that every tap on a cell arrives at onItemClick.
    mImageGridFragment.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
      return;
    }
    // Clipping is tried first; the editor is chosen only when clipping is off and the multi
    // feature is on.
    MediaImage mediaImage = mImageGridFragment.getItem(position);
    if (ConfigChecks.isEnabled()) {
      Intent intent = new Intent(getContext(), ImageClipActivity.class);
      intent.putExtra("IMAGE_PATH", mediaImage.getPath());
      // Started with 136, one of the two codes onActivityResult finishes on.
      startActivityForResult(intent, 136);
    } else if (ConfigChecks.isMultiFeatureOn()) {
      Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
      // The editor gets one path under IMAGE_PATH and request code 135.
      intent.putExtra("IMAGE_PATH", mediaImage.getPath());
      startActivityForResult(intent, 135);
    } else {
      new AsyncTask<MediaImage, Void, String>() {
        public static transient /* synthetic */ IpChange $ipChange;

        @Override
        protected String doInBackground(MediaImage... mediaImages) {
          IpChange ipChange1 = $ipChange;
          if (ipChange1 != null) {
            return (String) ipChange1.ipc$dispatch("doInBackground.([Lcom/taobao/android/pissarro/album/entities/MediaImage;)Ljava/lang/String;", new Object[]{this, mediaImages});
          }
          return "";
        }

        @Override
        protected void onPostExecute(String path) {
          IpChange ipChange1 = $ipChange;
          if (ipChange1 != null) {
            ipChange1.ipc$dispatch("onPostExecute.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
          }
          super.onPostExecute(path);
        }

      }.execute(mediaImage);
    }
  }

  @Override
  public void onActivityResult(int request, int response, Intent data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(request), new Integer(response), data});
      return;
    }
    super.onActivityResult(request, response, data);
    // 135 and 136 share one case, so a successful return from either the editor or the clip screen
    // closes the host activity with RESULT_OK.
    if (response == Activity.RESULT_OK) {
      switch (request) {
        case 135:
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
   * Calls the superclass onActivityResult or onViewCreated by switching on the hash code of the
   * signature string; an unknown signature throws InstantReloadException.
   */
  public static Object ipc$super(UnityGalleryFragment fragment, String methodSignature, Object... args) throws InstantReloadException {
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
            "com/taobao/android/pissarro/album/fragment/UnityGalleryFragment"));
    }
    return null;
  }

  /**
   * Lets the static ipc$super reach super.onActivityResult through an instance.
   */
  private void super$onActivityResult(int request, int response, Intent data) {
    super.onActivityResult(request, response, data);
  }

  private void super$onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
