/*
 * Single-tap album screen that hides the bottom bar and reacts to a tap on a grid image. Depending
 * on ImageFeatureFlags, a tap does nothing, configures a provider request carrying the image path
 * with request code 135, or shows a non-cancelable progress dialog through an AsyncTask and then
 * finishes the host activity with RESULT_OK. onActivityResult finishes the host activity with
 * RESULT_OK when a page opened with request code 135 or 136 returns OK.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.ImageFeatureFlags;

import app.media.ProviderFacade;

public class UnityGalleryFragment extends BasicGalleryFragment implements AdapterView.OnItemClickListener {

    /**
     * While non-null, each method declared directly in this class forwards its call to this object
     * and returns; the anonymous AsyncTask's methods do not check it.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Hides the bottom bar. No selection listener is registered here, so taps reach this
        // fragment only through onItemClick.
        view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        mImageGridFragment.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }
        // The item is read before the flag checks, so getItem runs even when the minimal flag
        // turns the tap into a no-op.
        MediaImage item = mImageGridFragment.getItem(position);
        // The minimal flag is checked first, so it wins over any other flag.
        if (ImageFeatureFlags.isMinimalFlagSet()) {
            return;
        }
        if (ImageFeatureFlags.isAnyFlagSet()) {
            // Passes the tapped image path under IMAGE_PATH with request code 135, which
            // onActivityResult finishes on when the result is OK.
            Bundle imageBundle = new Bundle();
            imageBundle.putString("IMAGE_PATH", item.getPath());
            ProviderFacade.getProvider(getContext())
                    .withRequestCode(135)
                    .withExtras(imageBundle)
                    .withUrl("http://h5.m.taobao.com/taopai/imageedit.html");
        } else {
            // With no flag set, a non-cancelable progress dialog is shown on the UI thread in
            // onPreExecute and dismissed in onPostExecute. After that, the host activity finishes
            // with RESULT_OK and no data.
            new AsyncTask<MediaImage, Void, Void>() {

                private ProgressDialog mProgressDialog;

                @Override
                protected Void doInBackground(MediaImage... params) {
                    return null;
                }


                @Override
                protected void onPreExecute() {
                    mProgressDialog = new ProgressDialog(getContext());
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    // The fragment may be detached by the time the task completes; the dialog
                    // still closes, but no result is set.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            }.execute(item);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request code 135 or 136 ends the screen; other codes and results
        // leave it open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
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

}
