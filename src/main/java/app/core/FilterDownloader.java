/*
 * Fetches a filter's material description by id, downloads its zip through the filter file cache,
 * unzips it beside the archive, and converts the unpacked filter into a FilterRes1 for the
 * listener. download stores the id and listener in fields, so a second call before the first
 * finishes replaces them and later results use the newest values. The zip download reports back
 * through this object's FetchCallback methods. onSuccess then hands the archive to the paster
 * resource manager for unzipping, and the unzip callback builds the result. Apart from the
 * constructor and static accessors, each method diverts to ipc$dispatch when $ipChange is set.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautyfilter.FilterLoader;
import com.taobao.taopai.business.beautyfilter.FilterObject;
import com.taobao.taopai.business.beautysticker.json.FilterData1;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.MaterialContent;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public class FilterDownloader implements FileCacheManager.FetchCallback {
    public static transient volatile IpChange $ipChange;
    private FilterListener listener;
    private Context context;
    private DataService mDataService;
    private String tid;

    public interface FilterListener {
        void onError();

        void onSuccess(FilterRes1 filterRes1);
    }

    /**
     * These static accessors let the anonymous callbacks read this instance's fields.
     */
    public static Context getContext(FilterDownloader filterDownloader) {
        return filterDownloader.context;
    }

    public static String getTid(FilterDownloader filterDownloader) {
        return filterDownloader.tid;
    }

    public static FilterListener getListener(FilterDownloader filterDownloader) {
        return filterDownloader.listener;
    }

    public FilterDownloader(Context context) {
        this.context = context;
        this.mDataService = DataService.newInstance(context);
    }

    public void download(String tid, FilterListener filterListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/dst$a;)V", new Object[]{this, tid, filterListener});
            return;
        }
        // Set before the request starts, so the callbacks see this call's id and listener.
        this.tid = tid;
        this.listener = filterListener;
        // The callback gets a content and error pair; only null content is treated as failure and
        // the error itself is not read.
        this.mDataService.getVideoMaterialContentParsed(tid).subscribe(new BiConsumer() {
            public static transient volatile IpChange $ipChange;

            public void onResult(MaterialContent materialContent, Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/MaterialContent;Ljava/lang/Throwable;)V", new Object[]{this, materialContent, th});
                } else if (materialContent != null) {
                    // Passes this downloader as the fetch callback, so the downloaded zip arrives
                    // in onSuccess or onFailure below.
                    FileCacheManager.getFilterCache(FilterDownloader.getContext(FilterDownloader.this)).fetchFileWithPriority(materialContent.downloadUrl, FilterDownloader.this, true, ".zip", 0);
                } else if (FilterDownloader.getListener(FilterDownloader.this) != null) {
                    FilterDownloader.getListener(FilterDownloader.this).onError();
                }
            }

            @Override
            public void accept(Object content, Object error) throws Exception {
                onResult((MaterialContent) content, (Throwable) error);
            }
        });
    }

    @Override
    public void onSuccess(FileCacheManager.CacheResult cacheResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
            return;
        }
        // Unzip target is a sibling directory named after the archive with every ".zip" removed,
        // e.g. /cache/abc.zip becomes /cache/abc.
        File file = new File(cacheResult.file.getParentFile(), cacheResult.file.getName().replace(".zip", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
        PasterResourceManager.getInstance(this.context).unzipAndDeliver(cacheResult, file, new PasterResourceManager.PasterCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(PasterResourceManager.PasterResult pasterResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ltb/dtc$a;)V", new Object[]{this, pasterResult});
                    return;
                }
                String absolutePath = pasterResult.file.getAbsolutePath();
                FilterLoader filterLoader = new FilterLoader(absolutePath);
                try {
                    FilterObject loadFilter = filterLoader.loadFilter();
                    FilterRes1 filterRes = new FilterRes1();
                    filterRes.tid = FilterDownloader.getTid(FilterDownloader.this);
                    filterRes.status = 1;
                    filterRes.type = loadFilter.type;
                    filterRes.name = loadFilter.title;
                    // One slot for the palette plus one per filter image: with 2 images res has 3
                    // entries, the palette at 0 and the images at 1 and 2.
                    int size = loadFilter.filterImages.size();
                    filterRes.res = new FilterData1[(size + 1)];
                    filterRes.res[0] = new FilterData1();
                    filterRes.res[0].setPath(loadFilter.getPalettePath());
                    filterRes.res[0].params = new int[2];
                    // With no filter images the palette entry has skipFace false and vignette is
                    // on; with any images the palette skips faces and vignette is off.
                    if (loadFilter.filterImages.size() == 0) {
                        filterRes.res[0].skipFace = false;
                        filterRes.vignette = true;
                    } else {
                        filterRes.res[0].skipFace = true;
                        filterRes.vignette = false;
                    }
                    // Image entries never skip faces and each gets a two-element params array left
                    // at zero.
                    for (int i = 0; i < size; i++) {
                        filterRes.res[i + 1] = new FilterData1();
                        filterRes.res[i + 1].setPath(loadFilter.getPath(i));
                        filterRes.res[i + 1].skipFace = false;
                        filterRes.res[i + 1].params = new int[2];
                    }
                    // The listener may be null, so success is only reported when one is set.
                    if (FilterDownloader.getListener(FilterDownloader.this) != null) {
                        FilterDownloader.getListener(FilterDownloader.this).onSuccess(filterRes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FilterDownloader.getListener(FilterDownloader.this).onError();
                }
            }

            @Override
            public void onFailure(PasterResourceManager.PasterResult pasterResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Ltb/dtc$a;)V", new Object[]{this, pasterResult});
                } else {
                    // A failed unzip is reported as onError.
                    FilterDownloader.getListener(FilterDownloader.this).onError();
                }
            }
        });
    }

    @Override
    public void onFailure(FileCacheManager.CacheResult cacheResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
        } else {
            // A failed zip download is reported as onError.
            this.listener.onError();
        }
    }

    /**
     * onProgress(int) and onEmpty do nothing unless $ipChange is set.
     */
    @Override
    public void onProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(progress)});
        }
    }

    @Override
    public void onEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
