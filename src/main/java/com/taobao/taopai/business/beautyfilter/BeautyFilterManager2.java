/*
 * Keeps the ordered list of beauty filters the user picks from, fills it from the material service
 * and makes sure each filter's package is downloaded locally. setFilters seeds an empty list with
 * noneFilter and calls loadFilters, which takes one of three request paths. The two category paths
 * end in onFiltersLoaded, which builds entries that already carry their zip URLs. The plain list
 * path builds entries without URLs in buildFilters and fills each one later through
 * fetchMaterialContent and applyContent. Entries with a URL then go through downloadFilter,
 * DownloadCallback, onDownloaded and installFilter, which marks matching entries ready by URL; the
 * shared filters list is what all of these read and append to, and the listener hears about loaded
 * lists, finished downloads and selections.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.param.MaterialBaseRequestParams;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.ut.ErrorLogger;
import com.taobao.taopai.business.ut.VideoExportTracker;
import com.taobao.taopai.business.util.MaterialVersionUtils;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.download.MaterialFileSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Action;
import app.media.OrangeFaceConfig;
import app.media.ResultConsumer;

/**
 * Filter管理类
 */
public class BeautyFilterManager2 {
    /**
     * When this static hook is set, each method of this class hands its call to it, with a method
     * descriptor and the arguments, and skips its own body; when it is null the code below runs.
     */
    public static transient volatile IpChange $ipChange;
    private final Context context;
    /**
     * Ordered list that the UI shows. When setFilters seeded it, index 0 is noneFilter, which is
     * why applyContent and markDownloaded start at 1. Loaded entries are appended and never
     * removed here.
     */
    private ArrayList<FilterRes1> filters;
    private FilterListener listener;
    /**
     * Holds only the getFilterList subscription; the category, content and download requests are
     * subscribed without being added here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private DataService dataService;
    /**
     * Read only by onFiltersLoaded: when false, every loaded filter is forced to status 1 before
     * its download finishes.
     */
    private boolean ready;

    /**
     * onFiltersLoaded comes after each batch is appended and carries the whole list;
     * onFilterDownloaded comes with the package URL after each install attempt, valid or not;
     * onFilterSelected comes only through notifySelected.
     */
    public interface FilterListener {
        void onFiltersLoaded(ArrayList<FilterRes1> filters);

        void onFilterSelected(FilterRes1 filterRes1, int index);

        void onFilterDownloaded(String url);
    }

    /**
     * Prefix of the preference key checked in applyDownloadedFilter, so a filter with tid "abc" is
     * looked up as "tp_abc".
     */
    public static final String FILTER_PRE = "tp_";
    public FilterRes1 noneFilter;

    /**
     * Downloads filter packages; each prefetchFile reply reaches DownloadCallback as the unpacked
     * directory or as an error.
     */
    private final MaterialFileSource dlcEngine;


    private final int filterType;
    /**
     * When the new material request is off, a value of -1 selects the plain filter list in
     * loadFilters, and any other value selects the category request.
     */
    private final Long templateId;
    private final String bizCode;
    private final String bizParam;

    public BeautyFilterManager2(Context context,
                                DataService dataService,
                                MaterialFileSource dlcEngine,
                                int filterType,
                                Long templateId,
                                String bizCode,
                                String bizParam) {
        this.context = context;
        this.dlcEngine = dlcEngine;
        this.dataService = dataService;
        this.ready = TaopaiOrangeConfig.isFixNewFilterDownloadStatus();
        this.filterType = filterType;
        this.templateId = templateId;
        this.bizCode = bizCode;
        this.bizParam = bizParam;
        // Must run after context is assigned, because noneFilter's name is read from a string
        // resource.
        initNoneFilter();
    }

    /**
     * Linear scan by display name that returns the first match's position, so with duplicate names
     * the earlier entry wins; a null or unknown name gives -1. The list must already exist through
     * setFilters or getFilters.
     */
    public int indexOfFilter(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
        }
        if (name == null) {
            return -1;
        }

