package app.media;

import android.os.AsyncTask;

/**
 * Runs a VideoExportTask's transcode off the main thread: the transcoder's progress (0 to 100)
 * goes to the export's listener on the main thread, then the cost is reported and the listener
 * told whether the export succeeded.
 */
public class ExportAsyncTask extends AsyncTask<Void, Float, Boolean> {

    private final VideoExportTask exportTask;

    public ExportAsyncTask(VideoExportTask exportTask) {
        this.exportTask = exportTask;
    }

    /** Lets ExportProgressForwarder hand the transcoder's progress over. */
    public static void publishProgress(ExportAsyncTask task, Float[] values) {
        task.publishProgress(values);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String originPath = VideoExportTask.getOriginPath(exportTask);
        String exportPath = VideoExportTask.getExportPath(exportTask);
        long startTime = System.currentTimeMillis();
        try {
            boolean success = VideoExportTask.setTask(exportTask, new VideoTranscoder())
                    .transcode(originPath, exportPath, new ExportProgressForwarder(this));
            if (success) {
                VideoExportTask.reportExportCost(exportTask, originPath, exportPath, System.currentTimeMillis() - startTime);
            }
            return success;
        } catch (Throwable e) {
            PublishLog.error("VideoTransCodingTAG", "export failed: " + e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        VideoExportTask.getListener(exportTask).onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        VideoExportTask.setRunning(exportTask, false);
        VideoExportTask.setTask(exportTask, null);
        VideoExportTask.getListener(exportTask).onFinished(success);
    }
}
