package com.taobao.interact.publish.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.ui.NavigationBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import tb.IntentHelper;
import tb.PublishManager2;
import tb.StorageHelper;

/**
 * The interact filter page's picture (written from its caller, ImageFilterActivity, which hands it
 * the picture): the picture under the bar; back closes the page; confirm writes the picture into
 * the picker's cache and hands it back as the pick (the picker's result intent) and closes the
 * picker. The filters and stickers themselves (the interact SDK's GPU effects) are in no file, so
 * none is offered.
 */
public class EffectFragment extends Fragment {

    private Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interact_effect_fragment, container, false);
        ((ImageView) view.findViewById(R.id.interact_image)).setImageBitmap(mBitmap);
        NavigationBar nav = (NavigationBar) view.findViewById(R.id.NavigationBar);
        nav.setOnClickListener(new NavigationBar.NavButtonListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                confirm();
            }
        });
        return view;
    }

    private void confirm() {
        Activity activity = getActivity();
        File out = new File(StorageHelper.getCacheDir(activity), "interact_effect_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        ArrayList<ImageSnapshot> images = new ArrayList<>();
        images.add(new ImageSnapshot(out.getAbsolutePath(), System.currentTimeMillis() / 1000));
        android.content.Intent result = new android.content.Intent(IntentHelper.ACTION_RESULT);
        result.putParcelableArrayListExtra("KEY_IMAGESNAPSHOT", images);
        IntentHelper.sendResult(activity, result);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
        PublishManager2.getInstance().finishPublish();
    }
}