        for (int i = 0; i < filters.size(); i++) {
            FilterRes1 filter = filters.get(i);
            if (name.equals(filter.name)) {
                return i;
            }
        }
        return -1;
    }

    public void setListener(FilterListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/h$a;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * 初始化NoneFilter
     */
    public void initNoneFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Entry for no filter: id 0, already ready (status 1) and selected, and shown with a local
        // drawable. It has no zipUrl, so no download or URL match ever touches it.
        noneFilter = new FilterRes1();
        noneFilter.id = 0;
        noneFilter.status = 1;
        noneFilter.name = context.getString(R.string.taopai_null_filter_name);
        noneFilter.choosed = true;
        noneFilter.drawableId = R.drawable.taopai_filter_none_131;
        noneFilter.tid = "";


    }


    /**
     * 素材内容异步返回后，更新对应滤镜的下载地址并下载
     */
    public void applyContent(String paramName, MaterialContent content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/request/paster/MaterialContent;)V", new Object[]{this, paramName, content});
            return;
        }
        // Content can arrive for a list that was never set, and then nothing is updated.
        if (filters == null) {
            return;
        }
        if (filters.size() <= 0) {
            return;
        }

        if (content != null) {
            // Starts at 1 to skip noneFilter and does not stop at the first match, so every entry
            // with this tid gets the URL and a download.
            for (int i = 1; i < filters.size(); i++) {
                FilterRes1 filterRes1 = this.filters.get(i);
                if (filterRes1.tid.equals(paramName)) {
                    this.filters.get(i).zipUrl = content.downloadUrl;
                    // Runs after zipUrl is set, so a filter that is already in the preference
                    // store but has no dir yet can start its download from the new URL. Status is
                    // then set to 1 either way.
                    applyDownloadedFilter(paramName, this.filters.get(i), i);
                    this.filters.get(i).status = 1;
                    this.filters.get(i).filterIndex = i;
                    // The index passed here is the list position i, whereas onFiltersLoaded passes
                    // the item position.
                    downloadFilter(paramName, content.downloadUrl, i);
                }

            }

        }
    }


    private void markDownloaded(String url, File dir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;)V", new Object[]{this, url, dir});
            return;
        }
        if (filters == null || filters.isEmpty()) {
            return;
        }
        // Matches by zipUrl rather than tid, so every entry that points at the same package is
        // marked; index 0 is skipped as noneFilter.
        for (int i = 1; i < filters.size(); i++) {
            FilterRes1 filter = filters.get(i);
            if (Objects.equals(filter.zipUrl, url)) {
                filter.status = 1;
                filter.dir = dir;
                // With a null dir the status still becomes 1, but dirPath keeps its old value.
                if (dir != null) {
                    filter.dirPath = dir.getAbsolutePath();
                }
            }
        }
    }


    /**
     * 去后台获取所有滤镜列表
     */
    public ArrayList<FilterRes1> setFilters(ArrayList<FilterRes1> filters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<FilterRes1>) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/util/ArrayList;", new Object[]{this, filters});
        }
        // An empty list gets noneFilter added and starts a request. A non-empty list is kept as
        // given and no request is made. For a null argument a new list is created, stored in the
        // field and returned.
        this.filters = filters;
        if (filters == null || filters.isEmpty()) {
            if (filters == null) {
                filters = new ArrayList<>();
                this.filters = filters;
            }
            filters.add(noneFilter);
            loadFilters(this.filterType);
        }
        return filters;
    }

    public ArrayList<FilterRes1> getFilters() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<FilterRes1>) ipChange.ipc$dispatch("b.()Ljava/util/ArrayList;", new Object[]{this});
        }
        // Creates an empty list instead of returning null, but unlike setFilters it neither adds
        // noneFilter nor starts a load.
        if (this.filters == null) {
            this.filters = new ArrayList<>();
        }
        return filters;
    }

    /**
     * filterType is used only by the last path; the two category paths ignore it and use
     * templateId, bizCode and bizParam from the constructor.
     */
    public void loadFilters(int filterType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, filterType});
            return;
        }
        if (OrangeFaceConfig.isNewMaterialRequestEnabled()) {
            // The template id and both biz strings pass through the MaterialBaseRequestParams
            // adjust helpers before the request, with bizCode also going through adjustBizParam.
            long requestTemplateId = MaterialBaseRequestParams.adjustTemplateId(templateId);
            String BizCode = MaterialBaseRequestParams.adjustBizParam(bizCode);
            String BizParam = MaterialBaseRequestParams.adjustBizParam(bizParam);
            dataService.getMaterialCategorys(BizCode, BizParam, MaterialVersionUtils.getMaterialVersion(context),
                            requestTemplateId, 1, 0L)
                    .subscribe(new CategoryCallback(this));
            return;
        }
        // Reached only when the new request is off. templateId is unboxed here, so it must not be
        // null, and any value other than -1 takes the category route that also ends in
        // onCategoriesLoaded.
        if (-1L != templateId) {
            dataService.getMaterialTypes(1, bizCode, templateId, MaterialVersionUtils.getMaterialVersion(context))
                    .subscribe(new CategoryCallback(this));
            return;
        }

        PasterType type = new PasterType();
        // This is the only path that builds entries in buildFilters, which sets no zip URLs, so
        // each entry needs its own content request afterwards.
        disposables.add(
                dataService.getFilterList(
                                filterType,
                                1,
                                80,
                                type
                        )
                        .doOnDispose(new Action() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                }
                            }
                        }).subscribe(
                        new ResultConsumer() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void accept(Object pasterData) throws Exception {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, pasterData});
                                    return;
                                }
                                // The reply is cast to PasterData, and buildFilters appends to
                                // filters, which must already exist.
                                onPasterLoaded((PasterData) pasterData);
                            }

                            public void onPasterLoaded(PasterData pasterData) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterData;)V", new Object[]{this, pasterData});
                                    return;
                                }
                                buildFilters(pasterData);
                            }
                        }, new ResultConsumer() {
                            public static transient volatile IpChange $ipChange;

                            // Errors from the list request are dropped, so filters keeps only what
                            // it already held and the listener is not called.
                            @Override
                            public void accept(Object throwable) throws Exception {
                            }
                        }
                ));
    }

    /**
     * types is null when the request failed, so a failure or an empty category list ends the load
     * without a listener call; t is not read.
     */
    void onCategoriesLoaded(List<MaterialType> types, Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/Throwable;)V", new Object[]{this, types, t});
            return;
        }
        if (types == null || types.size() <= 0) {
            return;
        }
        if (OrangeFaceConfig.isNewMaterialRequestEnabled()) {
            long requestTemplateId = MaterialBaseRequestParams.adjustTemplateId(templateId);
            String BizCode = MaterialBaseRequestParams.adjustBizParam(bizCode);
            String BizParam = MaterialBaseRequestParams.adjustBizParam(bizParam);
            // Only the first category's materials are requested, with the same adjusted parameters
            // as in loadFilters.
            this.dataService.getMaterialDatas(BizCode, BizParam, MaterialVersionUtils.getMaterialVersion(context),
                            requestTemplateId, 1, types.get(0).categoryId,
                            1, 40)
                    .subscribe(new MaterialDataCallback(this));
            return;
        }
        // 直接取第一个分类的素材
        this.dataService.getMaterialDatas(bizCode, 1, 80, 1, templateId,
                        types.get(0).categoryId, MaterialVersionUtils.getMaterialVersion(context))
                .subscribe(new MaterialDataCallback(this));
    }

    /**
     * Turns each returned item into a FilterRes1 that carries its zip URL, appends it and starts
     * its download, then hands the whole list to the listener once. A null result, including a
     * failed request, returns before the listener is called.
     */
    void onFiltersLoaded(PasterData data, Throwable t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterData;Ljava/lang/Throwable;)V", new Object[]{this, data, t});
            return;
        }
        if (data == null || data.items == null) {
            return;
        }
        for (int i = 0, size = data.items.size(); i < size; i++) {
            FilterRes1 filter = new FilterRes1();
            filter.logo = data.items.get(i).coverUrl;
            // Ids count from 1 so that 0 stays with noneFilter; three items get ids 1, 2 and 3.
            filter.id = i + 1;
            filter.tid = data.items.get(i).tid;
            filter.name = data.items.get(i).name;
            filter.zipUrl = data.items.get(i).zipUrl;

            // Checks the preference store before the entry is appended, so a stored filter gets
            // status 1 and, because it has no dir yet, a prefetch.
            applyDownloadedFilter(filter.tid, filter, i); // update filter status
            if (!ready) {
                filter.status = 1;
            }
            // Its position once added, as applyContent and the swipe in RecordPresenter read it.
            filter.filterIndex = filters.size();
            filters.add(filter);
            // Every item is prefetched whether or not it is stored, and the index given is the
            // item position i, not filterIndex.
            downloadFilter(filter.tid, filter.zipUrl, i);
        }

        if (this.listener != null) {
            this.listener.onFiltersLoaded(this.filters);
        }
    }


    /**
     * Appends one entry per item with logo, id, tid and name but no zipUrl or status, asks for
     * each item's content, and notifies the listener at once, before any content arrives. Returns
     * the same shared list.
     */
    private ArrayList<FilterRes1> buildFilters(PasterData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<FilterRes1>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterData;)Ljava/util/ArrayList;", new Object[]{this, data});
        }
        if (data != null && data.items != null && data.items.size() > 0) {
            for (int i = 0; i < data.items.size(); i++) {
                FilterRes1 filter = new FilterRes1();
                filter.logo = data.items.get(i).coverUrl;
                filter.id = i + 1;
                filter.tid = data.items.get(i).tid;
                filter.name = data.items.get(i).name;
                this.filters.add(filter);

                // The content reply later fills in zipUrl and starts the download through
                // applyContent.
                fetchMaterialContent(data.items.get(i).tid);
            }
        }
        if (this.listener != null) {
            this.listener.onFiltersLoaded(this.filters);
        }

        return this.filters;
    }


    /**
     * Requests the parsed content of one material and passes it to applyContent under the same
     * tid; on error the content is null and applyContent does nothing.
     */
    public void fetchMaterialContent(final String tid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, tid});
            return;
        }
        dataService.getVideoMaterialContentParsed(tid).subscribe(new BiConsumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object materialContent, Object throwable) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, materialContent, throwable});
                    return;
                }
                onContentParsed((MaterialContent) materialContent, (Throwable) throwable);
            }

            public void onContentParsed(MaterialContent materialContent, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/MaterialContent;Ljava/lang/Throwable;)V", new Object[]{this, materialContent, throwable});
                    return;
                }
                applyContent(tid, materialContent);
            }
        });
    }

    /**
     * 后台异步下载视频滤镜content
     */
    public void downloadFilter(String tid, String url, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, tid, url, Integer.valueOf(index)});
            return;
        }
        // A missing URL or tid is logged as DLC_NOT_READY with both values, and no download
        // starts.
        if (url == null || tid == null) {
            ErrorLogger.reportFormattedError("DLC_NOT_READY", null, "tid=%s url=%s", tid, url);
            return;
        }
        // index is not passed on: the callback carries only url and tid, and later matching is
        // done by url.
        dlcEngine.prefetchFile(14, tid, url).subscribe(new DownloadCallback(this, url, tid));
    }

    /**
     * A non-null dir means the prefetch succeeded and goes on to installFilter. On failure the
     * entry is left as it is and the listener hears nothing.
     */
    void onDownloaded(String url, String tid, File dir, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/io/File;Ljava/lang/Throwable;)V", new Object[]{this, url, tid, dir, throwable});
        } else if (dir != null) {
            installFilter(dir, url);
        } else {
            VideoExportTracker tracker = VideoExportTracker.TRACKER;
        }
    }

    private void installFilter(File dir, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)V", new Object[]{this, dir, url});
            return;
        }
        try {
            // Only a valid package marks entries ready, but the listener below is told of the URL
            // in both cases; any exception here is printed and not passed on.
            if (FilterStore.isValidFilterFile(dir, url)) {
                markDownloaded(url, dir);
            }

            if (listener != null)
                listener.onFilterDownloaded(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void notifySelected(FilterRes1 filterRes1, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, filterRes1, Integer.valueOf(position)});
        } else if (listener != null) {
            listener.onFilterSelected(filterRes1, position);
        }
    }

    /**
     * Stores path under key through FilterStore. applyDownloadedFilter looks up keys of the form
     * FILTER_PRE plus tid, so a filter counts as stored only when the key has that form.
     */
    public static void prepareFilterDir(Context context, String key, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, key, path});
        } else {
            FilterStore.savePreference(context, key, path);
        }
    }

    /**
     * 检查是否本地已经有该素材，有则复用
     */
    public void applyDownloadedFilter(String tid, FilterRes1 filterRes, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, tid, filterRes, Integer.valueOf(i)});
            return;
        }

        // The key uses filterRes.tid while the download uses the tid argument, and the callers
        // shown pass the same value. A stored filter with no dir yet is prefetched so that a
        // directory is attached once the download callback returns.
        if (FilterStore.hasStoredValue(context, FILTER_PRE + filterRes.tid)) {
            filterRes.status = 1;
            if (filterRes.dir == null) {
                downloadFilter(tid, filterRes.zipUrl, i);
            }
        }

    }


}
