/*
 * Passes each transcoder progress value to its ExportAsyncTask, boxed into a one-element Float
 * array for publishProgress.
 */
package app.media;

public class ExportProgressForwarder implements VideoTranscoder.ProgressListener {
	public final ExportAsyncTask exportTask;

	public ExportProgressForwarder(ExportAsyncTask exportTask) {

		this.exportTask = exportTask;
	}

	@Override
	public void onProgress(float progress) {

		ExportAsyncTask.publishProgress(exportTask, new Float[]{Float.valueOf(progress)});
	}
}
