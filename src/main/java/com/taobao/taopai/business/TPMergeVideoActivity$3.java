package com.taobao.taopai.business;

import android.os.AsyncTask;

import com.taobao.taopai.business.request.DataService;

import java.io.File;

import app.media.LogFacade;

/**
 * The merge screen's cover task: writes the merged video's first frame to the poster file off the
 * main thread, uploads it as the cover, then finishes the session with the merged video
 * (TPMergeVideoActivity$3$1 once uploaded, TPMergeVideoActivity$3$2 on failure).
 */
public class TPMergeVideoActivity$3 extends AsyncTask<Void, Void, Boolean> {

    public final TPMergeVideoActivity activity;
    public final String videoPath;
    public final File dest;

    public TPMergeVideoActivity$3(TPMergeVideoActivity activity, String videoPath, File dest) {
        this.activity = activity;
        this.videoPath = videoPath;
        this.dest = dest;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            TPMergeVideoActivity.writeCoverImage(videoPath, dest);
            return true;
        } catch (Exception e) {
            LogFacade.error("TaoPai", "error writing cover: " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean written) {
        DataService.newInstance(activity).sendImage(dest.getAbsolutePath(), null)
                .subscribe(new TPMergeVideoActivity$3$1(this), new TPMergeVideoActivity$3$2(this));
    }
}
