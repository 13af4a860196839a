/*
 * Flattens each edit page into one bitmap and writes it to the disk cache, running one pool task
 * per page. renderBitmap captures the GPU view, then paints the mosaic result, the graffiti
 * strokes and every overlay child on top, scaling overlays from view coordinates to bitmap
 * coordinates. Finished Images go into a shared list guarded by lock. The worker that adds the
 * last one sorts the list and posts it through handler to the thread that built this processor. An
 * empty page list never triggers the callback.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.util.Tracker;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EffectProcessor {
	/**
	 * Created with the constructing thread's Looper, so that thread must have one and is the
	 * thread that receives results.
	 */
	private Handler handler = new Handler();

	/**
	 * One overlay layer: its bitmap, its transform matrix and its top-left position in view
	 * coordinates.
	 */
	public static class OverlayItem {
		public Bitmap bitmap;
		public Matrix matrix;
		public Point position;// 实际的坐标
	}

	private Context context;
	private Object lock = new Object();
	
	// 线程池
	public static final ExecutorService threadPool = new ThreadPoolExecutor(4, 200, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("pissarro-effectmanger-pool"));

	public EffectProcessor(Context context) {
		this.context = context;
	}

	public interface ResultCallback {
		void onResult(List<Image> images);
	}

	public void applyEffects(final List<ImageMultipleEditFragment.PageItem> pageItems, final ResultCallback callback) {
		final List<Image> results = new ArrayList<>();

		for (int i = 0; i < pageItems.size(); i++) {
			final ImageMultipleEditFragment.PageItem pageItem = pageItems.get(i);
			final Image image = new Image();
			// The sequence records the page order, because tasks finish in any order and the final
			// sort depends on it.
			image.setSequence(i);
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = renderBitmap(pageItem);
					// The name is the numeric sum of the current millis and this Runnable's hash
					// code, which keeps names apart across tasks started in the same millisecond.
					String name = String.valueOf(System.currentTimeMillis() + hashCode());
					final String path = ImageDiskCache.saveBitmap(context, bitmap, name);
					image.setPath(path);
					synchronized (lock) {
						results.add(image);
						// Only the task whose add makes the count equal the page count delivers,
						// and it does so once, under the lock.
						if (results.size() == pageItems.size()) {
							Collections.sort(results);
							postResult(results, callback);
						}
					}
				}
			});
		}

	}

	/**
	 * 这里用于将特效合并到一张图片上以用于生成最终结果
	 */
	public static Bitmap renderBitmap(ImageMultipleEditFragment.PageItem pageItem) {
		// Falls back to gpuImageView.getBitmap() on any Exception or OutOfMemoryError, which drops
		// every effect drawn so far.
		Bitmap outputBitmap;
		GPUImageFilterTools.FilterType filterType = pageItem.filterType;
		FeatureGPUImageView gpuImageView = pageItem.getGPUImageView();
		try {
			if (filterType != GPUImageFilterTools.FilterType.NORMAL) {
				Tracker.editState.setFilterUsed(true);
			}

			Bitmap capture = gpuImageView.capture();
			// A mutable ARGB_8888 copy is needed because Canvas can only draw into a mutable
			// bitmap.
			outputBitmap = capture.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(outputBitmap);
			
			// apply mosaic effect
			MosaicTool mosaic = gpuImageView.getMosaicFeature();
			if (mosaic != null) {
				Bitmap mosaicBitmap = mosaic.getResultBitmap();
				if (mosaicBitmap != null) {
					// The mosaic bitmap is drawn at the origin without scaling, so it is expected
					// to already match the capture's size.
					canvas.drawBitmap(mosaicBitmap, 0, 0, null);
				}
			}

			// apply graffiti
			GraffitiFeature graffiti = gpuImageView.getGraffitiFeature();
			if (graffiti != null) {
				List<GraffitiFeature.Stroke> strokes = graffiti.getStrokes();
				if (!CollectionUtils.isEmpty(strokes)) {
					for (GraffitiFeature.Stroke stroke : strokes) {
						canvas.drawPath(stroke.getPath(), stroke.getPaint());
					}
					Tracker.editState.setGraffitiUsed(true);
				}
			}
			
			// apply overlay layers
			List<OverlayItem> items = collectLayers(gpuImageView);
			if (items.isEmpty()) {
				// With no overlays, the mosaic and graffiti result is returned and the overlay
				// flag stays unset.
				return outputBitmap;
			}

			Tracker.editState.setOverlayUsed(true);
			float factorX = (float) outputBitmap.getWidth() / gpuImageView.getWidth();
			float factorY = (float) outputBitmap.getHeight() / gpuImageView.getHeight();
			// The factor converts view pixels to bitmap pixels; a 1080x1440 capture of a 540x720
			// view gives 2 on both axes, and the larger ratio is used when the two differ.
			float factor = Math.max(factorX, factorY);

			for (OverlayItem item : items) {
				Bitmap overlay = item.bitmap;
				Matrix matrix = item.matrix;
				// 实际要画的坐标应该根据缩放倍数扩大
				matrix.postScale(factor, factor);
				try {
					// If this throws, the overlay keeps its unscaled bitmap but is still drawn at
					// the scaled position.
					overlay = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix, true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				canvas.drawBitmap(overlay, (int) (item.position.x * factor), (int) (item.position.y * factor), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 保存失败则返回原始图片
			outputBitmap = gpuImageView.getBitmap();
		} catch (OutOfMemoryError e) {
			// 没有内存进行加工，则使用原图
			e.printStackTrace();
			// 保存失败则返回原始图片
			outputBitmap = gpuImageView.getBitmap();
		}

		return outputBitmap;
	}

	/**
	 * 遍历父view下面所有的SinglePointTouchView，这里的绘图坐标系与子view是一致的
	 */
	private static List<OverlayItem> collectLayers(FeatureGPUImageView parentView) {
		List<OverlayItem> layers = new ArrayList<>();
		int childCount = parentView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parentView.getChildAt(i);
			if (child instanceof SinglePointTouchView) {
				SinglePointTouchView pointView = (SinglePointTouchView) child;

				OverlayItem item = new OverlayItem();
				item.matrix = pointView.getImageMatrix();
				item.bitmap = pointView.getImageBitmap();
				item.position = pointView.getLeftTopCoordinate();
				layers.add(item);
			}
		}

		return layers;
	}

	private void postResult(final List<Image> images, final ResultCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(images);
			}
		});
	}

}
