package com.taobao.interact.publish.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.service.PublishConfig;

import java.io.File;
import java.util.ArrayList;

import tb.ImageCompressor;
import tb.PublishEnvironment;
import tb.StorageHelper;

/**
 * The multi picker's one picture picked with no edit asked for (written from its caller): off the
 * main thread it becomes the result picture (scaled down to the request's target size when it asks
 * for compression, as ImageCompressor does), and the picker hands it back (ImageMultiFragment's
 * result broadcast, which also closes the picker).
 */
public class SaveBitmapTask extends AsyncTask<String, Void, ImageSnapshot> {

    private final ImageMultiFragment fragment;
    private final Activity activity;

    public SaveBitmapTask(ImageMultiFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected ImageSnapshot doInBackground(String... paths) {
        PublishConfig config = PublishEnvironment.getInstance().getPublishConfig();
        File out = new File(StorageHelper.getCacheDir(activity), "interact_" + System.currentTimeMillis() + ".jpg");
        return ImageCompressor.compressOne(new ImageSnapshot(paths[0], System.currentTimeMillis() / 1000), config, out);
    }

    @Override
    protected void onPostExecute(ImageSnapshot snapshot) {
        ArrayList<ImageSnapshot> list = new ArrayList<>();
        list.add(snapshot);
        fragment.sendBroadcast(list);
    }
}
