/*
 * Turns picked media images into saved Image entries and returns them through a callback in pick
 * order. When the cropper setting is active, the original paths are passed back at once on the
 * caller's thread. Otherwise a loading dialog is shown and one BitmapCompressTask per image runs
 * on threadPool; each task decodes at the target size, saves the result and adds it to a shared
 * list under lock. The task that completes the list dismisses the dialog, sorts the list and calls
 * back on its own worker thread. A null or empty list returns without ever calling the callback.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.SizeUtils;
import com.taobao.android.pissarro.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片压缩辅助类
 *
 */
public class ImageCompressor {
	private Context context;
	private LoadingDialog progressDialog;
	private Object lock = new Object();

	// 线程池
	public static final ExecutorService threadPool = new ThreadPoolExecutor(4, 200, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("pissarro-compressmanger-pool"));

	public interface CompressCallback {
		void onCompressed(List<Image> images);
	}

	public ImageCompressor(Context context) {
		this.context = context;
		progressDialog = new LoadingDialog(context);
	}

	public void compress(List<MediaImage> mediaImages, CompressCallback callback) {
		if (CollectionUtils.isEmpty(mediaImages)) {
			return;
		}

		final List<Image> images = new ArrayList<Image>();
		if (PissarroSettings.getInstance().isCropperActive()) {
			// 不需要压缩图片
			for (MediaImage mediaImage : mediaImages) {
				Image image = new Image();
				image.setPath(mediaImage.getPath());
				images.add(image);
			}
			callback.onCompressed(images);
			String tag = PissarroSettings.TAG;
			String message = "artwork mode = " + images;
		} else {
			progressDialog.show();
			final int size = mediaImages.size();
			for (int i= 0 ; i<mediaImages.size(); i++) {
				MediaImage mediaImage = mediaImages.get(i);
				// The index is stored on the media item so that each result can carry it and the
				// final sort restores pick order.
				mediaImage.setSequence(i);
				new BitmapCompressTask(context, images, size, callback).executeOnExecutor(threadPool, mediaImage);
			}
		}
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Holds the shared results list and the total count, so that whichever task finishes last can
	 * deliver the whole batch.
	 */
	private class BitmapCompressTask extends AsyncTask<MediaImage, Void, Image> {
		private WeakReference<Context> contextRef;
		private List<Image> images;
		private int totalCount;
		private CompressCallback callback;

		public BitmapCompressTask(Context context, List<Image> images, int sizeOfTotal, CompressCallback callback) {
			this.contextRef = new WeakReference<>(context);
			this.images = images;
			this.totalCount = sizeOfTotal;
			this.callback = callback;
		}

		@Override
		protected Image doInBackground(MediaImage... params) {
			MediaImage mediaImage = params[0];

			return compressBitmap(mediaImage);
		}


		private Image compressBitmap(MediaImage mediaImage) {
			// The name is the current millis plus this task's hash code, added numerically.
			String name = String.valueOf(System.currentTimeMillis() + hashCode());
			final Image result = new Image();

			final Context refContext = contextRef.get();
			if (refContext == null) {
				// This early exit, like the null-media one below, skips the shared list, so the
				// count never reaches totalCount and the callback does not fire.
				return result;
			}
			BitmapSize imageSize = SizeUtils.getImageSize(refContext);
			if (mediaImage == null) return result;
			// The image is decoded within the device's target width and height, then passed
			// through getNoneExifBitmap with its source path before saving.
			Bitmap sourceBitmap = ImageDiskCache.generateBitmap(mediaImage.getPath(), imageSize.getWidth(), imageSize.getHeight());

			sourceBitmap = ImageDiskCache.getNoneExifBitmap(mediaImage.getPath(), sourceBitmap);

			// 保存bitmap
			String savePath = ImageDiskCache.saveBitmap(refContext, sourceBitmap, name);
			result.setPath(savePath);
			result.setSequence(mediaImage.getSequence());

			synchronized (lock) {
				images.add(result);

				// Checked under the lock so that exactly one task sees the full count and
				// delivers.
				if (images.size() == totalCount) {
					dismissDialog();
					Collections.sort(images);
					callback.onCompressed(images);
				}
			}

			return result;
		}
	}

}
