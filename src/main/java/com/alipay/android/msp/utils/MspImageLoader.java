/*
 * Displays an image in an ImageView. A cached bitmap is set at once; otherwise a default drawable
 * is shown while a background task fetches the URL, rounds its corners, caches it by URL and sets
 * it on the UI thread of the view's Activity. imgCache and downloadTasks are shared between the
 * calling thread and the task threads, so both are synchronized maps. Each view keeps at most one
 * pending task in the map, because a new request for the same view cancels the earlier one. Both
 * maps are kept small by clearing them whole, not by evicting single entries.
 */
package com.alipay.android.msp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class MspImageLoader {

    /**
     * When this is set, each method of this class forwards its call and arguments to it and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * When a bitmap is about to be stored and 32 are already held, the whole cache is cleared
     * first, so the cache holds between 1 and 32 entries after a put.
     */
    private static final int MAX_CACHE_SIZE = 32;
    /**
     * Checked in clearIfTooManyTask: all pending tasks are cancelled and dropped only once more
     * than 64 views have one.
     */
    private static final int MAX_TASK_SIZE = 64;

    private Map<String, Bitmap> imgCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * Keyed by view, so a second request for the same view can find and cancel the first; the task
     * removes its own entry when it finishes.
     */
    private Map<ImageView, Future<Boolean>> downloadTasks = Collections.synchronizedMap(new HashMap<ImageView, Future<Boolean>>());

    public MspImageLoader() {
    }

    public void displayImage(ImageView imageView, String url, int defaultDrawable) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("displayImage.(Landroid/widget/ImageView;Ljava/lang/String;I)V", new Object[]{this,imageView,url,new Integer(defaultDrawable)});
          return;
        }

        try {
            // A failed download stores null under its URL, and that reads here as a miss, so the
            // URL is fetched again next time.
            Bitmap bitmap = imgCache.get(url);
            if (bitmap != null) {
                LogUtil.record(8, "Settings:Deduct:Cache", "imageLoader using cache");
                imageView.setImageBitmap(bitmap);
                return;
            }

            // The default stays visible while the download runs, and it stays for good when the
            // URL is null or empty.
            imageView.setImageResource(defaultDrawable);

            if (!TextUtils.isEmpty(url)) {
                asyncDownloadImage(url, imageView);
            }

        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    private void asyncDownloadImage(final String url, final ImageView imageView) {
    	
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("asyncDownloadImage.(Ljava/lang/String;Landroid/widget/ImageView;)V", new Object[]{this,url,imageView});
          return;
        }
        
        // Trimming before the new task is added keeps the map near its bound.
        clearIfTooManyTask();
        Future<Boolean> fk = downloadTasks.get(imageView);
        if (fk != null) {
            // Asks the view's earlier task to stop, interrupting it if it is running, so two
            // fetches for one view do not run side by side.
            fk.cancel(true);
            downloadTasks.remove(imageView);
        }
        Future<Boolean> f = TaskHelper.submitTask(new Callable<Boolean>() {
			
			public static transient volatile IpChange $ipChange;

			@Override
            public Boolean call() {
				
				IpChange ipChange = $ipChange;
				if (ipChange != null && ipChange instanceof IpChange) {
				     return (Boolean) ipChange.ipc$dispatch("call.()Ljava/lang/Boolean;", new Object[]{this});
				    }
				
                try {
                    LogUtil.record(8, "Settings:Deduct:Download", "imageLoader download begin");
                    Bitmap bmp = BitmapUtil.getHttpBitmap(url);
                    if (bmp != null) {
                        // Corners are rounded with radius 12 before caching, so cache hits are
                        // already rounded.
                        bmp = BitmapUtil.getRoundedBitmap(bmp, 12);
                    }
                    if (imgCache.size() >= MAX_CACHE_SIZE) {
                        imgCache.clear();
                    }
                    imgCache.put(url, bmp);
                    // The view's context must be an Activity to reach its UI thread; if the
                    // activity is finishing, the view is left alone but the bitmap stays cached.
                    Activity act = (Activity) imageView.getContext();
                    if (act != null && !act.isFinishing()) {
                        final Bitmap bitmap = bmp; // make sure bmp is final
                        act.runOnUiThread(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                            	
                             IpChange ipChange = $ipChange;
                             if (ipChange != null && ipChange instanceof IpChange) {
                                 ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                 return;
                                }
                            	
                                // A failed fetch leaves the default drawable in place.
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }

                } catch (Throwable e) {
                    LogUtil.printExceptionStackTrace(e);
                }
                // Runs after both a successful fetch and a caught failure, so a finished task
                // never stays in the map.
                downloadTasks.remove(imageView);
                return Boolean.TRUE;
            }
        });
        downloadTasks.put(imageView, f);
    }

    private void clearIfTooManyTask() {
      
    	IpChange ipChange = $ipChange;
    	if (ipChange != null && ipChange instanceof IpChange) {
    		ipChange.ipc$dispatch("clearIfTooManyTask.()V", new Object[]{this});
    		return;
        }
        
    	if (downloadTasks.size() > MAX_TASK_SIZE) {
            LogUtil.record(15, "Settings:Deduct", "DeductList accumulate too many tasks");
            // The values are copied before the map is cleared, so the loop cancels a fixed
            // snapshot while other threads keep using the map.
            Collection<Future<Boolean>> values = new ArrayList<Future<Boolean>>(downloadTasks.values());
            downloadTasks.clear();
            for (Future<Boolean> t : values) {
                try {
                    t.cancel(true);
                } catch (Throwable e) {
                    LogUtil.printExceptionStackTrace(e);
                }
            }
        }

    }
}
